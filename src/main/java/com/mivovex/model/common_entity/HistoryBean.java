/*
 * Holds search terms; its setter lets client code fill and store it, though it also inherits the
 * response status fields.
 */
package com.mivovex.model.common_entity;

import com.mivovex.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 本地保存的搜索历史
 */
public class HistoryBean extends BaseEntity {

    private List<String> historyList;

    public List<String> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<String> historyList) {
        this.historyList = historyList;
    }
}
