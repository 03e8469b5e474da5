/*
 * Wraps a list of feedback entries, each holding only text and a preformatted creation time. The
 * entries have no id of their own.
 */
package com.mivovex.model.user;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 意见反馈列表
 */
public class SuggestionData extends BaseEntity {

    private List<SuggestionItem> data;

    public List<SuggestionItem> getData() {
        return data;
    }

    public static class SuggestionItem {

        private String content;
        private String createTimeStr;

        public String getContent() {
            return content;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }
    }
}
