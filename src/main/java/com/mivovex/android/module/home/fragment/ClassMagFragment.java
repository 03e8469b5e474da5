/*
 * Builds a two-tab discovery screen: a ViewPager holding a recommend page and an attention page,
 * with a MagicIndicator tab strip above it. bindData runs init, which creates or reuses the two
 * page fragments, sets the pager adapter and then wires the strip to the pager. The strip's titles
 * are read from mTablist and mDataList by index, so both lists and the page list must line up.
 * Switching tabs refreshes the page being switched to. The publish button opens the publish
 * screen, or the login screen when there is no real login.
 */
package com.mivovex.android.module.home.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicFragment;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.classmag.activity.DiscoverPublishActivity;
import com.mivovex.android.module.classmag.adapter.DiscoverViewPagerAdapter;
import com.mivovex.android.module.classmag.fragment.DiscoverAttentionFragment;
import com.mivovex.android.module.classmag.fragment.DiscoverRecommendFragment;
import com.mivovex.android.module.common.activity.LoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ClassMagFragment extends BasicFragment {


    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private List<String> mTablist;
    private ImageView mDispatch;
    private DiscoverViewPagerAdapter mDiscoverViewPagerAdapter;
    private DiscoverRecommendFragment mRecommendFragment;
    private DiscoverAttentionFragment mAttentionFragment;
    private MagicIndicator mTablayout;
    private ImageView mSearch;
    /**
     * Secondary labels, one per tab; their count sets how many titles the strip draws, so it must
     * equal the number of entries in mTablist and pages.
     */
    private final String[] CHANNELS = new String[]{"HOT", "FOLLOWL"};
    /**
     * Arrays.asList gives a fixed-size list backed by CHANNELS, so nothing can be added to it or
     * removed from it.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_home_classmag, null);
        mViewPager = view.findViewById(R.id.vp_discover_viewpager);
        mDispatch = view.findViewById(R.id.iv_discover_dispatch);
        mTablayout = view.findViewById(R.id.mi_discover_tablayout);
        return view;
    }

    @Override
    public void bindData() {
        init();
    }

    @Override
    public void setListener() {
        // The publish screen opens only for a real login; any other state sends the user to the
        // login screen.
        mDispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserOperation.getInstance().isRealLogin()){
                    DiscoverPublishActivity.startMe(getContext());
                } else {
                    LoginActivity.startMe(getContext(),1);
                }
            }
        });
    }

    /**
     * Must run after initView because it uses mViewPager and mTablayout; the page order here,
     * recommend then attention, is what the index checks in onDeselected depend on.
     */
    private void init() {
        mFragmentList = new ArrayList<>();
        mTablist = new ArrayList<>();
        mTablist.add("推荐");
        mTablist.add("关注");
        // These instances are used only when the child fragment manager holds no page of that
        // class; the loop below swaps in held ones, so that refresh reaches the pages actually
        // shown.
        mRecommendFragment = new DiscoverRecommendFragment();
        mAttentionFragment = new DiscoverAttentionFragment();
        // Pages kept or restored by the child fragment manager are reused by the adapter, so
        // point the fields at them.
        List<Fragment> existing = getChildFragmentManager().getFragments();
        // A null list leaves the new instances in place, and fragments of other classes are
        // skipped.
        if (existing != null) {
            for (Fragment f : existing) {
                if (f instanceof DiscoverRecommendFragment) {
                    mRecommendFragment = (DiscoverRecommendFragment) f;
                } else if (f instanceof DiscoverAttentionFragment) {
                    mAttentionFragment = (DiscoverAttentionFragment) f;
                }
            }
        }
        mFragmentList.add(mRecommendFragment);
        mFragmentList.add(mAttentionFragment);
        // Uses the child fragment manager, so the pages belong to this fragment.
        mDiscoverViewPagerAdapter = new DiscoverViewPagerAdapter(getChildFragmentManager(), mFragmentList, mTablist);
        mViewPager.setAdapter(mDiscoverViewPagerAdapter);
        initMagicIndicator1();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    private void initMagicIndicator1() {
        mTablayout.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two titles across the strip's full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Each title is a custom layout with the tab name in tv_tab_title and the channel
                // label in title_text.
                View customLayout = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null);
                final TextView titletab = (TextView) customLayout.findViewById(R.id.tv_tab_title);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                titletab.setText(mTablist.get(index));
                titleText.setText(mDataList.get(index));
                commonPagerTitleView.setContentView(customLayout);
                titletab.setTextSize(16);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(Color.parseColor("#060606"));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(Color.parseColor("#060606"));
                        // Refreshes the page being switched to: tapping tab 1 while on tab 0 calls
                        // onDeselected(0) and reloads the attention page, and leaving tab 1
                        // reloads the recommend page. This mapping depends on there being exactly
                        // two tabs, and the null checks cover calls made before init has run.
                        if (index == 1 && mRecommendFragment != null) {
                            mRecommendFragment.refresh();
                        } else if (index == 0 && mAttentionFragment != null) {
                            mAttentionFragment.refresh();
                        }
                    }

                    @Override
                    @TargetApi(11)
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    @TargetApi(11)
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; ViewPagerHelper.bind then reports the
                        // page change back to the strip, which fires the selection callbacks
                        // above.
                        mViewPager.setCurrentItem(index);
                    }

                });

                return commonPagerTitleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 50 dp width set below, rather than at
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 50));
                indicator.setColors(Color.parseColor("#313131"));
                return indicator;
            }

        });
        mTablayout.setNavigator(commonNavigator);
        // Links pager scrolling and selection to the strip, so swiping also moves the indicator
        // and triggers onSelected and onDeselected.
        ViewPagerHelper.bind(mTablayout, mViewPager);
    }
}
