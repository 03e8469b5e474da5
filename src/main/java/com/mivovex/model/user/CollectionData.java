/*
 * Wraps a list of saved entries, where each keeps its own id separately from the id, name and
 * image address of the resource it points to.
 */
package com.mivovex.model.user;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 我的收藏
 */
public class CollectionData extends BaseEntity {

    private List<CollectionItem> data;

    public List<CollectionItem> getData() {
        return data;
    }

    public static class CollectionItem {

        private String id;
        /**
         * This is a different value from id: id belongs to the saved entry, resourceId to the
         * resource itself, and the two should not be swapped.
         */
        private String resourceId;
        private String resourceName;
        private String resourceImage;

        public String getId() {
            return id;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public String getResourceImage() {
            return resourceImage;
        }
    }
}
