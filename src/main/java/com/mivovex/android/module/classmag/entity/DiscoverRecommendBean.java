/*
 * Holds a response listing posts, each with text, a creation time string, a praise count and flag,
 * a follow flag, an add flag, its images and its author. Here data is the list itself, unlike the
 * single DataBean of the comment response. Praise count, praise flag and follow flag have setters,
 * so list actions can update a held item in place; every other field is read-only after parsing.
 */
package com.mivovex.android.module.classmag.entity;

import com.mivovex.model.basic_entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 动态列表
 */
public class DiscoverRecommendBean extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable together with its image and user beans, so one post can be put into an Intent
     * or Bundle extra.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String content;
        private String createTimeStr;
        private int praiseNum;
        private boolean praise;
        private boolean attention;
        private boolean add;
        private List<ImagesBean> images;
        private UserBean user;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public boolean isPraise() {
            return praise;
        }

        public void setPraise(boolean praise) {
            this.praise = praise;
        }

        public boolean isAttention() {
            return attention;
        }

        public void setAttention(boolean attention) {
            this.attention = attention;
        }

        /**
         * add has a getter but no setter, so it keeps its parsed value.
         */
        public boolean isAdd() {
            return add;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public UserBean getUser() {
            return user;
        }

        public static class ImagesBean implements Serializable {

            private String path;

            public String getPath() {
                return path;
            }
        }

        /**
         * Unlike the comment bean's UserBean, this one also carries an id.
         */
        public static class UserBean implements Serializable {

            private int id;
            private String nickName;
            private String headImage;
            private String phone;

            public int getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadImage() {
                return headImage;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
