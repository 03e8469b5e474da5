/*
 * Holds the classes that can receive a notice, each with its members, as a BaseEntity whose data
 * list carries the payload. Fields are only read through getters. The select flags on classes and
 * members are client-side state that starts false and is set and read by the notice adapter.
 */
package com.mivovex.android.module.notification.presenter;

import com.mivovex.model.basic_entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 可发通知的班级及其成员
 */
public class NoticeClassData extends BaseEntity {

    /**
     * Nothing in this class assigns it, so it stays null unless filled from outside.
     */
    private List<NoticeClass> data;

    public List<NoticeClass> getData() {
        return data;
    }

    public static class NoticeClass implements Serializable {

        private String id;
        private String name;
        /**
         * Returned by reference, so select changes the adapter makes on members are seen by anyone
         * holding this class.
         */
        private List<ClassUser> classUsers;
        private boolean select;//客户端选中状态

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ClassUser> getClassUsers() {
            return classUsers;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class ClassUser implements Serializable {

        private String uid;
        private String nickName;
        private boolean select;//客户端选中状态

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
