/*
 * Divider decoration that draws no divider under the header rows of a HeaderAndFooterWrapper.
 */
package com.mivovex.android.base_adapter.recyclerview.dirver;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivovex.android.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

/**
 * 带头部的列表分割线：HeaderAndFooterWrapper 的头部不画分割线
 */
public class HasHeadDividerItemDecoration extends DividerItemDecoration {

    public HasHeadDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    protected boolean hasDivider(RecyclerView parent, View child) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Any other adapter keeps every divider. With 2 headers, positions 0 and 1 get none and
        // position 2 onward get one. Footers also get one.
        return !(adapter instanceof HeaderAndFooterWrapper)
                || parent.getChildAdapterPosition(child) >= ((HeaderAndFooterWrapper) adapter).getHeadersCount();
    }
}
