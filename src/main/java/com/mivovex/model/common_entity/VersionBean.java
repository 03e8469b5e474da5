/*
 * Response describing the newest app version: numeric code, display name, package url and update
 * notes.
 */
package com.mivovex.model.common_entity;

import com.mivovex.model.basic_entity.BaseEntity;

/**
 * 最新版本信息
 */
public class VersionBean extends BaseEntity {

    private VersionInfo data;

    public VersionInfo getData() {
        return data;
    }

    public static class VersionInfo {

        /**
         * versionCode is an int, so callers can compare it numerically with the installed code;
         * versionName is only a display string and is not compared here.
         */
        private int versionCode;
        private String versionName;
        private String url;
        private String content;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        /**
         * 安装包地址
         */
        public String getUrl() {
            return url;
        }

        /**
         * 更新说明
         */
        public String getContent() {
            return content;
        }
    }
}
