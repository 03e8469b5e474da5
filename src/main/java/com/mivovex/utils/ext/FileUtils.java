/*
 * Path helpers. getFileName returns the whole string when there is no slash, because lastIndexOf
 * gives -1 and substring(0) follows.
 */
package com.mivovex.utils.ext;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /** 路径或 url 最后一个 / 之后的部分 */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }
}
