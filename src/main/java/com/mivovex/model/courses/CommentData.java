/*
 * Response listing course comments, each with author name, avatar, text, an int score and a
 * ready-made creation time string.
 */
package com.mivovex.model.courses;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 课程评论列表
 */
public class CommentData extends BaseEntity {

    private List<CommentItem> data;

    public List<CommentItem> getData() {
        return data;
    }

    public static class CommentItem {

        private String id;
        private String nickName;
        private String headImage;
        private String content;
        /**
         * An int whose range is not checked here.
         */
        private int score;
        /**
         * Time arrives already as text, so no date parsing or time-zone handling happens in this
         * model.
         */
        private String createTimeStr;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getContent() {
            return content;
        }

        public int getScore() {
            return score;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }
    }
}
