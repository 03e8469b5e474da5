/*
 * A shared store for one CommCacheBean, reached through a lazily created singleton. setCacheInfo
 * serializes the bean to JSON with GsonUtils and writes it under a key equal to CACHE_NAME, and
 * getCacheInfo reads it back through the base class.
 */
package com.mivovex.android.databases.business;

import com.mivovex.android.databases.base_logic.BasePrefDao;
import com.mivovex.android.network_helper.GsonUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.model.common_entity.CommCacheBean;

/**
 * 公共缓存存储
 */
public class CommOperation extends BasePrefDao<CommCacheBean> {
    private final static String CACHE_NAME = "cache_common";
    private static CommOperation instance = null;

    private CommOperation() {
        super(CACHE_NAME, 1, CommCacheBean.class);
        // Registers with the default EventBus when the object is built, and getInstance builds it
        // at most once.
        EventBus.getDefault().register(this);
    }

    public static CommOperation getInstance() {
        synchronized (CommOperation.class) {
            if (instance == null) {
                instance = new CommOperation();
            }
        }
        return instance;
    }

    public void setCacheInfo(CommCacheBean userBean) {
        if (userBean != null) {
            String cacheString = GsonUtils.parseToString(userBean);
            setCacheWithKey(CACHE_NAME, cacheString);
        }
    }

    /** 获取公共缓存 */
    public CommCacheBean getCacheInfo() {
        return getFromCacheWithKey(CACHE_NAME);
    }


}
