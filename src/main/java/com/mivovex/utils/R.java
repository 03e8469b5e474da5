package com.mivovex.utils;

public final class R {
    public static final class id {
        public static final int message_textview = 0x7f0901c3;
        public static final int root_layout = 0x7f090221;
    };
    public static final class string {
        public static final int app_name = 0x7f0e0026;
    };
    public static final class drawable {
        public static final int background_kitkat_gray = 0x7f080062;
        public static final int icon_dark_exit = 0x7f080212;
        public static final int icon_dark_info = 0x7f080213;
    };
    public static final class layout {
        public static final int supertoast = 0x7f0b012e;
    };
    public static final class style {
        public static final int DefaultRootLayout = 0x7f0f00bc;
        public static final int DefaultText = 0x7f0f00bd;
    };
    public static final class dimen {
        public static final int toast_hover = 0x7f07010b;
    };
}
