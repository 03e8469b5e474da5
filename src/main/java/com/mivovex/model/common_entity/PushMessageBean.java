/*
 * A Serializable push message with public title, description and type fields, where type starts at
 * 666.
 */
package com.mivovex.model.common_entity;

import java.io.Serializable;

/**
 * 推送消息
 */

public class PushMessageBean implements Serializable {
    public String title;
    public String des;
    public int type = 666;
}
