/*
 * Builds TreeMaps of request parameters so they iterate in key order when a signature is computed.
 */
package com.mivovex.android.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数按名称排序, 供请求头签名使用
 */
public class SignUtils {

    public static TreeMap<String, Object> getTreeMap(Map<String, ?> params) {
        // Copies the entries into natural String key order. For example, keys b, a, c iterate as
        // a, b, c.
        return new TreeMap<String, Object>(params);
    }

    /**
     * 整段请求体作为一个参数 body; 空内容时为空
     */
    public static TreeMap<String, Object> getTreeMap(String body) {
        TreeMap<String, Object> map = new TreeMap<>();
        if (body != null && body.length() > 0) {
            map.put("body", body);
        }
        return map;
    }
}
