// Stand-in for the repackaged okhttputils helper library (not served): form POST.
package okhttp.builder;

import java.util.Map;

import okhttp.request.RequestCall;
import okhttp3.FormBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private Map<String, String> params;

    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * 表单字段按 UTF-8 编码；值为 null 的字段不发送
     */
    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The library's builder passes every entry to FormBody, where a null value fails.
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return new RequestCall(requestBuilder().post(form.build()).build());
    }
}
