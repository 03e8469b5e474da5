/*
 * Describes one batch-entry form as a list of field definitions plus the records already entered,
 * where each record is itself a list of cells. FildItem keeps a field's current value, type and
 * its own record items, all with setters, so a client can fill in a form in place. RecordItem
 * cells carry field and record identifiers, and only their value is writable.
 */
package com.mivovex.model.notification;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 批量录入：字段及已录入的记录
 */
public class BatchInputData extends BaseEntity {

    private BatchInputBean data;

    public BatchInputBean getData() {
        return data;
    }

    public static class BatchInputBean {

        private List<FildItem> fields;
        /**
         * A list of rows, where each inner list is one record made of RecordItem cells.
         */
        private List<List<RecordItem>> recordList;

        public List<FildItem> getFields() {
            return fields;
        }

        public List<List<RecordItem>> getRecordList() {
            return recordList;
        }
    }

    public static class FildItem {

        private String id;
        private String name;
        /**
         * The name vlaue is used the same way by the field and both of its accessors, so they must
         * change together.
         */
        private String vlaue;
        private int type;
        private List<RecordItem> recordItems;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getVlaue() {
            return vlaue;
        }

        public void setVlaue(String vlaue) {
            this.vlaue = vlaue;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<RecordItem> getRecordItems() {
            return recordItems;
        }

        public void setRecordItems(List<RecordItem> recordItems) {
            this.recordItems = recordItems;
        }
    }

    public static class RecordItem {

        /**
         * fid and rid are only read; value is the one part of a cell that the client can
         * overwrite.
         */
        private String fid;
        private String key;
        private String value;
        private String rid;

        public String getFid() {
            return fid;
        }

        public String getRid() {
            return rid;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
