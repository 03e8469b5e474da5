/*
 * Parses the body as one clazz object with fastjson, logging the raw text first; the list callback
 * is sealed empty, and getParams and setParams are no-op hooks that a subclass can back with real
 * storage.
 */
package com.loopj.android.http.ext;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.mivovex.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * Used to intercept and handle http responses from JSON-encoded requests.
 */
public abstract class GsonObjectHttpResponseHandler<JSON_TYPE> extends BaseGsonHttpResponseHandler<JSON_TYPE> {
	public GsonObjectHttpResponseHandler(Class<JSON_TYPE> clazz, Looper looper) {
		super(clazz, looper);
	}

	public GsonObjectHttpResponseHandler(Class<JSON_TYPE> clazz) {
		super(clazz);
	}

	@Override
	protected Object parseResponse(String rawJsonData) throws Throwable {
		LogUtil.d("zdl_result",rawJsonData);
		JSON_TYPE t = JSON.parseObject(rawJsonData, clazz);
		return t;
	}

	public final void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, List<JSON_TYPE> response) {
	}

	/**
	 * Returns null here; HttpResponseHandler overrides both accessors to hold request parameters.
	 */
	public String getParams(){
		return null;
	}

	public void setParams(String params){
	}
}
