/*
 * Converts between dp and pixels and reports the screen size. MyDisplayMetrics is used everywhere
 * except px2dip, which reads the density from the given context.
 */
package com.mivovex.android.utils;

import android.content.Context;

import com.mivovex.utils.ext.MyDisplayMetrics;

/**
 * 尺寸换算和屏幕宽高
 */
public class UIHelper {

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest value. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * MyDisplayMetrics.getDensity() + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // Same rounding in reverse: 28px at density 2.75 gives about 10.18 + 0.5, which becomes
        // 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth() {
        return MyDisplayMetrics.getDisPlayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return MyDisplayMetrics.getDisPlayMetrics().heightPixels;
    }
}
