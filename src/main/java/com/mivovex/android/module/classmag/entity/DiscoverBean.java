/*
 * Plain mutable holder for eleven values of one list item: an int icon; the Strings name, sj,
 * guanzhu and content; and three pairs that each hold an int and a String (fenxiang/fenxiang1,
 * pinglun/pinglun1, zan/zan1). Nothing ties the int of a pair to its String, and every setter
 * simply overwrites its own field.
 */
package com.mivovex.android.module.classmag.entity;

public class DiscoverBean {
    private int icon;
    private String name;
    private String sj;
    private String guanzhu;
    private String content;
    /**
     * Stored apart from fenxiang1; for example, setFenxiang(3) leaves getFenxiang1() unchanged.
     */
    private int fenxiang;
    private String fenxiang1;
    private int pinglun;
    private String pinglun1;
    private int zan;
    private String zan1;

    /**
     * Leaves every int at 0 and every String at null until the setters run.
     */
    public DiscoverBean() {
    }

    /**
     * Arguments are positional in field order. Seven of them are Strings, so swapping two of those
     * still compiles and stores the values in the wrong fields.
     */
    public DiscoverBean(int icon, String name, String sj, String guanzhu, String content, int fenxiang, String fenxiang1, int pinglun, String pinglun1, int zan, String zan1) {
        this.icon = icon;
        this.name = name;
        this.sj = sj;
        this.guanzhu = guanzhu;
        this.content = content;
        this.fenxiang = fenxiang;
        this.fenxiang1 = fenxiang1;
        this.pinglun = pinglun;
        this.pinglun1 = pinglun1;
        this.zan = zan;
        this.zan1 = zan1;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSj() {
        return sj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getGuanzhu() {
        return guanzhu;
    }

    public void setGuanzhu(String guanzhu) {
        this.guanzhu = guanzhu;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFenxiang() {
        return fenxiang;
    }

    public void setFenxiang(int fenxiang) {
        this.fenxiang = fenxiang;
    }

    public String getFenxiang1() {
        return fenxiang1;
    }

    public void setFenxiang1(String fenxiang1) {
        this.fenxiang1 = fenxiang1;
    }

    public int getPinglun() {
        return pinglun;
    }

    public void setPinglun(int pinglun) {
        this.pinglun = pinglun;
    }

    public String getPinglun1() {
        return pinglun1;
    }

    public void setPinglun1(String pinglun1) {
        this.pinglun1 = pinglun1;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public String getZan1() {
        return zan1;
    }

    public void setZan1(String zan1) {
        this.zan1 = zan1;
    }



}
