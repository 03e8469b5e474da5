/*
 * Turns relative paths into full server URLs and appends image size query parameters.
 */
package com.mivovex.android.utils;

import com.mivovex.android.BuildConfig;
import com.mivovex.utils.ext.StringUtils;

/**
 * 图片和页面地址处理
 */
public class UrlUtil {

    /** 列表中的小图 */
    public static final String TARGET_SMALL = "small";
    /** 横幅等中图 */
    public static final String TARGET_MIDDLE = "middle";

    /**
     * 相对路径补全为服务器地址, 完整地址原样返回
     */
    public static String wrapHttpURL(String url) {
        // Any value starting with http, including https, is treated as complete and returned
        // unchanged.
        if (StringUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        // A single leading slash is dropped before joining, so "/a.png" and "a.png" give the same
        // result. The host constant is prepended unchanged.
        return BuildConfig.GLOBAL_HOST + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * 图片地址加上需要的图片规格和尺寸(宽高不大于 0 时只带规格)
     */
    public static String wrapImageByType(String url, String target, int width, int height) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        String full = wrapHttpURL(url);
        String size = width > 0 && height > 0 ? "&w=" + width + "&h=" + height : "";
        // An existing query gets "&" instead of "?". For example, "img/a.png" with TARGET_SMALL
        // and 100 by 80 becomes the host plus "img/a.png?target=small&w=100&h=80".
        return full + (full.contains("?") ? "&" : "?") + "target=" + target + size;
    }

    /**
     * url 参数 name 的值, 没有时为 ""
     */
    public static String getValueByName(String url, String name) {
        String value = StringUtils.getUrlParams(url).get(name);
        return value == null ? "" : value;
    }
}
