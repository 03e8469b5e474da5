/*
 * Shared status fields that every response model here extends.
 */
package com.mivovex.model.basic_entity;

/**
 * 接口返回的基类：code 为 "200" 时成功，message 为提示信息
 */
public class BaseEntity {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
