/*
 * Wraps Bitmap.createScaledBitmap with a guard for sizes that are not usable yet.
 */
package com.mivovex.utils;

import android.graphics.Bitmap;

/**
 * 图片处理
 */
public class ImageUtil {

    /**
     * 缩放到指定大小; 宽或高不大于 0 时(如 view 尚未布局)返回原图
     */
    public static Bitmap getScaleBitmap(Bitmap bitmap, int width, int height, boolean filter) {
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        // Both sides are set exactly, so the aspect ratio is not kept; filter true smooths the
        // scaled pixels.
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
