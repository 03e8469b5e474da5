/*
 * Collects text segments, each with its own color, and builds one SpannableStringBuilder in which
 * every non-empty segment gets a foreground color span over exactly its characters.
 */
package com.mivovex.android.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.LinkedList;

/**
 * 使用sp字符串构建器
 */
public final class ColorStringBuilder {

    private static class StrSeg {
        int color;
        String text;
    }

    private final LinkedList<StrSeg> strSegs = new LinkedList<>();

    public ColorStringBuilder append(final String str, final int color) {
        StrSeg seg = new StrSeg();
        seg.text = str;
        seg.color = color;
        strSegs.add(seg);
        return this;
    }

    public SpannableStringBuilder toSpannable() {
        int pos = 0;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (StrSeg seg : strSegs) {
            String str = seg.text;
            if (!TextUtils.isEmpty(str)) {
                sb.append(str);
                sb.setSpan(new ForegroundColorSpan(seg.color), pos, pos+str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // pos is the running end offset: "ab" red, then "" blue, then "cde" green gives
                // red over 0 to 2, nothing for the empty segment, and green over 2 to 5.
                pos += str.length();
            }
        }
        return sb;
    }
}
