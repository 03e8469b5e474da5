/*
 * Carries the parameters for starting a payment: one prebuilt order string for one channel, a set
 * of separate fields for the other, and an order number.
 */
package com.mivovex.model.pay;

/**
 * 支付参数：支付宝用 orderStr，微信用其余字段
 */
public class PayInfo {

    private String orderNum;
    private String orderStr;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Named packageValue because package is a Java keyword and cannot be used as a field name.
     */
    private String packageValue;
    private String noncestr;
    /**
     * The timestamp is a string, so it is passed on as received without any numeric conversion.
     */
    private String timestamp;
    private String sign;

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
