/*
 * Wraps a list of tabs, each with an id, a display name and an integer kind.
 */
package com.mivovex.model.home;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 首页分类标签
 */
public class HomeTabData extends BaseEntity {

    private List<HomeTabBean> data;

    public List<HomeTabBean> getData() {
        return data;
    }

    public static class HomeTabBean {

        private String id;
        private String name;
        /**
         * A plain int, so an absent value reads as 0 rather than null.
         */
        private int dtype;//9 备课

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getDtype() {
            return dtype;
        }
    }
}
