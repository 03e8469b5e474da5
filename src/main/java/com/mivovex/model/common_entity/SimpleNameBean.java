/*
 * Small response whose data holds an int count and a check code string; a caller reads whichever
 * field its request returns.
 */
package com.mivovex.model.common_entity;

import com.mivovex.model.basic_entity.BaseEntity;

/**
 * 只带少量字段的返回：待处理申请数或验证码
 */
public class SimpleNameBean extends BaseEntity {

    private SimpleBean data;

    public SimpleBean getData() {
        return data;
    }

    public static class SimpleBean {

        /**
         * An int defaults to 0, so 0 can mean either none or missing.
         */
        private int num;
        private String checkCode;

        public int getNum() {
            return num;
        }

        public String getCheckCode() {
            return checkCode;
        }
    }
}
