/*
 * Measures to the full height of all its rows, so an enclosing container does the scrolling
 * instead.
 */
package com.mivovex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的 ListView：高度撑开显示全部条目，用于嵌套在滚动控件或列表项中
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a measure spec can hold makes ListView measure every item
        // and report their total height. A larger value would overflow into the mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
