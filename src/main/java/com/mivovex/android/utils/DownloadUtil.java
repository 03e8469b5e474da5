/*
 * Downloads a URL with the shared OkHttp client and streams the body into a file in the public
 * Downloads directory, reporting to an OnDownloadListener. Each call enqueues one request. A
 * failure at any step ends in onDownloadFailed. Otherwise progress percentages arrive while bytes
 * are copied, and onDownloadSuccess receives the absolute path. The instance holds no state, and
 * get returns one shared object created on first use.
 */
package com.mivovex.android.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp.OkHttpUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：保存到系统下载目录，文件名取地址的最后一段。回调都在下载线程，界面操作由调用方切回主线程
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(final String url, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                String name = Uri.parse(url).getLastPathSegment();
                File file = new File(dir, name == null ? "" : name);
                // Binding the response in try-with-resources closes it on every path, including
                // the early throws below.
                try (Response r = response) {
                    // Rejects a name that is empty, contains a slash, or is "." or "..", so the
                    // target is always a direct child of the Downloads directory.
                    if (name == null || name.isEmpty() || name.contains("/") || name.equals(".") || name.equals("..")) {
                        throw new IOException("Invalid file name");
                    }
                    // Any non-2xx status becomes a failure, and nothing is written.
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    // The result of mkdirs is not checked. If the directory is missing, opening
                    // the output stream throws, and that is reported as a failure.
                    dir.mkdirs();
                    // contentLength is -1 when the server sends no length, which the check below
                    // relies on.
                    long total = r.body().contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    int len;
                    try (InputStream is = r.body().byteStream(); OutputStream os = new FileOutputStream(file)) {
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                            sum += len;
                            // 长度未知时不报进度
                            if (total > 0) {
                                // sum * 100 is computed in long before dividing, so large files do
                                // not overflow. For example, 4096 of 16384 bytes gives 25.
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed();
                    // Returning here keeps onDownloadSuccess from firing after a failure.
                    return;
                }
                // Reached only after both streams and the response are closed, so the file is
                // fully written.
                listener.onDownloadSuccess(file.getAbsolutePath());
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功，filePath 为本地文件
         */
        void onDownloadSuccess(String filePath);

        /**
         * 下载进度（百分比）
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
