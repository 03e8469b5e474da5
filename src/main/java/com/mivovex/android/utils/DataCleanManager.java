/*
 * Reports and clears the app's internal and external cache directories. Each tree is walked
 * recursively, with a null directory handled as empty in both paths.
 */
package com.mivovex.android.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * 缓存大小统计和清除(内部和外部缓存目录)
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        // A null external cache dir adds zero. Formatter turns the byte total into a readable size
        // string.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles gives null for a plain file, so the entry's own length is counted. An
            // unreadable directory also lands here.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory is emptied first because File.delete removes a directory only when it is
            // empty. The top cache directories themselves are kept.
            deleteChildren(child);
            child.delete();
        }
    }
}
