/*
 * A response wrapper whose data field holds the list of ClassItems from a class list reply. The
 * sample reply above also carries error and success, which this class does not declare itself.
 */
package com.mivovex.model.classlearn;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

public class ClassData extends BaseEntity {

    /**
     * data : [{"courseId":"1","courseName":"小班固定","sequence":0},{"courseId":0,"courseName":"中班固定","sequence":0},{"courseId":0,"courseName":"大班固定","sequence":0},{"courseId":0,"courseName":"自建课程","sequence":0}]
     * error : 0
     * success : true
     */

    private List<ClassItems> data;

    /**
     * Returns null until data is set.
     */
    public List<ClassItems> getData() {
        return data;
    }

    public void setData(List<ClassItems> data) {
        this.data = data;
    }
}
