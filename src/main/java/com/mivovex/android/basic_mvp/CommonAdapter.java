/*
 * Base ListView adapter that holds the item list and answers count, item and id lookups from it;
 * subclasses supply only getView.
 */
package com.mivovex.android.basic_mvp;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类: 持有数据列表, 子类只写 getView
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private List<T> mItems = new ArrayList<>();

    public CommonAdapter(Context context) {
        mContext = context;
    }

    /**
     * Swaps in the caller's list as is, with no copy and no view refresh; a null list makes
     * getCount and getItem throw.
     */
    public void setItems(List<T> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
