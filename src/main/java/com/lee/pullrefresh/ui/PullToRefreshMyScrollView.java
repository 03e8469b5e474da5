/*
 * Plugs a scroll view into the pull-to-refresh base: it builds the inner view and answers the
 * base's two questions of whether a pull down or a pull up may start.
 */
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.mivovex.ui.MyScrollView;

public class PullToRefreshMyScrollView extends
        PullToRefreshBase<ScrollView> {

    public PullToRefreshMyScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshMyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshMyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
    protected MyScrollView createRefreshableView(Context context, AttributeSet attrs) {
        MyScrollView scrollView = new MyScrollView(context);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        View scrollViewChild = mRefreshableView.getChildAt(0);
        if (null != scrollViewChild) {
            // Ready once scrolled to the bottom: with a child 1200 pixels tall in this
            // 800-pixel-tall wrapper, that is any scroll of 400 or more.
            return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }

}
