/*
 * Writes a bitmap as a JPEG file into the app's external pictures directory and returns that file.
 */
package com.mivovex.android.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.mivovex.android.app_manager.ApplicationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class PictureUtils {

    /**
     * 以 JPEG 保存到应用的图片目录, 返回保存的文件
     */
    public static File saveBitmap(Bitmap bitmap, String fileName) {
        // getExternalFilesDir can return null when shared storage is unavailable, and the next
        // line then throws.
        File dir = ApplicationHelper.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A file with the same name in that directory is overwritten.
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 100 is the highest JPEG quality. try-with-resources closes the stream before the
            // file is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // I/O errors are rethrown unchecked, so a caller never gets a file that failed to
            // write.
            throw new IllegalStateException(e);
        }
        return file;
    }
}
