/*
 * A runtime-retained method annotation that marks an event-subscriber method, with a tag
 * defaulting to "default_tag" and a thread mode defaulting to MAIN.
 */
package com.mivovex.androideventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    String tag() default "default_tag";
    /**
     * @return callback in which threadMode
     */
    ThreadMode mode() default ThreadMode.MAIN;
}
