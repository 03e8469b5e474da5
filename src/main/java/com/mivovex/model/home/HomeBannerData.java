/*
 * Wraps a list of BannerBean entries under data; the list stays null until something fills it.
 */
package com.mivovex.model.home;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 首页轮播图
 */
public class HomeBannerData extends BaseEntity {

    private List<BannerBean> data;

    public List<BannerBean> getData() {
        return data;
    }
}
