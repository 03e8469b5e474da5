/*
 * Declares a documented marker annotation with no elements, for API level 17.
 */
package com.tencent.x5web;

import android.annotation.TargetApi;

import java.lang.annotation.Documented;

@TargetApi(17)
@Documented
@JavaScriptInterface
public @interface JavaScriptInterface {
}
