/*
 * Response whose data is an untyped Object left for the caller to cast.
 */
package com.mivovex.model.basic_entity;

/**
 * 只关心成功与否的通用返回，data 原样保留
 */
public class Result extends BaseEntity {

    private Object data;

    public Object getData() {
        return data;
    }
}
