// Stand-in for android-async-http's ResponseHandlerInterface as the app's modified copy of that
// library had it: the served 1.4.9 interface plus setParams/getParams, which RestUtils uses to keep
// a request's parameters on its handler for error reports. It replaces the served interface on the
// class path; the two added methods have defaults, so the library's own handlers still conform.
package com.loopj.android.http;

import java.io.IOException;
import java.net.URI;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;

public interface ResponseHandlerInterface {

    void sendResponseMessage(HttpResponse response) throws IOException;

    void sendStartMessage();

    void sendFinishMessage();

    void sendProgressMessage(long bytesWritten, long bytesTotal);

    void sendCancelMessage();

    void sendSuccessMessage(int statusCode, Header[] headers, byte[] responseBody);

    void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    void sendRetryMessage(int retryNo);

    URI getRequestURI();

    void setRequestURI(URI requestURI);

    Header[] getRequestHeaders();

    void setRequestHeaders(Header[] requestHeaders);

    boolean getUseSynchronousMode();

    void setUseSynchronousMode(boolean useSynchronousMode);

    boolean getUsePoolThread();

    void setUsePoolThread(boolean usePoolThread);

    void onPreProcessResponse(ResponseHandlerInterface instance, HttpResponse response);

    void onPostProcessResponse(ResponseHandlerInterface instance, HttpResponse response);

    Object getTag();

    void setTag(Object tag);

    /** 记录请求参数(出错时上报) */
    default void setParams(String params) {
    }

    default String getParams() {
        return null;
    }
}
