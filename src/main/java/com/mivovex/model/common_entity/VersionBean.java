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

        private int versionCode;

        public int getVersionCode() {
            return versionCode;
        }
    }
}
