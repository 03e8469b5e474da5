/*
 * RecyclerView adapter with a single item layout. Every view type gets a holder inflated from
 * mLayoutId, and binding passes the item at that position to convert.
 */
package com.mivovex.android.base_adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * RecyclerView 通用单布局 adapter，子类只需实现 convert
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so subclasses that override getItemViewType still get the same
        // layout.
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is read at the adapter position, so the list must keep its size between notify
        // calls or get throws.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
