/*
 * Response entity that nests a single image path under data and adds only read access on top of
 * BaseEntity.
 */
package com.mivovex.android.module.classmag.entity;

import com.mivovex.model.basic_entity.BaseEntity;

/**
 * 发现页顶部图片
 */
public class DiscoverHeadIconBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String path;

        public String getPath() {
            return path;
        }
    }
}
