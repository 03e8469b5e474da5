/*
 * Invokes the subscriber method reflectively on the thread that delivers the event, which waits
 * until the method returns.
 */
package com.mivovex.androideventbus.handler;

import com.mivovex.androideventbus.Subscription;

import java.lang.reflect.InvocationTargetException;

/**
 * 在调用 post 的线程中直接分发事件
 */
public class DefaultEventHandler implements EventHandler {

    @Override
    public void handleEvent(Subscription subscription, Object event) {
        try {
            // Lets private subscriber methods be called.
            subscription.targetMethod.setAccessible(true);
            subscription.targetMethod.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            // Unwraps the subscriber's own exception and rethrows it unchecked, so it surfaces on
            // the delivering thread.
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
