/*
 * Adapts an X5WebView to the pull-to-refresh base by creating it and telling the base when the
 * page is scrolled to its top or bottom.
 */
package com.mivovex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.tencent.x5web.X5WebView;

/**
 * 可下拉刷新的X5网页
 */
public class PullToRefreshX5WebView extends PullToRefreshBase<X5WebView> {

    public PullToRefreshX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected X5WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new X5WebView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return mRefreshableView.getWebScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        // Content height is multiplied by getScale before comparing: content 1000 at scale 1.5
        // gives 1500, which scroll 1100 plus height 400 reaches.
        return mRefreshableView.getWebScrollY() + mRefreshableView.getHeight()
                >= mRefreshableView.getContentHeight() * mRefreshableView.getScale();
    }
}
