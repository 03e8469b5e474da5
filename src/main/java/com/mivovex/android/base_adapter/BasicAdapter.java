/*
 * RecyclerView adapter base that holds a list of T and leaves binding to BaseHolder. Subclasses
 * still supply onCreateViewHolder.
 */
package com.mivovex.android.base_adapter;

import android.support.v7.widget.RecyclerView;

import com.mivovex.android.base_adapter.recyclerview.base.BaseHolder;

import java.util.List;

/**
 * RecyclerView adapter 基类：数据交给 BaseHolder 绑定，payloads 原样传入
 */
public abstract class BasicAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    protected List<T> mDatas;

    public BasicAdapter(List<T> datas) {
        mDatas = datas;
    }

    @Override
    public void onBindViewHolder(BaseHolder<T> holder, int position) {
        // The two-argument bind goes through the payload version with null payloads, so holders
        // must accept null there.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(BaseHolder<T> holder, int position, List<Object> payloads) {
        // The adapter is set before bindViewHolder, so the holder can reach it while binding.
        holder.setAdapter(this);
        holder.bindViewHolder(mDatas.get(position), position, payloads);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }
}
