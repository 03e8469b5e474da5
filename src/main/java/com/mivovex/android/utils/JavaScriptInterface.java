/*
 * Object for a WebView's JavaScript bridge. finish, exposed to page script through
 * @JavascriptInterface, sets RESULT_OK and closes the hosting Activity. The second constructor
 * also stores a CallBack.
 */
package com.mivovex.android.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class JavaScriptInterface {

    private Activity mActivity;
    private CallBack callBack;

    public JavaScriptInterface(Activity c) {
        mActivity = c;
    }

    public JavaScriptInterface(Activity c, CallBack callBack) {
        mActivity = c;
        this.callBack = callBack;
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void finish() {
        // RESULT_OK lets the starting activity tell a page-initiated close from a back press,
        // which leaves the result canceled.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    public interface CallBack {
        void cacheJsData(String actName, String jumpType, String title, String params);

        void cacheJumpH5Data(String param_method, String js_method, String h5Full, String h5Full2);
    }

}
