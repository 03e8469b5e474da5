/*
 * Sends HTTP requests through the OkHttpUtils builders, as JSON bodies, form fields or plain GETs,
 * after first checking that the device has a network. Each public request method builds headers
 * with generateHeader and tags the request with context.toString(). The tag is what lets
 * cancelRequestHandleByContext cancel the requests that were started for a given Context. When
 * there is no network, the request is never built and the callback, if one was given, gets an
 * ErrorEntity carrying NETWORK_ERROR_CODE.
 */
package com.mivovex.android.network_helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.utils.SignUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.utils.NetworkUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp.OkHttpUtils;
import okhttp.builder.PostFormBuilder;
import okhttp.callback.Callback;

import okhttp3.MediaType;

/**
 * 资源请求工具类（okhttps）
 */
public class OkRestUtils {
    /**
     * One map shared by every request and created lazily; each generateHeader call overwrites its
     * entries, so all callers receive the same instance.
     */
    private static Map<String, String> mHeader;

    /**
     * 网络请求失败的code
     */
    public static final String NETWORK_ERROR_CODE = "10000";

    /**
     * 网络请求成功的code
     */
    public static final String SUCCESS_CODE = "200";

    /**
     * 请求头信息
     */
    private static Map<String, String> generateHeader(TreeMap params) {
        // The map is allocated only on the first call; later calls reuse it and just replace its
        // three keys.
        if (mHeader == null) {
            mHeader = new HashMap<>();
        }
        // The timestamp is the current epoch milliseconds, refreshed on every request, and the
        // token is read again from UserOperation each time.
        String currentTimestamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
        mHeader.put("timestamp", currentTimestamp);
        mHeader.put("plat", "android");
        mHeader.put("token", UserOperation.getInstance().getUserToken());
        return mHeader;
    }


    /**
     * 以json格式提交
     */
    public static void postJson(final Context context, String url, Map<String, String> params, Callback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (callback != null) {
                callback.onError(null, new ErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), 0);
            }
        } else {
            // The params map is serialized with fastjson and sent as the raw body with a UTF-8
            // JSON media type, so the server gets a JSON object rather than form fields.
            OkHttpUtils
                    .postString()
                    .headers(generateHeader(SignUtils.getTreeMap(params)))
                    .tag(context.toString())
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(JSON.toJSONString(params))
                    .build()
                    .execute(callback);
        }
    }

    /**
     * 以表单形式提交
     */
    public static void postFormData(final Context context, String url, Map<String, String> params, Callback callback) {
        // Offline, the callback gets a null call and id 0, just as in postJson; online, the chain
        // is cast back to PostFormBuilder before params adds each map entry as a form field.
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (callback != null) {
                callback.onError(null, new ErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), 0);
            }
        } else {
            ((PostFormBuilder) OkHttpUtils.post().headers(generateHeader(SignUtils.getTreeMap(params))).tag(context.toString()).url(url)).params(params).build().execute(callback);
        }
    }


    /**
     * get请求
     */
    public static void getJson(final Context context, String url, final Callback callback) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (callback != null) {
                callback.onError(null, new ErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), 0);
            }
        } else {
            // A GET sends no body, so an empty string is passed to SignUtils.getTreeMap in place
            // of params.
            OkHttpUtils
                    .get()
                    .headers(generateHeader(SignUtils.getTreeMap("")))
                    .tag(context.toString())
                    .url(url)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * 采用json格式进行post 请求
     */
    public static void postJsonString(final Context context, String url, String params, Callback execute) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (execute != null) {
                execute.onError(null, new ErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), 0);
            }
        } else {
            // The caller's string is sent as the body exactly as given, so it must already be
            // valid JSON; it is also handed to SignUtils.getTreeMap.
            OkHttpUtils
                    .postString()
                    .headers(generateHeader(SignUtils.getTreeMap(params)))
                    .tag(context.toString())
                    .url(url)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(params)//jsonStr
                    .build()
                    .execute(execute);
        }
    }

    /**
     * 此处所谓的取消请求只是取消了叫该context的请求中加上了tag的东西
     */
    public static void cancelRequestHandleByContext(Context context) {
        // The cancellation matches requests only by the string from context.toString(), so just
        // the requests started with this same Context instance are cancelled.
        OkHttpUtils.getInstance().cancelTag(context.toString());
    }

}
