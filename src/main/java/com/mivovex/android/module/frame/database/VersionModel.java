/*
 * Stores the latest version-check response as a JSON string through VersionOperation and reads it
 * back as a VersionBean, so the home screen's update check works from the cached copy.
 */
package com.mivovex.android.module.frame.database;

import com.mivovex.android.databases.business.VersionOperation;
import com.mivovex.android.network_helper.GsonUtils;
import com.mivovex.model.common_entity.VersionBean;

/**
 * 版本信息Model，因为首页有版本检查
 */

public class VersionModel {

    private VersionOperation mOperation;

    public VersionModel() {
        mOperation = new VersionOperation();
    }

    /**
     * 缓存版本检查数据
     *
     * @param bean 版本检查数据数据
     */
    public void cacheVersionInfo(VersionBean bean) {
        mOperation.setCacheWithoutKey(GsonUtils.parseToString(bean));
    }

    /**
     * 获取缓存版本检查数据
     *
     * @return 获取版本检查数据
     */
    public VersionBean getCacheVersionInfo() {
        return mOperation.getFromCacheWithoutKey();
    }

}
