/*
 * Static string checks and formatting: two precompiled regexes for mobile numbers and emails, a
 * price formatter over BigDecimal, and a query-string splitter.
 */
package com.mivovex.utils.ext;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Anchored at both ends: a 1 followed by exactly ten digits, so a "+86" prefix, spaces or
     * dashes fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * Requires at least one dot after the @, so "a@localhost" fails while "a.b+c@x-y.cn" passes.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** 11 位、以 1 开头的手机号 */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /**
     * 价格保留两位小数, 前面加同样字号的货币符号, 如 ("99.5", "¥") -> "¥99.50"
     */
    public static String convertPriceSame(String price, String symbol) {
        // ROUND_HALF_UP at scale 2 turns "99.995" into "100.00" and "1.234" into "1.23", and
        // toPlainString avoids exponent notation. A price that is not a decimal number makes the
        // constructor throw NumberFormatException.
        return symbol + new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * url 中 ? 之后的参数, 不解码
     */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        // Splits on "&" only. A pair needs "=" after at least one character, so "a=1&=2&flag"
        // keeps only a. The value runs past any later "=", and a repeated key keeps the last
        // value.
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
