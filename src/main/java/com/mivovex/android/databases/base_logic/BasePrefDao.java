/*
 * Caches JSON strings in a private SharedPreferences file named after the cache, with one entity
 * class per instance. The constructor compares the stored version with the requested one and wipes
 * the file when they differ. Reads parse the stored string back into the entity class with
 * GsonUtils, so stored values must be JSON of that class.
 */
package com.mivovex.android.databases.base_logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivovex.android.app_manager.ApplicationHelper;
import com.mivovex.android.network_helper.GsonUtils;

/**
 * SharedPreferences 存储的基类: 每个缓存一个文件, 值是实体的 JSON 字符串。
 * 文件中记录版本号, 版本变化时清空(onUpgrade)。
 */
public class BasePrefDao<T> {

    private static final String KEY_VERSION = "cache_version";

    private final SharedPreferences mPreferences;
    private final String mCacheName;
    private final Class<T> mClazz;

    public BasePrefDao(String cacheName, int version, Class<T> clazz) {
        mCacheName = cacheName;
        mClazz = clazz;
        mPreferences = ApplicationHelper.getInstance().getContext()
                .getSharedPreferences(cacheName, Context.MODE_PRIVATE);
        // A missing version defaults to the requested one, so a new file is not wiped; stored 1
        // with requested 2 clears it.
        if (mPreferences.getInt(KEY_VERSION, version) != version) {
            onUpgrade();
        }
        // Runs after any clear, so the version entry that clear removed is written back.
        mPreferences.edit().putInt(KEY_VERSION, version).apply();
    }

    /**
     * 清空此缓存的所有内容
     */
    public void onUpgrade() {
        mPreferences.edit().clear().apply();
    }

    public void setCacheWithKey(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * 没有存过时为 null
     */
    public T getFromCacheWithKey(String key) {
        String value = mPreferences.getString(key, null);
        return value == null ? null : GsonUtils.parseFromString(value, mClazz);
    }

    /** 以缓存名为 key 存储 */
    public void setCacheWithoutKey(String value) {
        setCacheWithKey(mCacheName, value);
    }

    public T getFromCacheWithoutKey() {
        return getFromCacheWithKey(mCacheName);
    }
}
