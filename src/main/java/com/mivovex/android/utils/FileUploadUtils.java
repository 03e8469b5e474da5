/*
 * Sends files as multipart POSTs to one upload endpoint through a single static AsyncHttpClient
 * owned by a lazily built singleton. uploadFile sends one file with a type header and only logs
 * the reply. singleFileUpload sends one file with the user token header and passes the first
 * returned URL to its callback. multipleFileUpload posts each map entry separately, collects the
 * results by key, and calls back once every entry has answered. Replies are parsed with GsonUtils
 * into UploaFileData.
 */
package com.mivovex.android.utils;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mivovex.android.BuildConfig;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.network_helper.GsonUtils;
import com.mivovex.model.common_entity.UploaFileData;
import com.mivovex.utils.LogUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FileUploadUtils {

    private static FileUploadUtils instance = null;

    /**
     * Static and shared by every request, so a proxy set once applies to all later uploads.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    private FileUploadUtils() {
    }

    public static FileUploadUtils getInstance() {
        synchronized (FileUploadUtils.class) {
            if (instance == null) {
                instance = new FileUploadUtils();

                // The proxy is set only in DEBUG_CATCH builds, only on the first getInstance call,
                // and only when the system default proxy has a non-empty host and a positive port.
                if (BuildConfig.DEBUG_CATCH) {

                    String proxyHost = Proxy.getDefaultHost();
                    int proxyPort = Proxy.getDefaultPort();
                    if (!TextUtils.isEmpty(proxyHost) && proxyPort > 0) {
                        client.setProxy(proxyHost, proxyPort);
                    }
                }
            }
            return instance;
        }
    }

    private int mIndex = 0;

    /**
     * Holds the handler made by the latest call; each request still gets its own handler object,
     * passed directly to post.
     */
    private AsyncHttpResponseHandler fileHandler;

    /**
     * 文件上传
     *
     * @param context 上下文
     * @param file    文件
     */
    public void uploadFile(Context context, File file, String type) {
        RequestParams params = new RequestParams();
        fileHandler = new AsyncHttpResponseHandler() {

            @Override
            public void setParams(String params) {

            }

            @Override
            public String getParams() {
                return null;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // new String(byte[]) decodes with the platform default charset.
                String res = new String(responseBody);
                LogUtil.e("tag", "结果：" + res);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtil.e("tag", "结果：" + error);
            }
        };
        try {

            params.put("files", new File[]{file});

        } catch (FileNotFoundException e) {
            // If the file cannot be opened, the exception is only printed and the post is still
            // sent.
            e.printStackTrace();
        }

        params.setForceMultipartEntityContentType(true);
        // The server receives the type argument in a header named type, not in the form body.
        Header[] fileHeader = {new BasicHeader("type", type)};
        client.post(context, "https://files.example:8443/file/upload.do", fileHeader, params, null, fileHandler);
    }

    public interface Callback {
        void onCallback(Map<String, String> strs);

        void uploadFail();
    }

    /**
     * Receives the first URL from singleFileUpload; it is not called when the reply holds no data
     * or the upload fails.
     */
    public interface SingleCallback {
        void onCallback(String url);
    }

    /**
     * Receives the per-key results from multipleFileUpload, with null for each failed key.
     */
    public interface MultipilCallback {
        void onCallback(Map<String, String> strs);
    }

    /**
     * 上传一个文件
     *
     * @param context
     * @param file
     */
    public void singleFileUpload(Context context, File file, SingleCallback callback) {
        RequestParams params = new RequestParams();
        fileHandler = new AsyncHttpResponseHandler() {

            @Override
            public void setParams(String params) {

            }

            @Override
            public String getParams() {
                return null;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                LogUtil.e("tag", "结果：" + res);
                if (callback != null) {
                    UploaFileData imgBean = GsonUtils.parseFromString(res, UploaFileData.class);
                    // The callback is only called for a non-null parse with at least one data
                    // entry. A failure never calls the callback.
                    if (imgBean != null && imgBean.getData() != null && !imgBean.getData().isEmpty()) {
                        // Only the URL of the first data entry is passed on; any further entries
                        // are ignored.
                        callback.onCallback(imgBean.getData().get(0).getUrl());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtil.e("tag", "结果：" + error);
            }
        };
        try {

            params.put("files", new File[]{file});

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        params.setForceMultipartEntityContentType(true);
        // The token is read from UserOperation at call time, once per request.
        Header[] fileHeader = {new BasicHeader("token", UserOperation.getInstance().getUserToken())};
        client.post(context, "https://files.example:8443/file/upload.do", fileHeader, params, null, fileHandler);
    }

    /**
     * 上传多个文件
     *  @param context
     * @param files
     */
    public void multipleFileUpload(Context context, final Map<String, File> files, MultipilCallback callback) {
        // One map is shared by all handlers of this call; its size counts answered entries because
        // each key is written once.
        final Map<String, String> resultMap = new HashMap<>();
        final Iterator<Map.Entry<String, File>> entries = files.entrySet().iterator();
        // An empty map sends no request and so never calls back.
        while (entries.hasNext()) {
            // Each handler captures its own entry, so replies arriving in any order are stored
            // under the right key.
            final Map.Entry<String, File> entry = entries.next();
            RequestParams params = new RequestParams();
            fileHandler = new AsyncHttpResponseHandler() {

                @Override
                public void setParams(String params) {

                }

                @Override
                public String getParams() {
                    return null;
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String res = new String(responseBody);
                    LogUtil.e("tag", "结果：" + res);
                    UploaFileData imgBean = GsonUtils.parseFromString(res, UploaFileData.class);
                    if (imgBean == null || imgBean.getData() == null || imgBean.getData().isEmpty()) {
                        // A reply that parses to nothing is routed into onFailure with a null
                        // error, so it is recorded as null, like a network failure.
                        onFailure(statusCode, headers, responseBody, null);
                        return;
                    }
                    // Multiple upload stores getOriginal, while singleFileUpload passes getUrl.
                    resultMap.put(entry.getKey(), imgBean.getData().get(0).getOriginal());
                    // 全部文件上传完成后回调
                    if (resultMap.size() == files.size() && callback != null) {
                        callback.onCallback(resultMap);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    LogUtil.e("tag", "结果：" + error);
                    // 上传失败的文件记为 null, 全部结束后同样回调
                    resultMap.put(entry.getKey(), null);
                    if (resultMap.size() == files.size() && callback != null) {
                        callback.onCallback(resultMap);
                    }
                }
            };
            try {
                params.put("files", new File[]{entry.getValue()});
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            params.setForceMultipartEntityContentType(true);
            Header[] fileHeader = {new BasicHeader("token", UserOperation.getInstance().getUserToken())};
            client.post(context, "https://files.example:8443/file/upload.do", fileHeader, params, null, fileHandler);
        }

    }
}
