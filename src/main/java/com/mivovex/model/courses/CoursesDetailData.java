package com.mivovex.model.courses;

import com.mivovex.model.basic_entity.BaseEntity;

import java.io.Serializable;

/**
 * A Serializable response wrapper holding one CourseItem in data for a course detail reply.
 */
public class CoursesDetailData extends BaseEntity implements Serializable {

    private CourseItem data;

    public CourseItem getData() {
        return data;
    }

    public void setData(CourseItem data) {
        this.data = data;
    }
}
