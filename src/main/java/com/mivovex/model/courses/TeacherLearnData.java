/*
 * Response listing teachers, each with a name, avatar, subject, a user count kept as a string and
 * a list of learners that hold only avatars.
 */
package com.mivovex.model.courses;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 名师列表
 */
public class TeacherLearnData extends BaseEntity {

    private List<TeacherLearnItem> data;

    public List<TeacherLearnItem> getData() {
        return data;
    }

    public static class TeacherLearnItem {

        private String name;
        private String headImage;
        private String subjectName;
        /**
         * userAmount is a string set apart from users, so the size of users need not equal it.
         */
        private String userAmount;
        private List<LearnUser> users;

        public String getName() {
            return name;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getUserAmount() {
            return userAmount;
        }

        public List<LearnUser> getUsers() {
            return users;
        }
    }

    /**
     * Each learner carries only an avatar field.
     */
    public static class LearnUser {

        private String headImage;

        public String getHeadImage() {
            return headImage;
        }
    }
}
