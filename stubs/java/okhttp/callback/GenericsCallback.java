// Stand-in for the repackaged okhttputils helper library (not served): parses the body with Gson.
package okhttp.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 按子类的类型参数 T 把 JSON 响应体解析成 T，如 new GenericsCallback&lt;UserData&gt;() {...}
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    private static final Gson GSON = new Gson();

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return GSON.fromJson(response.body().string(), type);
    }
}
