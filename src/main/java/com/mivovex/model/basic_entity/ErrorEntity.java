/*
 * Holds an error result and message; unlike the response models it has setters and a two-argument
 * constructor, so client code builds it directly.
 */
package com.mivovex.model.basic_entity;

/**
 * 请求失败时回调的错误信息，由客户端自己生成
 */
public class ErrorEntity {

    private String result;
    private String message;

    public ErrorEntity() {
    }

    public ErrorEntity(String result, String message) {
        this.result = result;
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
