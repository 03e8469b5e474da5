/*
 * Checks a whole string against the platform WEB_URL pattern; null fails.
 */
package com.mivovex.utils.ext;

import android.util.Patterns;

/**
 * 正则校验
 */
public class RegularUtils {

    public static boolean isRightUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }
}
