package com.mivovex.androideventbus.handler;

import com.mivovex.androideventbus.Subscription;

/**
 * Delivers one event to one subscription; each ThreadMode can have its own implementation.
 */
public interface EventHandler {

    /**
     * 处理事件
     *
     * @param subscription 接受事件的用户对象
     * @param event        事件
     */
    public void handleEvent(Subscription subscription, Object event);
}
