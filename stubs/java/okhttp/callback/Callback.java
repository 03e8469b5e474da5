// Stand-in for the repackaged okhttputils helper library (not served): request callback.
package okhttp.callback;

import com.mivovex.model.basic_entity.ErrorEntity;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /**
     * 在后台线程把 2xx 响应解析成 T
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * 主线程；call 在未发出请求时（如无网络）为 null
     */
    public abstract void onError(Call call, ErrorEntity error, int id);

    /**
     * 主线程
     */
    public abstract void onSuccess(T response, int id);
}
