// Stand-in for the repackaged okhttputils helper library (not served): runs a built request.
package okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.mivovex.model.basic_entity.ErrorEntity;

import java.io.IOException;

import okhttp.OkHttpUtils;
import okhttp.callback.Callback;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    /**
     * 传输失败时 ErrorEntity 的 code
     */
    public static final String NETWORK_ERROR_CODE = "10000";

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * 异步执行：2xx 的响应体由 callback 在后台线程解析，结果交给主线程的 onSuccess；
     * 传输失败（code 10000）、非 2xx（code 为 HTTP 状态码）或解析失败都交给主线程的 onError。
     * 被 cancelTag 取消的请求不回调。
     */
    public void execute(final Callback callback) {
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendError(callback, call, new ErrorEntity(NETWORK_ERROR_CODE, e.getMessage()));
                }
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(callback, call, new ErrorEntity(String.valueOf(response.code()), response.code() + " " + response.message()));
                        return;
                    }
                    // The id is always 0 here, while okhttputils passes the id set on the
                    // request's builder.
                    final Object result = callback.parseNetworkResponse(response, 0);
                    if (!call.isCanceled()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result, 0);
                            }
                        });
                    }
                } catch (Exception e) {
                    sendError(callback, call, new ErrorEntity(String.valueOf(response.code()), e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendError(final Callback callback, final Call call, final ErrorEntity error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, error, 0);
            }
        });
    }
}
