/*
 * Shows one category of class items, chosen by the "type" argument, in a pull-to-refresh list
 * whose footer opens the create-class or search-and-join screen. ClassPresenter fetches pages and
 * reports back through onBindClassData or onClassDataFailure, which fill the shared mDatas list
 * behind the adapter. getPresenter must create the presenter before bindData runs, and bindData
 * must run before setListener because it creates the footer text view. The first fetch happens
 * once, when the fragment is both bound and visible.
 */
package com.mivovex.android.module.home.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicFragment;
import com.mivovex.android.module.classmag.activity.ClassSearchJoinActivity;
import com.mivovex.android.module.classmag.activity.CreateClassActivity;
import com.mivovex.android.module.home.adapter.ClassItemAdapter;
import com.mivovex.android.module.home.presenter.ClassPresenter;
import com.mivovex.android.module.home.view.IClassView;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.model.classlearn.ClassItems;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.MyDisplayMetrics;

import java.util.ArrayList;
import java.util.List;

public class SubClassFragment extends BasicFragment implements IClassView, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Read from the arguments in bindData; 1 and 2 select the footer label and action, and the
     * value is also passed to the presenter and adapter.
     */
    private int classType;
    private PullToRefreshListView mRefreshListView;
    private ListView mListView;
    private ClassPresenter mPresenter;
    /**
     * Owned by this fragment and passed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<ClassItems> mDatas = new ArrayList<>();
    private ClassItemAdapter mAdapter;
    /**
     * Set on the first onVisible so the automatic initial load runs once per fragment instance;
     * later loads come from pulls or retries.
     */
    private boolean mIsLoad=false;
    private View mFooter;
    TextView mTvFooter;

    @Override
    public View initView() {
        View layout = View.inflate(getContext(), R.layout.fragment_home_classlist, null);
        mRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.refreshListView);
        mListView = mRefreshListView.getRefreshableView();
        setAttrForListView();
        return layout;
    }

    private void setAttrForListView() {
        mListView.setDivider(new ColorDrawable(0xFFF0F0F2));
        mListView.setDividerHeight(UIHelper.dip2px(10));
        mListView.setCacheColorHint(0);
        mListView.setSelector(new ColorDrawable(0));
        // Left, top and right get 12dp, and clipToPadding is off so rows scroll through the
        // padding instead of being cut at its edge.
        mListView.setPadding(UIHelper.dip2px(12), UIHelper.dip2px(12), UIHelper.dip2px(12), 0);
        mListView.setClipToPadding(false);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setVerticalFadingEdgeEnabled(false);
    }

    @Override
    public void bindData() {
        classType =getArguments().getInt("type");
        mPresenter.setType(classType);
            mAdapter = new ClassItemAdapter(getContext(),mDatas,R.layout.item_home_class);
            mAdapter.setType(classType);
        mFooter = View.inflate(getActivity(), R.layout.footer_class, null);
        mTvFooter = (TextView) mFooter.findViewById(R.id.txt_footer_class);
        mTvFooter.setText(classType ==1?"创建一个班级":"加入一个班级");
        // The footer height is 44dp converted to pixels, e.g. 44 × 3.0 density = 132 px.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (44 * MyDisplayMetrics.getDensity()));
        mFooter.setLayoutParams(params);
        // Added before setAdapter, which older Android versions require, and passed false so the
        // footer is not a selectable list item.
        mListView.addFooterView(mFooter, null, false);
        mListView.setFooterDividersEnabled(true);

        mListView.setAdapter(mAdapter);
        // If the fragment was already visible before binding, onVisible may have found no adapter
        // yet, so the first load is started here.
        if (mIsVisible) {
            onVisible();
        }
    }

    @Override
    public void onVisible() {
        if (!mIsLoad) {
            mIsLoad=true;
            mPresenter.getFirstClass(true);
        }
    }

    @Override
    public void setListener() {
        mTvFooter.setOnClickListener(this);
        mRefreshListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case  R.id.txt_footer_class:
                // Type 2 opens search-and-join for a result and every other type opens class
                // creation, matching the footer label chosen in bindData.
                if (classType ==2){
                    ClassSearchJoinActivity.startMeForResult(getActivity());
                }else{
                    CreateClassActivity.startMe(getActivity());
                }
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ClassPresenter(getContext(), this);
        }
        return mPresenter;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.getFirstClass(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks the presenter for the next page, which comes back through onBindClassData
        // with a page number above 1.
        mPresenter.getMoreVouchers();
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getFirstClass(true);
    }

    /**
     * Both header and footer indicators are stopped because callers do not track which gesture
     * started the load.
     */
    private void loadComplete() {
        mRefreshListView.onPullUpRefreshComplete();
        mRefreshListView.onPullDownRefreshComplete();
    }

    public static SubClassFragment getInstance(int type){
        SubClassFragment subClassFragment = new SubClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        subClassFragment.setArguments(bundle);
        return subClassFragment;
    }
    @Override
    public void onBindClassData(List<ClassItems> list, int page) {
        mRefreshListView.setVisibility(View.VISIBLE);
        loadComplete();
        // Page 1 or lower replaces the list and higher pages append, e.g. 10 items on page 1 then
        // 5 on page 2 give 15 rows; an empty or null list still clears on page 1.
        if (page <= 1) {
            mDatas.clear();
        }
        if (!ListUtils.isEmpty(list)) {
            mDatas.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClassDataFailure(int currentPage) {
        loadComplete();
        // Only a failed first page shows the network error view; a failed later page just stops
        // the spinner and keeps the rows already shown.
        if (currentPage <=1) {
            onNetworkError();
        }
    }

    @Override
    public void updateClass(Integer type) {
        // Types 1 and 2 both start an animated pull-down refresh; any other value is ignored.
        if (type ==1){
            mRefreshListView.doPullRefreshing(true,400);
        }else if (type ==2){
            mRefreshListView.doPullRefreshing(true,400);
        }
    }

}
