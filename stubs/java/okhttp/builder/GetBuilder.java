// Stand-in for the repackaged okhttputils helper library (not served): GET.
package okhttp.builder;

import okhttp.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        return new RequestCall(requestBuilder().get().build());
    }
}
