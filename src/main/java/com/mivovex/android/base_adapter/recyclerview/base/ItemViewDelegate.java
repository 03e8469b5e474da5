/*
 * Handles one kind of item: its layout, which items it claims, and how it fills a holder.
 */
package com.mivovex.android.base_adapter.recyclerview.base;

/**
 * @Description 将按类型加载具体的item封装成delegate
 */
public interface ItemViewDelegate<T>
{
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
