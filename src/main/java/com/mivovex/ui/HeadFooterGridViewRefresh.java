/*
 * A pull-to-refresh grid that uses GridViewWithHeaderAndFooter as its refreshable view so that it
 * can carry a loading footer. createRefreshableView builds the grid and stores it in the inherited
 * mGridView. setScrollLoadEnabled adds or removes a FooterLoadingLayout as that grid's footer.
 */
package com.mivovex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.lee.pullrefresh.ui.FooterLoadingLayout;
import com.lee.pullrefresh.ui.PullToRefreshGridView;

/**
 * 带有header和footer的gridview
 */
public class HeadFooterGridViewRefresh extends PullToRefreshGridView {

    public HeadFooterGridViewRefresh(Context context) {
        this(context, null);
    }

    public HeadFooterGridViewRefresh(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadFooterGridViewRefresh(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // Stored in mGridView so that setScrollLoadEnabled can later cast it back to add and
        // remove the footer.
        GridViewWithHeaderAndFooter listView = new GridViewWithHeaderAndFooter(context);
        mGridView = listView;
        // Registers this object as the grid's scroll listener.
        mGridView.setOnScrollListener(this);
        return listView;
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            // The footer is created once and reused across later enable calls.
            if (mFooterLayout == null) {
                mFooterLayout = new FooterLoadingLayout(getContext());
            }
            ((GridViewWithHeaderAndFooter) mGridView).removeFooterView(mFooterLayout);
            ((GridViewWithHeaderAndFooter) mGridView).addFooterView(mFooterLayout, null, false);
        } else {
            // When disabling, only a footer that was actually created is removed.
            if (mFooterLayout != null) {
                ((GridViewWithHeaderAndFooter) mGridView).removeFooterView(mFooterLayout);
            }
        }
    }
}
