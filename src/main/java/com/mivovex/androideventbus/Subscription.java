/*
 * Pairs a subscriber object with one annotated method and its delivery mode; equality decides
 * duplicate registration.
 */
package com.mivovex.androideventbus;

import java.lang.reflect.Method;

/**
 * 一个订阅者对象上的一个 @Subscriber 方法, 以及它要求的线程
 */
public final class Subscription {

    public final Object subscriber;
    public final Method targetMethod;
    public final ThreadMode threadMode;

    public Subscription(Object subscriber, Method targetMethod, ThreadMode threadMode) {
        this.subscriber = subscriber;
        this.targetMethod = targetMethod;
        this.threadMode = threadMode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Subscription)) {
            return false;
        }
        Subscription other = (Subscription) o;
        // The subscriber is compared by identity, not equals, and threadMode is ignored, so two
        // equal-looking subscriber objects stay separate.
        return subscriber == other.subscriber && targetMethod.equals(other.targetMethod);
    }

    @Override
    public int hashCode() {
        // Uses the identity hash to stay consistent with the identity comparison in equals.
        return System.identityHashCode(subscriber) * 31 + targetMethod.hashCode();
    }
}
