/*
 * Collects small helpers: typed view lookups, an asynchronous Fresco disk-cache check, a bitmap
 * copy for keeping Fresco images, a cache subdirectory lookup, and keyboard hiding. Only the cache
 * check is asynchronous and reports through IHasCache; the other helpers return directly.
 */
package com.mivovex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

/**
 * 通用工具
 */
public class Utils {

    /**
     * Receives whether the image is in the disk cache; a failed check arrives as false.
     */
    public interface IHasCache {
        void hasCache(boolean hasCache);
    }

    public static <T extends View> T findViewById(Activity activity, int id) {
        // The return type is inferred from the assignment, so callers need no cast. A mismatched
        // type throws ClassCastException at the caller.
        return activity.findViewById(id);
    }

    public static <T extends View> T findViewById(View rootView, int id) {
        return rootView.findViewById(id);
    }

    /**
     * 异步查询图片是否已在 Fresco 磁盘缓存中, 结果在主线程回调
     */
    public static void hasAsyCache(String url, final IHasCache callback) {
        DataSource<Boolean> dataSource = Fresco.getImagePipeline().isInDiskCache(Uri.parse(url));
        dataSource.subscribe(new BaseDataSubscriber<Boolean>() {
            @Override
            protected void onNewResultImpl(DataSource<Boolean> dataSource) {
                // A null result counts as not cached.
                callback.hasCache(Boolean.TRUE.equals(dataSource.getResult()));
            }

            @Override
            protected void onFailureImpl(DataSource<Boolean> dataSource) {
                callback.hasCache(false);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Fresco 回调中的 bitmap 回调结束后会被回收, 需要保留时先复制一份
     */
    public static Bitmap fromFresco(Bitmap bitmap) {
        // A bitmap that reports no config is copied as ARGB_8888. The false argument makes the
        // copy immutable.
        return bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), false);
    }

    /**
     * 应用自己的缓存目录下的子目录
     */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File root = context.getExternalCacheDir();
        // Prefers the external cache and falls back to the internal cache when the external one is
        // null.
        File dir = new File(root == null ? context.getCacheDir() : root, cacheDir);
        // The result of mkdirs is ignored, and an existing directory is returned as it is.
        dir.mkdirs();
        return dir;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any view in the window works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyBoard(Context context, Window window) {
        View focus = window.getCurrentFocus();
        // When nothing has focus, the decor view supplies the window token instead.
        hideKeyboard(context, focus == null ? window.getDecorView() : focus);
    }
}
