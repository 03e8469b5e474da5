/*
 * Response listing a class's people in two lists, teachers and members, both using the ClassMeber
 * type.
 */
package com.mivovex.model.classlearn;

import com.mivovex.model.basic_entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 班级的老师和成员
 */
public class ClassMemberData extends BaseEntity {

    private ClassMemberBean data;

    public ClassMemberBean getData() {
        return data;
    }

    /**
     * Not Serializable, unlike ClassMeber, so only individual members can be serialized, not this
     * bean.
     */
    public static class ClassMemberBean {

        private List<ClassMeber> teachers;
        private List<ClassMeber> members;

        public List<ClassMeber> getTeachers() {
            return teachers;
        }

        public List<ClassMeber> getMembers() {
            return members;
        }
    }

    /**
     * 班级成员，classType 区分角色
     */
    public static class ClassMeber implements Serializable {

        private String uid;
        private String nickName;
        private String headImage;
        private int classType;
        private String classId;
        private String phone;

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * The only setter, letting client code change a member's displayed name after loading.
         */
        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getClassType() {
            return classType;
        }

        public String getClassId() {
            return classId;
        }

        public String getPhone() {
            return phone;
        }
    }
}
