/*
 * Checked exception whose constructor passes the message and cause unchanged to Exception.
 */
package com.loopj.android.http.business;

/**
 * 接口业务异常，上报崩溃平台用（message 为接口路径和参数，cause 为响应内容）
 */
public class BussinessException extends Exception {

    public BussinessException(String message, Throwable cause) {
        super(message, cause);
    }
}
