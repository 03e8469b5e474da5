/*
 * Parses the body as a JSON array of clazz with fastjson, so a non-null result reaches the list
 * callback.
 */
package com.loopj.android.http.ext;

import android.os.Looper;

import com.alibaba.fastjson.JSON;

import cz.msebera.android.httpclient.Header;

/**
 * Used to intercept and handle http responses from JSON-encoded requests.
 */
public abstract class GsonArrayHttpResponseHandler<JSON_TYPE> extends BaseGsonHttpResponseHandler<JSON_TYPE> {

	public GsonArrayHttpResponseHandler(Class<JSON_TYPE> clazz, Looper looper) {
		super(clazz, looper);
	}

	public GsonArrayHttpResponseHandler(Class<JSON_TYPE> clazz) {
		super(clazz);
	}

	@Override
	protected Object parseResponse(String rawJsonData) throws Throwable {
		return JSON.parseArray(rawJsonData, clazz);
	}

	/**
	 * The single-object callback is final and empty because array parsing here yields a List.
	 */
	public final void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JSON_TYPE response) {
	}
}
