/*
 * Null-tolerant emptiness checks for collections and arrays: null and size zero both count as
 * empty.
 */
package com.mivovex.utils.ext;

import java.util.Collection;

/**
 * 集合工具
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
