/*
 * Wraps a single sign-in status object under data.
 */
package com.mivovex.model.user;

import com.mivovex.model.basic_entity.BaseEntity;

/**
 * 签到状态
 */
public class SignData extends BaseEntity {

    private SignBean data;

    public SignBean getData() {
        return data;
    }

    public static class SignBean {

        /**
         * An int that defaults to 0 when absent; only the value 1 has a stated meaning.
         */
        private int sign;//1 今天已签到

        public int getSign() {
            return sign;
        }
    }
}
