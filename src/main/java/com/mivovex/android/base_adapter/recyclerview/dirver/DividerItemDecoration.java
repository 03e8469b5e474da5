/*
 * Item decoration that reserves space after each child and paints a drawable in it. The drawable
 * goes below each child when the orientation is LinearLayoutManager.VERTICAL and to its right
 * otherwise. Nothing is reserved or drawn until setDrawable supplies a drawable, and subclasses
 * skip children by overriding hasDivider. getItemOffsets and onDraw use the same orientation test
 * and the same intrinsic size, so the painted band fills exactly the space that was reserved.
 */
package com.mivovex.android.base_adapter.recyclerview.dirver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：竖向列表画在每项下方，横向列表画在每项右侧
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Context mContext;
    private final int mOrientation;
    /**
     * Stays null until setDrawable runs. While it is null, both overrides do nothing.
     */
    private Drawable mDivider;

    public DividerItemDecoration(Context context, int orientation) {
        mContext = context;
        mOrientation = orientation;
    }

    public void setDrawable(int resId) {
        mDivider = mContext.getResources().getDrawable(resId);
    }

    /**
     * 该项后面是否画分割线
     */
    protected boolean hasDivider(RecyclerView parent, View child) {
        // The default draws a divider after every child, the last one included.
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || !hasDivider(parent, view)) {
            // Skipped children get no offset, so no empty gap is left where no divider is painted.
            outRect.setEmpty();
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The bottom offset equals the intrinsic height. For example, a 2 px drawable leaves 2
            // px under every item.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            // Any orientation other than VERTICAL is treated as horizontal, with the offset on the
            // right edge.
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        // Only children that are currently attached are visited, so the work scales with the
        // visible items.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                // The band starts at the child's bottom and spans its left to right, which is the
                // space reserved above.
                mDivider.setBounds(child.getLeft(), top, child.getRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                mDivider.setBounds(left, child.getTop(), left + mDivider.getIntrinsicWidth(), child.getBottom());
            }
            mDivider.draw(c);
        }
    }
}
