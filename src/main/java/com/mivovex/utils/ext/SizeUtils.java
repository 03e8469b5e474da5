/*
 * Byte counts per kilobyte, megabyte and gigabyte in powers of 1024; the throwing private
 * constructor blocks instantiation.
 */
package com.mivovex.utils.ext;

/**
 * title:大小单位换算。
 */
public class SizeUtils {
    private SizeUtils() {
        throw new AssertionError();
    }

    public static final long KB_2_BYTE = 1024;
    public static final long MB_2_BYTE = 1024 * 1024;
    public static final long GB_2_BYTE = 1024 * 1024 * 1024;
}
