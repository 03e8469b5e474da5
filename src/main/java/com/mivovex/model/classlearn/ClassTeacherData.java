package com.mivovex.model.classlearn;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * A response wrapper whose data holds a list of ClassMemberData.ClassMeber entries, the class
 * member list in the sample comment.
 */
public class ClassTeacherData extends BaseEntity {


    /**
     * data : 班级成员列表
     * error : 0
     * success : true
     */

    private List<ClassMemberData.ClassMeber> data;

    /**
     * Returns null if the reply had no data.
     */
    public List<ClassMemberData.ClassMeber> getData() {
        return data;
    }

    public void setData(List<ClassMemberData.ClassMeber> data) {
        this.data = data;
    }

}
