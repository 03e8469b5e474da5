/*
 * Wraps a list of vouchers, each with an id, a face value, a minimum spend and an audience type.
 */
package com.mivovex.model.user;

import com.mivovex.model.basic_entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券列表
 */
public class VoucherData extends BaseEntity {

    private List<VoucherItem> data;

    public List<VoucherItem> getData() {
        return data;
    }

    /**
     * Serializable, unlike the list wrapper, so single items can be serialized on their own.
     */
    public static class VoucherItem implements Serializable {

        private String id;
        /**
         * worth is an int while limitCost is a string, so checking a voucher against its threshold
         * requires parsing limitCost first.
         */
        private int worth;
        private String limitCost;
        private int type;//0 所有用户可用，否则仅会员

        public String getId() {
            return id;
        }

        public int getWorth() {
            return worth;
        }

        public String getLimitCost() {
            return limitCost;
        }

        public int getType() {
            return type;
        }
    }
}
