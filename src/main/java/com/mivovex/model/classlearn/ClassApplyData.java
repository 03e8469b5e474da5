/*
 * Response carrying join applications; each item holds server fields plus a select flag set only
 * by client code.
 */
package com.mivovex.model.classlearn;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 入班申请列表
 */
public class ClassApplyData extends BaseEntity {

    /**
     * No initializer, so this stays null unless filled.
     */
    private List<ApplyItem> data;

    public List<ApplyItem> getData() {
        return data;
    }

    public static class ApplyItem {

        private String id;
        private String nickname;
        private String headimage;
        private int status;
        private boolean select;//客户端选中状态

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimage() {
            return headimage;
        }

        public int getStatus() {
            return status;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
