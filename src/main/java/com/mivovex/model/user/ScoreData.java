/*
 * Wraps a list of point records, each with an id, a title, a change amount and a creation time
 * that is already formatted.
 */
package com.mivovex.model.user;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 积分记录
 */
public class ScoreData extends BaseEntity {

    private List<ScoreItem> data;

    public List<ScoreItem> getData() {
        return data;
    }

    public static class ScoreItem {

        private String id;
        private String title;
        /**
         * The change amount is a string, so any sign or formatting comes through as received, and
         * sums need parsing.
         */
        private String changeValue;
        private String createTimeStr;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getChangeValue() {
            return changeValue;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }
    }
}
