/*
 * Adds nothing to ScrollView and exists only as a separate type, with the two standard
 * constructors for code and layout inflation.
 */
package com.mivovex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 下拉刷新 PullToRefreshMyScrollView 内部使用的 ScrollView
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
