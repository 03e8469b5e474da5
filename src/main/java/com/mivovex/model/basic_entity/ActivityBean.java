/*
 * A plain data holder for one activity entry: id, type, picture URL, link, name, font colour,
 * weight and layout direction. It also holds a list of nested ActivityBean children, so entries
 * can form a tree of any depth. The accessors only read and write fields, with no validation or
 * defaults.
 */
package com.mivovex.model.basic_entity;

import java.util.List;

/**
 * Classname ActivityBean
 * Package com.mivovex.model.basic_entity
 */
public class ActivityBean {
    private String actId;
    private String actType;//： 类型
    private String actPicUrl;// 活动图片url
    private String actUrl;//链接
    private String actName;
    private String fontColor;//字体颜色
    /**
     * Stays 0 until set.
     */
    private int weight;//权重
    /**
     * Each child is itself an ActivityBean, so a child can have children of its own. The list is
     * null until setSubActList is called, so callers walking the tree must check for null.
     */
    private List<ActivityBean> subActList;//子活动列表
    /**
     * Stored as a free string; nothing here checks that it holds one of the two documented values.
     */
    private String direction;//方向 {“row”：横向；”column”：纵向}

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public List<ActivityBean> getSubActList() {
        return subActList;
    }

    public void setSubActList(List<ActivityBean> subActList) {
        this.subActList = subActList;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getActPicUrl() {
        return actPicUrl;
    }

    public void setActPicUrl(String actPicUrl) {
        this.actPicUrl = actPicUrl;
    }

    public String getActUrl() {
        return actUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }
}
