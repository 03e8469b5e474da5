/*
 * One purchasable item with an id, title, prices, remark and value, all read-only strings, plus a
 * selection flag that the client toggles.
 */
package com.mivovex.model.user;

/**
 * 可购买的商品
 */
public class ChargeItem {

    private String id;
    private String title;
    /**
     * The prices are strings and cost and costJf are not parsed here, so any comparison or total
     * needs an explicit conversion first.
     */
    private String cost;
    private String remark;
    private String costJf;
    private String theValue;
    private boolean select;//客户端选中状态

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCost() {
        return cost;
    }

    public String getRemark() {
        return remark;
    }

    public String getCostJf() {
        return costJf;
    }

    public String getTheValue() {
        return theValue;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
