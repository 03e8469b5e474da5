package com.mivovex.android.base_adapter.multiple_adapter;

import android.support.annotation.NonNull;

/**
 * 可保存为byte数组并从byte数组恢复的数据
 */
public interface Savable {
    /**
     * 从byte数组初始化对象
     * @param bytes
     */
    void init(@NonNull byte[] bytes);

    /**
     * 将对象保存成byte数组
     * @return 返回值不能为空
     */
    @NonNull
    byte[] toBytes();

}
