/*
 * Response holding a list of CourseItem, the same model used for single courses.
 */
package com.mivovex.model.courses;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 课程列表
 */
public class CourseListData extends BaseEntity {

    private List<CourseItem> data;

    public List<CourseItem> getData() {
        return data;
    }
}
