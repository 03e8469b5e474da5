/*
 * Response with participation counts for a message and the users counted; the counts are ints,
 * ready for arithmetic.
 */
package com.mivovex.model.classlearn;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 班级消息的参与统计
 */
public class ClassMsgStatisticsData extends BaseEntity {

    private ClassMsgStatisticsBean data;

    public ClassMsgStatisticsBean getData() {
        return data;
    }

    public static class ClassMsgStatisticsBean {

        /**
         * For 12 joined out of 30 needed the ratio is 0.4; a needAmount of 0 must be guarded
         * before dividing.
         */
        private int joinAmount;
        private int needAmount;
        private List<ClassMsgStatisticsItem> users;

        public int getJoinAmount() {
            return joinAmount;
        }

        public int getNeedAmount() {
            return needAmount;
        }

        public List<ClassMsgStatisticsItem> getUsers() {
            return users;
        }
    }

    /**
     * Each counted user carries only a nickname and a phone.
     */
    public static class ClassMsgStatisticsItem {

        private String nickName;
        private String phone;

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }
    }
}
