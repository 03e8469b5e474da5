package com.mivovex.android.widget;

/**
 * 首页活动 banner 的监听，由 ActivityBannerHolderView.setListener 注册
 */
public interface IBannerListener {
}
