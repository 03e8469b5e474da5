/*
 * Callback contract: implementers receive a string tag through onJsFunctionCalled.
 */
package com.tencent.x5web;

public interface WebViewJavaScriptFunction {


    void onJsFunctionCalled(String tag);
}
