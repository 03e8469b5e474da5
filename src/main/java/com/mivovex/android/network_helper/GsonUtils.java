/*
 * Converts objects to and from JSON through one Gson instance that is shared by every call.
 */
package com.mivovex.android.network_helper;

import com.google.gson.Gson;

/**
 * 对象与 JSON 字符串互转
 */
public class GsonUtils {

    private static final Gson sGson = new Gson();

    public static String parseToString(Object object) {
        return sGson.toJson(object);
    }

    /**
     * 内容为空或不是合法 JSON 时为 null
     */
    public static <T> T parseFromString(String json, Class<T> clazz) {
        try {
            // Only JsonSyntaxException is turned into null. Any other exception from Gson still
            // reaches the caller.
            return sGson.fromJson(json, clazz);
        } catch (com.google.gson.JsonSyntaxException e) {
            return null;
        }
    }
}
