/*
 * Maps a file's extension to a MIME type through the platform MimeTypeMap.
 */
package com.mivovex.utils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 文件类型
 */
public class FileUtil {

    /**
     * 按扩展名得到 MIME 类型, 未知类型时为任意类型
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        // lastIndexOf takes only the last extension, so "a.tar.gz" looks up "gz"; lower-casing
        // with Locale.ROOT makes "PDF" and "pdf" find the same entry on any device locale.
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }
}
