/*
 * Holder for the fields shared by every response, with plain getters and setters. Until a setter
 * runs, code reads 0 and message reads null.
 */
package com.loopj.android.http.ext;

/**
 * 接口响应的公共部分：code 和 message
 */
public class BaseResponseEntity {
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
