/*
 * Delivers events on the Android main thread: each handleEvent call posts a Runnable to a
 * main-looper Handler, which later passes the subscription and event to a DefaultEventHandler.
 */
package com.mivovex.androideventbus.handler;

import android.os.Handler;
import android.os.Looper;

import com.mivovex.androideventbus.Subscription;

/**
 * 在主线程中分发事件
 */
public class UIThreadEventHandler implements EventHandler {

    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    DefaultEventHandler mEventHandler = new DefaultEventHandler();

    @Override
    public void handleEvent(final Subscription subscription, final Object event) {
        // Delivery is always deferred to the main queue, even when the caller is already on the
        // main thread, so handleEvent returns before the subscriber runs.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mEventHandler.handleEvent(subscription, event);
            }
        });
    }
}
