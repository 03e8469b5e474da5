/*
 * Describes one header row: view type, data type, four indexes defaulting to -1.
 */
package com.mivovex.android.module.home.adapter;

public class TreeBean {
    public int first = -1;
    public int second = -1;
    public int third = -1;
    public int four = -1;
    public int type;
    public int dataType;
}
