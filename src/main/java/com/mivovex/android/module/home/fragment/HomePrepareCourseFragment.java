/*
 * Shows a pull-to-refresh, two-column grid of courses under a banner row and a horizontal tab
 * strip, all filled from HomePagePrepareCoursePresenter callbacks. Loading is chained: bindData
 * asks for banners, then onPageBanner (or its failure) asks for tabs, then onGetTabData picks the
 * first tab's id and requests the first page, and onProductList fills or appends the courses.
 * Pull-down and tab clicks reset the paging key to an empty string and reload page one, while
 * pull-up sends the id of the last loaded course. mAdapter holds the header rows and courses, and
 * mHeaderAndWrapper wraps it and is the adapter notified after each change.
 */
package com.mivovex.android.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.mivovex.android.base_adapter.recyclerview.dirver.HasHeadDividerItemDecoration;
import com.mivovex.android.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.mivovex.android.basic_mvp.BasicFragment;
import com.mivovex.android.module.home.adapter.HomePrepareTabAdapter;
import com.mivovex.android.module.home.adapter.HomeRecyclerAdapter;
import com.mivovex.android.module.home.adapter.TreeBean;
import com.mivovex.android.module.home.presenter.HomePagePrepareCoursePresenter;
import com.mivovex.android.module.home.view.IHomePrepareFrgView;
import com.mivovex.android.module.home.widget.ActivityBannerView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.model.courses.CourseItem;
import com.mivovex.model.home.BannerBean;
import com.mivovex.model.home.HomeTabData;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

//待选课页面
public class HomePrepareCourseFragment extends BasicFragment implements IHomePrepareFrgView, PullToRefreshBase.OnRefreshListener<RecyclerView> {
    private PullToRefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private ImageView mScrollTopView;//滑动置顶
    private HasHeadDividerItemDecoration mDividerGrid;
    HomeRecyclerAdapter mAdapter ;
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    private HomePagePrepareCoursePresenter mPresenter;
    private List<ProductBean> mDatas;
    /**
     * Read from the "pid" argument, then passed to the presenter, to banner requests and into the
     * banner view.
     */
    private String mTid;
    RecyclerView mIndicator;

    /**
     * The tid is stored under the "pid" key, which getIntentData reads back.
     */
    public static HomePrepareCourseFragment newInstance(String tid) {
        HomePrepareCourseFragment fragment = new HomePrepareCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pid",tid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView() {
        View root = View.inflate(getContext(),R.layout.item_home_pagger,null);
        mScrollTopView = root.findViewById(R.id.iv_scroll_top);
        mRefreshRecyclerView = root.findViewById(R.id.refreshRecyclerView);
        mRecyclerView = mRefreshRecyclerView.getRefreshableView();
        // Two columns. GridLayoutManager extends LinearLayoutManager, and the cast in onScrolled
        // relies on that.
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mDividerGrid = new HasHeadDividerItemDecoration(getContext(), 1);
        mDividerGrid.setDrawable(R.drawable.shape_recyclerview_dirver);

        initHeaderAndFooter();
        return root;
    }

    private void initHeaderAndFooter() {
        mDatas=new ArrayList<>();
        mAdapter=new HomeRecyclerAdapter();
        mAdapter.setPrepare(true);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        // The wrapper, not mAdapter, is what the list displays (onPageBanner also sets it as the
        // adapter), so data changes are announced through mHeaderAndWrapper.notifyDataSetChanged.
        mRefreshRecyclerView.setScrollLoadEnabled(true, mHeaderAndWrapper);
    }

    @Override
    public void getIntentData(Intent intent) {
        // mPresenter is only created in getPresenter, so that must have run before this. Without
        // arguments the presenter gets a null tid.
        Bundle bundle=getArguments();
       if(bundle!=null){
           mTid=bundle.getString("pid");
       }
       mPresenter.setTid(mTid);
    }

    @Override
    public void bindData() {
        // Starts the load chain: banners first, then tabs, then the first course page.
        mPresenter.getBannerList(true,mTid);
    }

    @Override
    public void setListener() {
        mRefreshRecyclerView.setOnRefreshListener(this);
        mScrollTopView.setOnClickListener(this);

        mRefreshRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image loading is paused while a fling is settling and resumed when the list is
                // idle or being dragged.
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:{
                        FrescoUtils.resume();
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING:{
                        FrescoUtils.resume();
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING:{
                        FrescoUtils.pause();
                        break;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is the first visible position. With the threshold at 12, position 13 shows
                // the scroll-to-top arrow and position 12 hides it.
                int last = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (last > 12){
                    mScrollTopView.setVisibility(View.VISIBLE);
                }else{
                    mScrollTopView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getBannerList(true,mTid);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_scroll_top:{
                // Jumps straight to the top, without animation.
                mRecyclerView.scrollToPosition(0);
                break;
            }
        }
    }

    @Override
    public HomePagePrepareCoursePresenter getPresenter() {
        if(mPresenter==null){
            mPresenter=new HomePagePrepareCoursePresenter(getContext(),this);
        }
        return mPresenter;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // An empty last id makes the presenter load from the first page.
        mPresenter.setLastId("");
        mPresenter.getFirstCalssData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Paging key is the id of the last loaded course. If nothing is loaded yet, the pull-up
        // is simply completed.
        if (mAdapter.getmBottomProduct().isEmpty()) {
            loadComplete();
            return;
        }
        // The last course in the bottom list is cast to CourseItem, and its id becomes the cursor
        // for getMoreDatas.
        mPresenter.setLastId(((CourseItem) mAdapter.
                getmBottomProduct().get(mAdapter.
                getmBottomProduct().size()-1)).
                getId());
        mPresenter.getMoreDatas();


    }

    @Override
    public void onPageBanner(List<BannerBean> bannerBeans) {
        // If the fragment is no longer attached, getContext() is null and the response is dropped.
        if(getContext()==null) return;
        loadComplete();
        mRefreshRecyclerView.setVisibility(View.VISIBLE);

        // Both the wrapper's heads and the adapter's data are cleared, so each banner response
        // rebuilds the list from empty.
        mHeaderAndWrapper.clearAllHead();
        mAdapter.clearAllData();
        mRecyclerView.setAdapter(mHeaderAndWrapper);
        Pair<String,List<BannerBean>> params=new Pair<>(mTid,bannerBeans);
        View activityView =new ActivityBannerView(getContext(),params);
            if(activityView!=null){
                // addActivityView returns a position, which is stored as the TreeBean type.
                // first=0 tags the banner entry, and the tab strip uses first=1.
                int position=mAdapter.addActivityView(activityView);
                TreeBean bean=new TreeBean();
                bean.type=position;
                bean.first=0;
                mAdapter.addOneTreeData(bean);
                // Tabs are requested only after the banner row is added, so the tab strip comes
                // after it.
                mPresenter.getTabData(false);
            }
    }

    @Override
    public void onPageBannerFailure() {
        // Tabs are still loaded when the banner request fails.
        mPresenter.getTabData(false);
    }

    @Override
    public void onGetTabData(List<HomeTabData.HomeTabBean> homeTabBeans) {
        if(getContext()==null) return;
        // With a null or empty tab list, nothing is added and no course request is made.
        if(!ListUtils.isEmpty(homeTabBeans)) {
            mIndicator =new RecyclerView(getContext());
            mIndicator.setBackgroundColor(getResources().getColor(R.color.white));
            mIndicator.setPadding(UIHelper.dip2px(10),
                    UIHelper.dip2px(0), UIHelper.dip2px(10), UIHelper.dip2px(0));
            mIndicator.setClipToPadding(false);
            mIndicator.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayout.LayoutParams recyclerView_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            recyclerView_params.gravity = Gravity.CENTER;
            mIndicator.setLayoutParams(recyclerView_params);
            LinearLayoutManager manager=new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mIndicator.setLayoutManager(manager);
            HomePrepareTabAdapter gridAdapter=new HomePrepareTabAdapter(getContext(),homeTabBeans, R.layout.item_tab_prepare,
                    new HomePrepareTabAdapter.TabClickListener() {
                @Override
                public void onTabCLick(String pid) {
                    mPresenter.setPid(pid);
                    mPresenter.setLastId("");
                    mPresenter.getFirstCalssData(true);
                }
            });
            mIndicator.setAdapter(gridAdapter);
            int position=mAdapter.addActivityView(mIndicator);
            TreeBean bean=new TreeBean();
            bean.type=position;
            bean.first=1;
            mAdapter.addOneTreeData(bean);
            // The first tab's id becomes the initial pid, so its courses load without a click.
            mPresenter.setPid(homeTabBeans.get(0).getId());
            mHeaderAndWrapper.notifyDataSetChanged();
            mPresenter.getFirstCalssData(false);
        }
    }

    @Override
    public void onGetTabFailure() {

    }

    @Override
    public void onProductList(List<CourseItem> data,int page) {

            loadComplete();
            if(!ListUtils.isEmpty(data)){
                // Page 1 replaces the course list. Later pages are appended.
                if(page==1){
                    mAdapter.clearBottomProduct();
                }
                // Any batch whose size is not 20 is taken as the last page. For example, 13 items
                // end loading, while 20 keep it open; if that was the last page, the next pull-up
                // returns empty and the else branch marks the end.
                if (data.size()!=20){
                    mRefreshRecyclerView.setHasMoreData(  false,"暂无更多数据");
                }
                mAdapter.addBottomProduct(data);
                mHeaderAndWrapper.notifyDataSetChanged();
            }
            else {
                // An empty first page clears the list. An empty later page keeps what is loaded.
                // Both mark that there is no more data.
                if(page==1){
                    mAdapter.clearBottomProduct();
                    mHeaderAndWrapper.notifyDataSetChanged();
                }
                mRefreshRecyclerView.setHasMoreData(  false,
                        "暂无更多数据");
            }
    }

    @Override
    public void onProductListFail(int page) {
        // A failure only stops the refresh indicators, so the user can pull again.
        loadComplete();
    }

    public void loadComplete() {
        // Both directions are completed, because callers do not track which pull started the load.
        mRefreshRecyclerView.onPullUpRefreshComplete();
        mRefreshRecyclerView.onPullDownRefreshComplete();
    }
}
