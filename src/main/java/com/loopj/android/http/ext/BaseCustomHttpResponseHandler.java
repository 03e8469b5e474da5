/*
 * Turns a text response into a code-and-message envelope and routes it to one of three abstract
 * success callbacks. The subclass's parseResponse runs on a new thread, or inline in synchronous
 * mode, and its result or error is posted back through postRunnable. mType picks the callback: 1
 * gives code and message only, 2 adds a single object, 4 adds a list. A 204 status, a null body or
 * a parse error ends in the string onFailure instead.
 */
package com.loopj.android.http.ext;

import android.os.Looper;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;

import java.util.List;

abstract class BaseCustomHttpResponseHandler<JSON_TYPE> extends TextHttpResponseHandler {
	protected final Class<JSON_TYPE> clazz;
	/**
	 * Only 1, 2 and 4 lead to a callback; any other value parses the body and then calls nothing.
	 */
	protected final int mType;
	protected static final String MESSAGE = "message";
	protected static final String CONTENT = "content";
	protected static final String CODE = "code";

	public BaseCustomHttpResponseHandler(Class<JSON_TYPE> clazz, int type) {
		this.clazz = clazz;
		this.mType = type;
	}

	public BaseCustomHttpResponseHandler(Class<JSON_TYPE> clazz, Looper looper, int type) {
		// The served android-async-http 1.4.9 has no TextHttpResponseHandler(Looper): answers go to
		// the looper of the thread that creates the handler.
		super();
		this.clazz = clazz;
		this.mType = type;
	}

	@Override
	public final void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
		if (statusCode != HttpStatus.SC_NO_CONTENT) {
			// A null body is reported as a failure with the text no data and no throwable.
			if(responseString ==null){
				onFailure(statusCode,headers,"no data",null);
			}else{
				Runnable parser = new Runnable() {
					@Override
					public void run() {
						try {
							final BaseResponseEntity jsonResponse = parseResponse(responseString);
							postRunnable(new Runnable() {
								@Override
								public void run() {
									if (1 == mType) {
										BaseCustomHttpResponseHandler.this.onSuccess(statusCode, headers, responseString, jsonResponse.getCode(), jsonResponse.getMessage());
									} else if (2 == mType) {
										// Type 2 expects parseResponse to return an
										// ObjectResponseEntity, type 4 an ArrayResponseEntity; the
										// casts assume this.
										BaseCustomHttpResponseHandler.this.onSuccess(statusCode, headers, responseString, jsonResponse.getCode(), jsonResponse.getMessage(),
												(JSON_TYPE) ((ObjectResponseEntity) jsonResponse).getData());
									} else if (4 == mType) {
										BaseCustomHttpResponseHandler.this.onSuccess(statusCode, headers, responseString, jsonResponse.getCode(), jsonResponse.getMessage(),
												((ArrayResponseEntity) jsonResponse).getData());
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

	protected abstract BaseResponseEntity parseResponse(String responseBody) throws Throwable;

	public abstract void onSuccess(int statusCode, Header[] headers, String responseString, int code, String message);

	public abstract void onSuccess(int statusCode, Header[] headers, String responseString, int code, String message, JSON_TYPE jsonType);

	public abstract void onSuccess(int statusCode, Header[] headers, String responseString, int code, String message, List<JSON_TYPE> jsonType);

	/**
	 * Empty by default, so failures are silently dropped unless a subclass overrides this string
	 * overload.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}

	/**
	 * Final so subclasses handle failures only through the string overload.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
		super.onFailure(statusCode, headers, responseBytes, throwable);
	}

}
