/*
 * Response entity that adds a single T as data to the inherited code and message.
 */
package com.loopj.android.http.ext;

/**
 * data 为单个对象的响应
 */
public class ObjectResponseEntity<T> extends BaseResponseEntity {
	private T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
