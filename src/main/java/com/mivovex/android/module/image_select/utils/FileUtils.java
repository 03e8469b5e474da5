/*
 * Builds a time-stamped JPEG file path for camera or crop output, choosing external pictures or
 * app cache by current storage state.
 */
package com.mivovex.android.module.image_select.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 图片选择用到的文件工具
 */
public class FileUtils {

    /**
     * 拍照或裁剪输出用的临时图片文件: 有外部存储时放在公共图片目录, 否则放在缓存目录
     */
    public static File createTmpFile(Context context) {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) : context.getCacheDir();
        dir.mkdirs();
        // Only the File object is built here; nothing is written to disk.
        return new File(dir, "multi_image_" + System.currentTimeMillis() + ".jpg");
    }
}
