/*
 * Exposes an item's first letter so lists can be sorted by it.
 */
package com.mivovex.android.utils;

public interface IPinyinComparator {
    /**
     * 按照首字母进行排序
     */
    String getSortLetters();
}
