package com.mivovex.model.common_entity;

import com.mivovex.model.home.BannerBean;

import java.util.List;

/**
 * An item model for a home frame list that combines an optional banner list with a view type
 * number and display text.
 */
public class FrameHomeBean {

    /**
     * Package-private rather than private, so classes in the same package can read it directly. It
     * is null until set.
     */
    List<BannerBean> bannerList;

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * Stays 0 until set, so callers switching on it must treat 0 as a real type or as unset.
     */
    private int viewType;
    private String showText;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }
}
