/*
 * Wraps a list of article summaries, each with an id, title, image address, remark and read count.
 */
package com.mivovex.model.home;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 文章列表
 */
public class HomeArticleData extends BaseEntity {

    private List<HomeArticleBean> data;

    public List<HomeArticleBean> getData() {
        return data;
    }

    public static class HomeArticleBean {

        private String id;
        private String title;
        private String imageUrl;
        private String remark;
        /**
         * The read count is kept as a string, so callers format or parse it themselves rather than
         * doing arithmetic on it.
         */
        private String readNum;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getRemark() {
            return remark;
        }

        public String getReadNum() {
            return readNum;
        }
    }
}
