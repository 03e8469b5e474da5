/*
 * Holds a server response listing the comments on a post. data carries a total amount and the
 * comment list, and each comment carries its writer, the user it answers, a praise count and flag,
 * and its own list of second-level replies. The nested beans are plain holders read through
 * getters; only a comment's praise count and flag can be changed after parsing. The comment, reply
 * and user beans are Serializable, while the outer DataBean is not.
 */
package com.mivovex.android.module.classmag.entity;

import com.mivovex.model.basic_entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 动态的评论列表
 */
public class DiscoverCommendBean extends BaseEntity {

    /**
     * Callers reach everything below through getData.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Total reported by the server and stored apart from comments, so nothing here makes it
         * equal the list's size.
         */
        private int amount;
        private List<CommentsBean> comments;

        public int getAmount() {
            return amount;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public static class CommentsBean implements Serializable {

            private int id;
            private int commentId;
            private String content;
            private String createTimeStr;
            private int praiseNum;
            private boolean praise;
            private UserBean user;
            private UserBean commentUser;
            /**
             * A separate count from secondComments; nothing here keeps the number and the list in
             * step.
             */
            private int secondAmount;
            private List<SecondCommentsBean> secondComments;

            public int getId() {
                return id;
            }

            public int getCommentId() {
                return commentId;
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

            /**
             * Praise count and flag are the only mutable fields, so a praise toggle can be applied
             * to the held comment in place.
             */
            public void setPraiseNum(int praiseNum) {
                this.praiseNum = praiseNum;
            }

            public boolean isPraise() {
                return praise;
            }

            public void setPraise(boolean praise) {
                this.praise = praise;
            }

            public UserBean getUser() {
                return user;
            }

            public UserBean getCommentUser() {
                return commentUser;
            }

            public int getSecondAmount() {
                return secondAmount;
            }

            public List<SecondCommentsBean> getSecondComments() {
                return secondComments;
            }

            /**
             * One user type serves both comment levels, for the writer and for the user being
             * answered.
             */
            public static class UserBean implements Serializable {

                private String nickName;
                private String headImage;
                private String phone;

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

            /**
             * Reply beneath a comment, with no praise fields and no nested replies of its own, so
             * replies go only one level deep.
             */
            public static class SecondCommentsBean implements Serializable {

                private int id;
                private String content;
                private UserBean user;
                private UserBean commentUser;

                public int getId() {
                    return id;
                }

                public String getContent() {
                    return content;
                }

                public UserBean getUser() {
                    return user;
                }

                public UserBean getCommentUser() {
                    return commentUser;
                }
            }
        }
    }
}
