/*
 * Wraps a list of messages, each with an id, text and a creation time that is already formatted as
 * a string, so no date parsing happens here.
 */
package com.mivovex.model.user;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 系统消息
 */
public class SysMsgData extends BaseEntity {

    private List<SysMsgItem> data;

    public List<SysMsgItem> getData() {
        return data;
    }

    public static class SysMsgItem {

        private String id;
        private String content;
        private String createTimeStr;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }
    }
}
