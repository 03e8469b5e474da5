// Stand-in for the pull-to-refresh library's PullToRefreshGridView (com.lee.pullrefresh.ui): with
// scroll loading on, stopping at the end of the grid starts loading more.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> implements AbsListView.OnScrollListener {
    protected GridView mGridView;
    /** 滚动加载时放在网格内的 footer，由子类加入 */
    protected LoadingLayout mFooterLayout;

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        mGridView = new GridView(context);
        mGridView.setOnScrollListener(this);
        return mGridView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return !mGridView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return !mGridView.canScrollVertically(1);
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        return isScrollLoadEnabled() && mFooterLayout != null ? mFooterLayout : super.getFooterLoadingLayout();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isScrollLoadEnabled() && scrollState == SCROLL_STATE_IDLE && isReadyForPullUp()
                && getFooterLoadingLayout().getState() != ILoadingLayout.State.NO_MORE_DATA) {
            startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
