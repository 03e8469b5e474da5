/*
 * Wraps the PayInfo returned for an order under data; it is null until filled.
 */
package com.mivovex.model.pay;

import com.mivovex.model.basic_entity.BaseEntity;

/**
 * 下单的返回
 */
public class PayData extends BaseEntity {

    private PayInfo data;

    public PayInfo getData() {
        return data;
    }
}
