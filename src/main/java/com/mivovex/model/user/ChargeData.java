/*
 * Wraps purchasable goods together with a list of explanatory text lines. The goods are ChargeItem
 * entries, and each comment holds just one content string.
 */
package com.mivovex.model.user;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 充值、会员、积分兑换的商品和说明
 */
public class ChargeData extends BaseEntity {

    private ChargeBean data;

    public ChargeBean getData() {
        return data;
    }

    public static class ChargeBean {

        private List<ChargeItem> goods;
        /**
         * Either list may be null independently of the other.
         */
        private List<RearkItem> comments;

        public List<ChargeItem> getGoods() {
            return goods;
        }

        public List<RearkItem> getComments() {
            return comments;
        }
    }

    public static class RearkItem {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
