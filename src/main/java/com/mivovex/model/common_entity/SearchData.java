/*
 * Response of a global search: data holds three independent lists of the same SearchItem type, for
 * courses, contents and prepare files.
 */
package com.mivovex.model.common_entity;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 全局搜索结果，按类型分为三个列表
 */
public class SearchData extends BaseEntity {

    private SearchBean data;

    public SearchBean getData() {
        return data;
    }

    public static class SearchBean {

        /**
         * Each list is independent, so any one of them may be null while the others are set.
         */
        private List<SearchItem> courses;
        private List<SearchItem> contents;
        private List<SearchItem> prepareFiles;

        public List<SearchItem> getCourses() {
            return courses;
        }

        public List<SearchItem> getContents() {
            return contents;
        }

        public List<SearchItem> getPrepareFiles() {
            return prepareFiles;
        }
    }

    /**
     * One item type serves all three lists, so fields such as title, name, image, imageUrl and
     * fileName may be set for some result kinds and null for others.
     */
    public static class SearchItem {

        private String id;
        private String name;
        private String title;
        private String image;
        private String imageUrl;
        private String fileName;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
