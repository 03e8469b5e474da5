/*
 * Returns one device identifier string: the telephony device id when it can be read, otherwise the
 * secure ANDROID_ID setting, and never null.
 */
package com.mivovex.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 设备 IMEI; 系统不允许读取时(Android 10 起)用 ANDROID_ID 代替, 都没有时为 ""
     */
    public static String getIMEI(Context context) {
        // A SecurityException from getDeviceId is swallowed, and a null id is treated the same
        // way; both fall through to ANDROID_ID.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (imei != null) {
                return imei;
            }
        } catch (SecurityException e) {
            // 没有读取权限
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
