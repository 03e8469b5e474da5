/*
 * Home screen with a search button, a message button with an unread dot, and a tab strip over a
 * ViewPager whose tabs come from HomeTabListPresenter. bindData asks the presenter for tabs, and
 * the presenter answers through the IHomeTabView callbacks. onSetDataForTab builds MyAdapter and
 * attaches it to the pager shortly after, while onEmptyView shows the empty message. Each tab
 * becomes a prepare-course page or a regular home page, chosen by its dtype.
 */
package com.mivovex.android.module.home.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.MyFragmentPagerAdapter;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicFragment;
import com.mivovex.android.module.common.activity.GlobalSearchActivity;
import com.mivovex.android.module.frame.activity.MainActivity;
import com.mivovex.android.module.home.presenter.HomeTabListPresenter;
import com.mivovex.android.module.home.view.IHomeTabView;
import com.mivovex.android.module.notification.activity.ClassMsgActivity;
import com.mivovex.android.widget.CircleView;
import com.mivovex.model.home.HomeTabData;
import com.mivovex.ui.CustomSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BasicFragment implements IHomeTabView {

    /**
     * These are static, so the views can be reached without a fragment instance; each initView
     * overwrites them with the newest fragment's views.
     */
    public static ViewPager mViewPager;
    public static CustomSlidingTabLayout mIndicator;
    public static View msgView;
    public static ImageView mSearchView;
    public static ImageView mHomeBg;
    private LinearLayout mTitlebar;
    HomeTabListPresenter mPresenter;
    private List<HomeTabData.HomeTabBean> mTabTitles = new ArrayList<>();

    public MainActivity activity;
    private View mEmptyView;
    private TextView mEmptyTv;
    private HomePaggerItemFragment paggerItemFragment;
    private CircleView mViewDot;
    MyAdapter mAdapter;

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_home, null);
        mTitlebar = view.findViewById(R.id.titlebar);
        mHomeBg = view.findViewById(R.id.ll_home_bg);
        mIndicator = view.findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = view.findViewById(R.id.id_stickynavlayout_viewpager);
        mEmptyView = view.findViewById(R.id.empty_view);
        mEmptyView.setVisibility(View.GONE);
        mViewDot = view.findViewById(R.id.view_dot);
        mViewDot.setCircleColor(0xffee5a0a);
        mViewDot.setVisibility(View.INVISIBLE);
        mEmptyTv = view.findViewById(R.id.tv_sub_tips);

        mSearchView = view.findViewById(R.id.tv_global_search);
        msgView = view.findViewById(R.id.img_message);
        // Casts the host, so this fragment can only be attached to a MainActivity; any other host
        // throws ClassCastException here.
        activity = (MainActivity) getActivity();
        return view;
    }

    @Override
    public void bindData() {
        // mPresenter is set only in getPresenter, so getPresenter must have run before bindData,
        // or this call throws NullPointerException.
        mPresenter.getTabData();
        updateTabStyles();
    }

    @Override
    public void setListener() {
        mSearchView.setOnClickListener(this);
        msgView.setOnClickListener(this);
    }

    private void initFragment() {
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);
    }


    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null)
            mPresenter = new HomeTabListPresenter(getContext(), this);
        return mPresenter;
    }

    @Override
    public void onSetDataForTab(List<HomeTabData.HomeTabBean> data) {
        mTabTitles = data;
        // Pages are created through the activity's fragment manager, not this fragment's child
        // manager, so the activity owns them.
        mAdapter = new MyAdapter(getActivity().getSupportFragmentManager(), mTabTitles);
        // Pager setup waits 10 ms on the indicator's queue. The runnable reads mAdapter when it
        // runs, so if tabs arrive twice before then, both runs attach the latest adapter.
        mIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                initFragment();
                mIndicator.setCurrentTab(0);
            }
        }, 10);
    }

    @Override
    public void onEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyTv.setText("暂无数据");
    }

    @Override
    public void onUpdateMsgDot(int type) {
        // Only type 0 shows the dot; other values leave it as it is, and tapping the message
        // button hides it again.
        if (type == 0) {
            mViewDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getTabData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_global_search:
                GlobalSearchActivity.startMe(getContext());
                break;
            case R.id.img_message:
                mViewDot.setVisibility(View.INVISIBLE);
                ClassMsgActivity.startMe(getContext());
                break;
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabTitles.size(); i++) {
            mIndicator.getChildAt(i);
        }
    }

    class MyAdapter extends MyFragmentPagerAdapter {
        List<HomeTabData.HomeTabBean> tabBeans;

        public MyAdapter(FragmentManager fm, List<HomeTabData.HomeTabBean> data) {
            super(fm);
            this.tabBeans = data;
        }

        @Override
        public int getCount() {
            return tabBeans.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabBeans.get(position).getName();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as gone on each data change, so
            // getItem rebuilds all pages.
            return POSITION_NONE;
        }

        @Override
        public long getItemId(int position) {
            return baseId + position;
        }

        @Override
        public Fragment getItem(int position) {
            // Tabs whose dtype is 9 get a prepare-course page and all others get a regular page,
            // each built with the tab's id.
            return (tabBeans.get(position).getDtype() == 9 )?HomePrepareCourseFragment.newInstance(tabBeans.get(position).getId()):
                    HomePaggerItemFragment.newInstance(tabBeans.get(position).getId());
        }

        private long baseId = 0;

        /**
         * With n of 0 or more, new ids never overlap old ones: with 3 tabs and baseId 0, the ids
         * are 0 to 2; after notifyChangeInPosition(1), baseId is 4 and the ids are 4 to 6.
         */
        public void notifyChangeInPosition(int n) {
            // shift the ID returned by getItemId outside the range of all previous fragments
            baseId += getCount() + n;
        }
    }

}
