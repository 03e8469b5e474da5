/*
 * Event carrying one int type, which is fixed at construction and only read back afterwards.
 */
package com.mivovex.android.module.classmag.entity;

/**
 * 发现页之间通知刷新的事件
 */
public class EventBusIdBean {

    private int type;

    public EventBusIdBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
