/*
 * Wraps one shared AsyncHttpClient with helpers that send GET, POST (form, JSON stream, raw JSON,
 * JSON object, files) and download requests with fixed headers. Every request method first checks
 * connectivity. When offline, it skips the client and posts an ErrorEntity with NETWORK_ERROR_CODE
 * on the EventBus, using the response handler's tag as the event tag. When online, it logs the URL
 * and usually the parameters, stores a serialized copy of the parameters on the handler, and
 * passes the headers from generateHeader to the client. Cancellation goes through the same client
 * by Context or by tag.
 */
package com.mivovex.android.network_helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.mivovex.android.BuildConfig;
import com.mivovex.android.app_manager.ApplicationHelper;
import com.mivovex.android.utils.SignUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.utils.LogUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 网络请求工具类 必要参数自动添加，错误统一处理
 */
public final class RestUtils {
    /**
     * 网络请求失败的code
     */
    public static final String NETWORK_ERROR_CODE = "10000";//请求失败

    /**
     * 网络请求成功的code
     */
    public static final String SUCCESS_CODE = "200";

    /**
     * Three slots are allocated and 0, 1 and 2 are all filled before this array is passed to the
     * client.
     */
    private static Header[] mHeader;

    /**
     * A single client shared by all requests, so any proxy setting applied in generateHeader
     * affects every later request, including downloads.
     */
    protected static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Builds the header array once and reuses it on later calls. The first call also sets up the
     * debug proxy, so that setup runs once per process, on the first request that carries headers.
     */
    private static Header[] generateHeader(TreeMap result) {
        if (mHeader == null) {
            mHeader = new Header[3];
            Header secret_key = new BasicHeader("secret_key", "YOUR_SECRET_KEY");
            Header app_key = new BasicHeader("app_key", "YOUR_APP_KEY");
            mHeader[0] = secret_key;
            mHeader[1] = app_key;
            // 调试抓包时走系统代理
            if (BuildConfig.DEBUG_CATCH) {
                // The proxy is applied only when the system reports a non-empty host and a
                // positive port; otherwise the client keeps a direct connection.
                String oursProxyHost = Proxy.getDefaultHost();
                int oursProxyPort = Proxy.getDefaultPort();
                if (!TextUtils.isEmpty(oursProxyHost) && oursProxyPort > 0) {
                    client.setProxy(oursProxyHost, oursProxyPort);
                }

            }
        }
        // Slot 2 is rewritten on every call, although its value never changes.
        mHeader[2] = new BasicHeader("user-agent", "android");
        return mHeader;
    }


    /**
     * Reads versionCode from the application's own package; if the package lookup throws
     * NameNotFoundException, 0 is returned.
     */
    public static int getVersionCode() {
        PackageManager packManager = ApplicationHelper.getInstance().getContext().getPackageManager();
        PackageInfo pi;
        try {
            pi = packManager.getPackageInfo(ApplicationHelper.getInstance().getContext().getPackageName(), 0);
            LogUtil.d("zdl_version",String.valueOf(pi.versionCode));
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
    public static void get(Context context, String uri, ResponseHandlerInterface responseHandler) {
        if (!isNetworkConnected(context)) {
            // The offline path calls responseHandler.getTag(), so the handler must not be null
            // here, and its tag must be a String or the cast fails; subscribers filter on that tag
            // to receive the error.
            EventBus.getDefault().post(
                    generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
        } else {
            LogUtil.d("zdl_url", uri);
            // The last null leaves the request without extra RequestParams, so only the URI
            // carries data.
            client.get(context, uri, generateHeader(SignUtils.getTreeMap("")), null, responseHandler);
        }
    }

    public static void post(Context context, String uri, ResponseHandlerInterface responseHandler) {
        if (!isNetworkConnected(context)) {
            EventBus.getDefault().post(
                    generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
        } else {
            RequestParams params = new RequestParams();
            LogUtil.d("zdl_url", uri);
            // Sends an empty RequestParams with the standard headers and no explicit content type.
            client.post(context, uri, generateHeader(SignUtils.getTreeMap("")), params, null, responseHandler);
        }
    }

    public static void post(Context context, String uri, RequestParams params,
            ResponseHandlerInterface responseHandler) {
        if (!isNetworkConnected(context)) {
            EventBus.getDefault().post(
                    generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
        } else {
            LogUtil.d("zdl_url", uri);
            // The caller's RequestParams are sent with the content type forced to
            // application/json.
            client.post(context, uri, generateHeader(SignUtils.getTreeMap("")), params, "application/json", responseHandler);

        }
    }

    public static void post(Context context, String uri, Map<String, String> params,
            ResponseHandlerInterface responseHandler) {
        if (!isNetworkConnected(context)) {
            EventBus.getDefault().post(
                    generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
        } else {
            LogUtil.d("zdl_url", uri);
            LogUtil.d("zdl_params", GsonUtils.parseToString(params));
            responseHandler.setParams(GsonUtils.parseToString(params));
            RequestParams paramsTemp = new RequestParams(params);
            // The JSON streamer makes the client send the map entries as a JSON object body rather
            // than as form fields; a null content type leaves the choice to the library.
            paramsTemp.setUseJsonStreamer(true);
            client.post(context, uri, generateHeader(SignUtils.getTreeMap(params)), paramsTemp, null, responseHandler);
        }
    }
    /**
     * Same as the previous overload, except that the caller picks the content type through
     * appTypeJson.
     */
    public static void post(Context context, String uri, Map<String, String> params,
            ResponseHandlerInterface responseHandler,String appTypeJson) {
        if (!isNetworkConnected(context)) {
            EventBus.getDefault().post(
                    generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
        } else {
            LogUtil.d("zdl_url", uri);
            LogUtil.d("zdl_params", GsonUtils.parseToString(params));
            responseHandler.setParams(GsonUtils.parseToString(params));
            RequestParams paramsTemp = new RequestParams(params);
            paramsTemp.setUseJsonStreamer(true);
            client.post(context, uri, generateHeader(SignUtils.getTreeMap(params)), paramsTemp, appTypeJson, responseHandler);
        }
    }
    public static void postJsonData(Context context, String uri, Map<String, String> params,
            ResponseHandlerInterface responseHandler) {
        if (!isNetworkConnected(context)) {
            EventBus.getDefault().post(
                    generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
        } else {
            RequestParams paramsTemp = new RequestParams();
            // The whole map is serialized into one form field named jsonData. For example, {a=1}
            // becomes a single field jsonData whose value is the JSON text of that map.
            paramsTemp.put("jsonData", GsonUtils.parseToString(params));
            responseHandler.setParams(GsonUtils.parseToString(params));
            LogUtil.d("zdl_url", uri);
            LogUtil.d("zdl_params", GsonUtils.parseToString(params));
            client.post(context, uri, generateHeader(SignUtils.getTreeMap(params)), paramsTemp, null,
                    responseHandler);
        }
    }

    public static void postJSONString(Context context, String uri, String jsonString,
            ResponseHandlerInterface responseHandler) {
        if (!isNetworkConnected(context)) {
            EventBus.getDefault().post(
                    generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
        } else {
            LogUtil.d("zdl_url", uri);
            LogUtil.d("zdl_params", GsonUtils.parseToString(jsonString));
            responseHandler.setParams(GsonUtils.parseToString(jsonString));
            try {
                // The string is encoded to UTF-8 bytes before sending; if encoding throws, the
                // exception is only printed, nothing is sent and the handler is not called.
                ByteArrayEntity jsonEntity = new ByteArrayEntity(jsonString.getBytes("UTF-8"));
                client.post(context, uri, generateHeader(SignUtils.getTreeMap(jsonString)), jsonEntity,
                        "application/json", responseHandler);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    public static void postJSONStringV2(Context context, String uri, String jsonString,
            ResponseHandlerInterface responseHandler) {
        if (!isNetworkConnected(context)) {
            EventBus.getDefault().post(
                    generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
        } else {
            LogUtil.d("zdl_url", uri);
            LogUtil.d("zdl_params", GsonUtils.parseToString(jsonString));
            responseHandler.setParams(GsonUtils.parseToString(jsonString));
            // Unlike postJSONString, this wraps the text in a StringEntity with a UTF-8 charset,
            // so there is no checked encoding path here.
            StringEntity jsonEntity = new StringEntity(jsonString, "UTF-8");
            client.post(context, uri, generateHeader(SignUtils.getTreeMap(jsonString)), jsonEntity,
                    "application/json", responseHandler);

        }
    }

    public static void postJsonObject(Context context, String uri, JSONObject jsonObject,
            AsyncHttpResponseHandler responseHandler) {
        if (!isNetworkConnected(context)) {
            EventBus.getDefault().post(
                    generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
        } else {
            LogUtil.d("zdl_url", uri);
            LogUtil.d("zdl_params", GsonUtils.parseToString(jsonObject));
            responseHandler.setParams(GsonUtils.parseToString(jsonObject));
            // The JSON text from jsonObject.toString() is used both as the body bytes and for
            // SignUtils.getTreeMap.
            ByteArrayEntity jsonEntity = null;
            try {
                jsonEntity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            client.post(context, uri, generateHeader(SignUtils.getTreeMap(jsonObject.toString())), jsonEntity,
                    "application/json", responseHandler);
        }
    }


    public static void postFormData(Context context, String uri, Map<String, String> params,
            ResponseHandlerInterface responseHandler) {
        if (!isNetworkConnected(context)) {
            EventBus.getDefault().post(
                    generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
        } else {
            LogUtil.d("zdl_url", uri);
            LogUtil.d("zdl_params", GsonUtils.parseToString(params));
            responseHandler.setParams(GsonUtils.parseToString(params));
            RequestParams paramsTemp = new RequestParams(params);
            // The map is sent as ordinary URL-encoded form fields, without the JSON streamer.
            client.post(context, uri, generateHeader(SignUtils.getTreeMap(params)), paramsTemp,
                    "application/x-www-form-urlencoded", responseHandler);

        }
    }


    public static void postJsonObject(Context context, String url, Map<String, Object> requestParams,
            ResponseHandlerInterface responseHandler) {
        if (!isNetworkConnected(context)) {
            EventBus.getDefault().post(
                    generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
        } else {
            RequestParams params = new RequestParams();
            params.setUseJsonStreamer(true);
            // A null map produces an empty JSON body; otherwise each entry is copied with its
            // Object value, so values are not limited to strings.
            if (requestParams != null) {
                for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            LogUtil.d("zdl_url", "post: url = " + url);
            LogUtil.d("zdl_params", "post: params = " + params.toString());
            // The handler records the RequestParams text form here, not a Gson serialization as
            // the other methods do.
            responseHandler.setParams(params.toString());
            client.post(context, url, generateHeader(SignUtils.getTreeMap(requestParams)), params, null,
                    responseHandler);
        }
    }

    public static void downloadFile(Context context, String url, ResponseHandlerInterface respHanlder) {
        if (!isNetworkConnected(context)) {
            EventBus.getDefault().post(
                    generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) respHanlder.getTag());
        } else {
            // Downloads go through the client without calling generateHeader, so none of the
            // custom headers are attached.
            client.get(context, url, respHanlder);
        }
    }

    public static void postFile(Context context, String url, List<String> filePath,
            ResponseHandlerInterface responseHandler) {
        if (!isNetworkConnected(context)) {
            EventBus.getDefault().post(
                    generateErrorEntity(NETWORK_ERROR_CODE, "网络请求失败，请检查您的网络"), (String) responseHandler.getTag());
        } else {
            RequestParams params = new RequestParams();
            List<File> files = new ArrayList<>();
            // A null list is treated like an empty one because the loop condition checks filePath
            // first, and then an empty File array is uploaded.
            for (int i = 0; filePath != null && i < filePath.size(); i++) {
                files.add(i, new File(filePath.get(i)));
            }
            try {
                // All files go under the single field name files; if the library throws
                // FileNotFoundException, the method returns without sending and without notifying
                // the handler.
                params.put("files", files.toArray(new File[files.size()]));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }

            client.post(context, url, generateHeader(SignUtils.getTreeMap("")), params, null, responseHandler);
        }
    }

    public static void cancelRequestHandleByContext(Context context) {
        // Passing true lets the client interrupt requests that are already running for this
        // Context.
        client.cancelRequests(context, true);
    }

    public static void cancelRequestHandleByTag(String tag) {
        // Cancels only the requests whose handler tag equals the given string, interrupting
        // running ones.
        client.cancelRequestsByTAG(tag, true);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Counts a network that is still connecting as connected, so a request may start before
        // the link is fully up.
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * The code is stored with String.valueOf and the second argument becomes the message, which in
     * this class is always a user-facing text.
     */
    private static ErrorEntity generateErrorEntity(String errorCode, String jsonString) {
        ErrorEntity errorEntity = new ErrorEntity();
        errorEntity.setResult(String.valueOf(errorCode));
        errorEntity.setMessage(jsonString);
        return errorEntity;
    }

    /**
     * Joins the entries as key=value pairs separated by &, in the map's iteration order; for
     * example, a map with a=1 and b set to null gives "a=1&b=". Values are not URL-encoded.
     */
    public static String map2String(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            StringBuilder result = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (result.length() > 0) {
                    result.append("&");
                }
                // Both null and empty values are written as nothing after the equals sign.
                String value = TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue();
                result.append(entry.getKey()).append("=").append(value);
            }
            return result.toString();
        }
        // Both a null map and an empty map return null, not an empty string.
        return null;
    }
}
