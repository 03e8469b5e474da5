/*
 * Response whose payload is a single string, exposed read-only through getData.
 */
package com.mivovex.model.common_entity;

import com.mivovex.model.basic_entity.BaseEntity;

/**
 * data 为一个字符串的返回
 */
public class StringDataBean extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }
}
