/*
 * Pairs a banner image address with a web address. Only the image address has a setter; the web
 * address is read-only here.
 */
package com.mivovex.model.home;

/**
 * 轮播图
 */
public class BannerBean {

    private String imageUrl;
    private String webUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
