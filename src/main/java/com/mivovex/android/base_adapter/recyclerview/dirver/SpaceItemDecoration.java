/*
 * Decoration that adds the same pixel insets around every item and draws nothing.
 */
package com.mivovex.android.base_adapter.recyclerview.dirver;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每项四周留出固定间距（像素）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mLeft, mTop, mRight, mBottom;

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Spaces from neighbouring items add up. For example, top and bottom of 8 leave 16 px
        // between rows.
        outRect.set(mLeft, mTop, mRight, mBottom);
    }
}
