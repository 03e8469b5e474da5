/*
 * Response entity that adds a list of T as data to the inherited code and message.
 */
package com.loopj.android.http.ext;

import java.util.List;

/**
 * data 为列表的响应
 */
public class ArrayResponseEntity<T> extends BaseResponseEntity {
	private List<T> data;

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}
}
