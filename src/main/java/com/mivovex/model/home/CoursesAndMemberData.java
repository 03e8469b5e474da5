/*
 * Wraps a list of categories, each with an id, a name and its own list of course items. All values
 * are read through getters and default to null.
 */
package com.mivovex.model.home;

import com.mivovex.model.basic_entity.BaseEntity;
import com.mivovex.model.courses.CourseItem;

import java.util.List;

/**
 * 分类及其课程
 */
public class CoursesAndMemberData extends BaseEntity {

    private List<CoursesBean> data;

    public List<CoursesBean> getData() {
        return data;
    }

    /**
     * One category whose courses list may be null or empty, independently of the category's own id
     * and name.
     */
    public static class CoursesBean {

        private String id;
        private String name;
        private List<CourseItem> courses;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<CourseItem> getCourses() {
            return courses;
        }
    }
}
