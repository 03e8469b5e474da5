/*
 * Grid view that holds a tid, a TabClickListener and a list of HomeTabData.HomeTabBean entries for
 * home tabs. The four-argument constructor stores all three before initLayout runs, and initLayout
 * sets nothing up.
 */
package com.mivovex.android.module.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.mivovex.android.module.home.adapter.HomePrepareTabAdapter;
import com.mivovex.android.module.home.presenter.HomePrepareTabPresenter;
import com.mivovex.model.home.HomeTabData;

import java.util.List;

/**
 * 首页 tab布局
 */

public class HomeSubTabView extends GridView {
    HomePrepareTabAdapter mAdapter;
    private HomePrepareTabPresenter mPresenter;
    private String tid;

    private List<HomeTabData.HomeTabBean> mProductList;
    public HomeSubTabView(Context context, String tid,TabClickListener listener, List<HomeTabData.HomeTabBean> data) {
        super(context);
        this.tid = tid;
        this.tabClickListener = listener;
        // The caller's list is kept by reference, not copied.
        mProductList = data;
        initLayout();
    }


    public HomeSubTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public HomeSubTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    TabClickListener tabClickListener;

    private void initLayout() {
    }


    /**
     * Callback that receives a tab's id as a string.
     */
    public interface TabClickListener{
        void onTabCLick(String tabId);
    }
}
