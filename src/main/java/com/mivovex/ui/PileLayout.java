/*
 * Lays children out left to right, each shifted back by mPileWidth so it covers the end of the
 * previous one, and sizes itself to the resulting strip.
 */
package com.mivovex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 横向叠放子 view（如头像），后一个压住前一个的一部分
 */
public class PileLayout extends ViewGroup {
    /** 相邻两个子 view 重叠的宽度 */
    private final int mPileWidth;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10dp converted to pixels, for example 30 at density 3.
        mPileWidth = (int) (10 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get the parent's specs minus padding, but nothing is taken off for the overlap.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child counts in full and every later one minus the overlap. For example,
            // three 40px children with a 10px overlap give 40 + 30 + 30 = 100.
            width += child.getMeasuredWidth() - (i == 0 ? 0 : mPileWidth);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize caps the total at an AT_MOST limit or replaces it with an EXACTLY size.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            // The next child starts where this one ends minus the overlap. Later children are
            // drawn on top because they come later in drawing order.
            left += child.getMeasuredWidth() - mPileWidth;
        }
    }
}
