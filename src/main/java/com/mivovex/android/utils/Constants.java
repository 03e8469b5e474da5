package com.mivovex.android.utils;

/**
 * @Package com.mivovex.android.utils
 * @Description: 常量类
 */
public class Constants {

    /**
     * 微信开平APPID
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
