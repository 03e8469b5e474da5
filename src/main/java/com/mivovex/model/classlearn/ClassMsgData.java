/*
 * Response wrapping class messages under data.messages; each message carries class, sender,
 * content, attachment and participation fields, all read-only.
 */
package com.mivovex.model.classlearn;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 班级消息列表
 */
public class ClassMsgData extends BaseEntity {

    private ClassMsgBean data;

    public ClassMsgBean getData() {
        return data;
    }

    /**
     * An extra object between data and the list, matching a response where messages sit inside an
     * object.
     */
    public static class ClassMsgBean {

        private List<ClassMsgMessage> messages;

        public List<ClassMsgMessage> getMessages() {
            return messages;
        }
    }

    public static class ClassMsgMessage {

        private String id;
        private String cid;
        private String uid;
        private String className;
        private String logo;
        private String content;
        /**
         * type and typeName arrive as separate strings; nothing here maps one to the other.
         */
        private String type;
        private String typeName;
        private String sourceId;
        private String messageTime;
        /**
         * showType, status and edit are int codes whose values are not defined in this class.
         */
        private int showType;
        private int status;
        private int edit;
        /**
         * Both stay null when the response omits them.
         */
        private String fileName;
        private String filePath;
        /**
         * joinNum and allNum are strings, unlike the int counts in ClassMsgStatisticsData, so
         * parse them before comparing.
         */
        private String joinNum;
        private String allNum;

        public String getId() {
            return id;
        }

        public String getCid() {
            return cid;
        }

        public String getUid() {
            return uid;
        }

        public String getClassName() {
            return className;
        }

        public String getLogo() {
            return logo;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getMessageTime() {
            return messageTime;
        }

        public int getShowType() {
            return showType;
        }

        public int getStatus() {
            return status;
        }

        public int getEdit() {
            return edit;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getJoinNum() {
            return joinNum;
        }

        public String getAllNum() {
            return allNum;
        }
    }
}
