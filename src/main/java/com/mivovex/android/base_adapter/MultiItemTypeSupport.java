/*
 * Lets an adapter pick each item's view type and layout resource.
 */
package com.mivovex.android.base_adapter;

/**
 * @Description 多布局数据支持父类
 */
public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int itemType, T item);

    int getViewTypeCount();

    int getItemViewType(int pos, T item);
}
