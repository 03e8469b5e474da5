/*
 * Reads display metrics from Resources.getSystem(), so no Context is needed, but the values
 * reflect the system configuration rather than any activity's.
 */
package com.mivovex.utils.ext;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class MyDisplayMetrics {

    public static DisplayMetrics getDisPlayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity() {
        return getDisPlayMetrics().density;
    }
}
