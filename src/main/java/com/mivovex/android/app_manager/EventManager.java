/*
 * Static helpers that each post a value on the default EventBus under a fixed string tag. Only
 * subscribers declared with exactly the same tag receive the value. The tags are literals here, so
 * a subscriber whose tag no longer matches gets nothing.
 */
package com.mivovex.android.app_manager;

import com.mivovex.androideventbus.EventBus;

/**
 * 页面之间的通知, tag 与各个 @Subscriber 的 tag 对应
 */
public class EventManager {

    /** 班级列表刷新, 由 ClassPresenter 接收 */
    public static void updateClass(int type) {
        EventBus.getDefault().post(type, "tag_class");
    }

    /** 角色已选择, 由 MainPresenter 接收 */
    public static void chooseRole(int utype) {
        EventBus.getDefault().post(utype, "tag_choose");
    }

    /** 开通会员成功 */
    public static void chargeVipSuccess(String msg) {
        EventBus.getDefault().post(msg, "tag_vip");
    }

    /** 课程购买成功, 视频列表解锁 */
    public static void paySuccesVideoList(String msg) {
        EventBus.getDefault().post(msg, "tag_videolock");
    }

    /** 收到推送, 显示未读红点 */
    public static void postMsgDot(int type) {
        EventBus.getDefault().post(type, "tag_msgdot");
    }
}
