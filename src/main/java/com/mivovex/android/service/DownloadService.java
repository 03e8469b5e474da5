/*
 * Downloads an APK named by the apk_url extra into a cache folder under a .temp name, and renames
 * it without .temp on success. mServiceStarted keeps a second start from launching another
 * download while one is marked running. A failure, onDestroy, or a missing temp file clears that
 * flag. Binding is not supported.
 */
package com.mivovex.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;
import com.mivovex.android.R;
import com.mivovex.android.app_manager.ApplicationHelper;
import com.mivovex.android.network_helper.RestUtils;
import com.mivovex.android.utils.Utils;
import com.mivovex.utils.ext.FileUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class DownloadService extends Service {

    private Context context;
    private String apkCacheDir; // 安装文件的路径（加载网络文件默认下载位置）
    String path = "";

    private boolean mServiceStarted = false; // 这个Service是否启动过了？

    @Override
    public void onCreate() {
        super.onCreate();
        context = ApplicationHelper.getInstance().getContext();
        File cacheDir = Utils.getOwnCacheDirectory(context, context.getResources().getString(R.string.cache_name));
        // Downloads go to the zdl_apks folder inside the app's cache directory.
        apkCacheDir = cacheDir.getPath() + "/zdl_apks";
        mServiceStarted = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("apk_url")) { // 如果包含url
            String url = intent.getStringExtra("apk_url"); // 拿到这个url
            // A URL not starting with http and ending in .apk is ignored and no download is
            // started.
            if (url != null && url.startsWith("http") && url.endsWith(".apk")) {
                // The file is named FileUtils.getFileName(url) plus .temp, so the finished name
                // differs only by that suffix.
                path = apkCacheDir + File.separator + FileUtils.getFileName(url) + ".temp";
            } else {
                return super.onStartCommand(intent, flags, startId);
            }
            // A missing temp file means no download is in progress for this path, so the flag is
            // cleared and a new download starts. With the file present and the flag set, the
            // request is dropped.
            if (!FileUtils.isFileExist(path)) {
                mServiceStarted = false;
            }
            if (!mServiceStarted) {// 这个service是否启动了？若没有，就启动
                mServiceStarted = true;
                // 下载文件
                 RestUtils.downloadFile(getApplicationContext(),url, new RangeFileAsyncHttpResponseHandler(new File(path)) {
                     @Override
                     public void setParams(String params) {

                     }

                     @Override
                     public String getParams() {
                         return null;
                     }

                     @Override
                     public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {

                         // Clearing the flag lets the next start retry.
                         mServiceStarted = false;
                     }

                     @Override
                     public void onSuccess(int statusCode, Header[] headers, File file) {

                         // 如果文件存在
                         if (file != null && FileUtils.isFileExist(file.getPath())) {
                             // 将扩展名从.temp改为.apk
                             file.renameTo(new File(file.getParentFile().getPath() + File.separator + file.getName().replace(".temp", "")));

                         }
                     }
                 });
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mServiceStarted = false;
    }
}
