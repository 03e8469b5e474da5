/*
 * Parses a text response into one object or a list on a worker thread, or inline in synchronous
 * mode, then posts the result back to the matching abstract onSuccess. A null parse result, a
 * parse exception, a 204 status or a null body each end in onFailure, with a throwable only in the
 * exception case.
 */
package com.loopj.android.http.ext;

import android.os.Looper;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;

import java.util.List;

abstract class BaseGsonHttpResponseHandler<JSON_TYPE> extends TextHttpResponseHandler {
	protected final Class<JSON_TYPE> clazz;
	public BaseGsonHttpResponseHandler(Class<JSON_TYPE> clazz) {
		this.clazz = clazz;
	}

	public BaseGsonHttpResponseHandler(Class<JSON_TYPE> clazz, Looper looper) {
		// The served android-async-http 1.4.9 has no TextHttpResponseHandler(Looper): answers go to
		// the looper of the thread that creates the handler.
		super();
		this.clazz = clazz;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
		if (statusCode != HttpStatus.SC_NO_CONTENT) {
			if(responseString ==null){
				onFailure(statusCode,headers,"no data",null);
			}else{
				Runnable parser = new Runnable() {
					@Override
					public void run() {
						try {
							final Object jsonResponse = parseResponse(responseString);
							postRunnable(new Runnable() {
								@Override
								public void run() {
									// A parser that returns null counts as a failure with no
									// throwable.
									if (jsonResponse == null) {
										onFailure(statusCode, headers, responseString, null);
									} else if (jsonResponse instanceof List) {
										onSuccess(statusCode, headers, responseString, (List<JSON_TYPE>) jsonResponse);
									} else {
										onSuccess(statusCode, headers, responseString, (JSON_TYPE) jsonResponse);
									}
								}
							});
						} catch (final Throwable t) {
							postRunnable(new Runnable() {
								@Override
								public void run() {
									onFailure(statusCode, headers, responseString, t);
								}
							});
						}
					}
				};
				if (!getUseSynchronousMode()) {
					new Thread(parser).start();
				} else {
					// In synchronous mode everything should be run on one thread
					parser.run();
				}
			}

		} else {
			onFailure(statusCode, headers, responseString, null);
		}
	}

	/**
	 * Runs off the caller's thread unless synchronous mode is on; anything it throws becomes an
	 * onFailure with that throwable.
	 */
	protected abstract Object parseResponse(String rawJsonData) throws Throwable;

	public abstract void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JSON_TYPE response);

	public abstract void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, List<JSON_TYPE> response);
}
