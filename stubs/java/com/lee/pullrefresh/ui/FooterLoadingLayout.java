// Stand-in for the pull-to-refresh library's FooterLoadingLayout (com.lee.pullrefresh.ui): the
// load-more line at the end of a list.
package com.lee.pullrefresh.ui;

import android.content.Context;

public class FooterLoadingLayout extends LoadingLayout {

    public FooterLoadingLayout(Context context) {
        super(context);
    }

    @Override
    protected String getStateText(State state) {
        switch (state) {
            case RELEASE_TO_REFRESH:
                return "松开加载更多";
            case REFRESHING:
                return "正在加载...";
            case NO_MORE_DATA:
                return "没有更多数据";
            default:
                return "上拉加载更多";
        }
    }
}
