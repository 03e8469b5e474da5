/*
 * Response listing hot search items, each exposing only a name.
 */
package com.mivovex.model.common_entity;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 热门搜索词
 */
public class HotBean extends BaseEntity {

    private List<HotItem> data;

    public List<HotItem> getData() {
        return data;
    }

    /**
     * An object per item rather than a plain string, matching the item shape in the response.
     */
    public static class HotItem {

        private String name;

        public String getName() {
            return name;
        }
    }
}
