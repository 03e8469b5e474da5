/*
 * Shows one page of the home screen's pager for the shop id passed in its arguments: a
 * pull-to-refresh two-column list whose header rows hold a banner, article list, module grid and
 * spacers, followed by pages of products. bindData asks the presenter for banners; onPageBanner
 * rebuilds the header rows and then asks for the first product page, which arrives in
 * onProductList; pull-down and pull-up refresh request products again. Through static fields of
 * HomeFragment, this fragment switches the shared home background, search box, tab indicator and
 * message icon between a light-on-image look at the top of the list and a dark look once the list
 * scrolls down.
 */
package com.mivovex.android.module.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.mivovex.android.base_adapter.recyclerview.dirver.HasHeadDividerItemDecoration;
import com.mivovex.android.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.mivovex.android.basic_mvp.BasicFragment;
import com.mivovex.android.module.home.adapter.HomeRecyclerAdapter;
import com.mivovex.android.module.home.adapter.TreeBean;
import com.mivovex.android.module.home.presenter.HomePagePresenter;
import com.mivovex.android.module.home.view.IHomePageItemView;
import com.mivovex.android.module.home.widget.ActivityBannerView;
import com.mivovex.android.module.home.widget.BgConvenientBanner;
import com.mivovex.android.module.home.widget.GridModuleViewWithTitle;
import com.mivovex.android.module.home.widget.HomeArticleListView;
import com.mivovex.android.module.home.widget.SpaceView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.model.courses.CourseItem;
import com.mivovex.model.home.BannerBean;
import com.mivovex.ui.ShopObservableScrollView;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the interceptor check for an outer scroll view, the view callbacks for
 * HomePagePresenter and the refresh callbacks for the wrapped RecyclerView.
 */
public class HomePaggerItemFragment extends BasicFragment
        implements ShopObservableScrollView.CanInterceptListener, IHomePageItemView, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    private ConvenientBanner mBanner;

    private PullToRefreshRecyclerView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private ImageView mScrollTopView;


    private List<ProductBean> mDatas;
    private GridLayoutManager mGridLayoutManager;
    private HasHeadDividerItemDecoration mDividerGrid;

    /**
     * Holds the header rows, each tagged by a TreeBean, and the product items; it is always shown
     * through mHeaderAndWrapper, so data changes are announced on the wrapper.
     */
    HomeRecyclerAdapter mAdapter;
    private HeaderAndFooterWrapper mHeaderAndWrapper; //封装了头部和底部的adapter

    private HomePagePresenter mPresenter;
    private List<String> mBannerList;
    public String mTid;
    private String background;

    /**
     * Last pager position passed to onPageSelected; the scroll listener uses it to pick the
     * background again when the list returns to the top.
     */
    private int fragmentposition;
    private ActivityBannerView bannerView;
    /**
     * Guards the "more products" title row so that it is added once, on the first page-1 product
     * result.
     */
    boolean addTitle = false;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    @Override

    public View initView() {
        // mRecyclerView must be set from the refresh view before initHeaderAndFooter runs, because
        // that method installs the layout manager on it.
        View layout = View.inflate(getContext(), R.layout.item_home_pagger, null);
        mBanner = new BgConvenientBanner(getContext(), true);
        mScrollTopView = (ImageView) layout.findViewById(R.id.iv_scroll_top);
        mRefreshRecyclerView = (PullToRefreshRecyclerView) layout.findViewById(R.id.refreshRecyclerView);
        mRecyclerView = mRefreshRecyclerView.getRefreshableView(); // 内部的recyclerview
        // GridLayoutManager extends LinearLayoutManager, which lets the onScrolled cast in
        // setListener succeed.
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mDividerGrid = new HasHeadDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        mDividerGrid.setDrawable(R.drawable.shape_recyclerview_dirver);

        initHeaderAndFooter();

        // Each page fragment registers its own listener on the shared static pager, so every live
        // page receives every selection and updates the shared background. Only positions 0 to 5
        // have a drawable; any other position leaves the background as it is.
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                fragmentposition = position;
                if (position == 0) {
                    HomeFragment.mHomeBg.setBackground(getResources().getDrawable(R.drawable.ic_homebackground_item1));
                }
                if (position == 1) {
                    HomeFragment.mHomeBg.setBackground(getResources().getDrawable(R.drawable.ic_homebackground_item2));
                }
                if (position == 2) {
                    HomeFragment.mHomeBg.setBackground(getResources().getDrawable(R.drawable.ic_homebackground_item3));
                }
                if (position == 3) {
                    HomeFragment.mHomeBg.setBackground(getResources().getDrawable(R.drawable.ic_homebackground_item4));
                }
                if (position == 4) {
                    HomeFragment.mHomeBg.setBackground(getResources().getDrawable(R.drawable.ic_homebackground_item5));
                }
                if (position == 5) {
                    HomeFragment.mHomeBg.setBackground(getResources().getDrawable(R.drawable.ic_homebackground_item6));
                }

            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }

        };
        // Removed again in onDestroyView, so the static pager does not keep calling into a
        // fragment whose view is gone.
        HomeFragment.mViewPager.addOnPageChangeListener(mPageChangeListener);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Banner auto-turning stops on every scroll state change, not only when scrolling
                // starts.
                mBanner.stopTurning();
                // canScrollVertically(-1) is false when the list is already at its top. That case
                // restores the light look and the page background picked by fragmentposition.
                boolean b = recyclerView.canScrollVertically(-1);
                if (b == false) {

                    ActivityBannerView.label = true;
                    if (fragmentposition == 0) {
                        HomeFragment.mHomeBg.setBackground(getResources().getDrawable(R.drawable.ic_homebackground_item1));
                    }
                    if (fragmentposition == 1) {
                        HomeFragment.mHomeBg.setBackground(getResources().getDrawable(R.drawable.ic_homebackground_item2));
                    }
                    if (fragmentposition == 2) {
                        HomeFragment.mHomeBg.setBackground(getResources().getDrawable(R.drawable.ic_homebackground_item3));
                    }
                    if (fragmentposition == 3) {
                        HomeFragment.mHomeBg.setBackground(getResources().getDrawable(R.drawable.ic_homebackground_item4));
                    }
                    if (fragmentposition == 4) {
                        HomeFragment.mHomeBg.setBackground(getResources().getDrawable(R.drawable.ic_homebackground_item5));
                    }
                    if (fragmentposition == 5) {
                        HomeFragment.mHomeBg.setBackground(getResources().getDrawable(R.drawable.ic_homebackground_item6));
                    }

                    HomeFragment.mSearchView.setBackground(getResources().getDrawable(R.drawable.ic_home_sousuobai));
                    HomeFragment.mIndicator.setTextSelectColor(Color.rgb(255, 255, 255));
                    HomeFragment.mIndicator.setTextUnselectColor(Color.rgb(255, 255, 255));
                    HomeFragment.mIndicator.setIndicatorColor(Color.rgb(255, 255, 255));
                    HomeFragment.msgView.setBackground(getResources().getDrawable(R.drawable.ic_home_news));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any downward content scroll (dy > 0) switches to the dark look. Only the return
                // to the top, noticed in onScrollStateChanged, switches back.
                if (dy > 0) {
                    ActivityBannerView.label = false;
                    HomeFragment.mHomeBg.setBackground(getResources().getDrawable(R.drawable.ic_home_bgb));
                    HomeFragment.mIndicator.setTextSelectColor(Color.rgb(16, 16, 16));
                    HomeFragment.mIndicator.setTextUnselectColor(Color.rgb(30, 30, 30));
                    HomeFragment.mIndicator.setIndicatorColor(Color.rgb(248, 107, 71));
                    HomeFragment.msgView.setBackground(getResources().getDrawable(R.drawable.ic_home_newsblack));
                    HomeFragment.mSearchView.setBackground(getResources().getDrawable(R.drawable.ic_home_sousuobg));
                }
            }
        });

        return layout;
    }

    private void initHeaderAndFooter() {
        mDatas = new ArrayList<>();

        mAdapter = new HomeRecyclerAdapter();
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        // Load-more on scroll is tied to the wrapper adapter, so pull-up refresh reaches
        // onPullUpToRefresh.
        mRefreshRecyclerView.setScrollLoadEnabled(true, mHeaderAndWrapper);

    }

    @Override
    public void getIntentData(Intent intent) {
        // The key "shopId" matches the one written by newInstance. Without arguments, mTid stays
        // null and is passed on as null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTid = bundle.getString("shopId");
        }

        // mPresenter is only assigned in getPresenter, so getPresenter must have run before this
        // call.
        mPresenter.setTid(mTid);

    }

    @Override
    public void bindData() {

        // Starts the load chain: the banner result reaches onPageBanner, which builds the headers
        // and only then requests products.
        mPresenter.getBannerList(true, mTid);

    }

    @Override
    public void setListener() {
        mRefreshRecyclerView.setOnRefreshListener(this);
        mScrollTopView.setOnClickListener(this);

        //滚动监听， 对图片加载过程中控制
        mRefreshRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {

                switch (scrollState) {
                    case RecyclerView.SCROLL_STATE_IDLE://滚动停止 恢复图片加载
                    case RecyclerView.SCROLL_STATE_DRAGGING://手指拖动 恢复图片加载
                        FrescoUtils.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:// 惯性滚动 暂停图片加载
                        FrescoUtils.pause();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 获得linearLayoutManager
                LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int position = manager.findFirstVisibleItemPosition();
                // The scroll-to-top button shows once the first visible adapter position is past
                // 12. For example, position 13 shows it, while 12 hides it.
                if (position > 12) {
                    mScrollTopView.setVisibility(View.VISIBLE);
                } else {

                    mScrollTopView.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retries the whole chain from the banner request, not just the product list.
        mPresenter.getBannerList(true, mTid);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scroll_top:
                // 使其回到顶部
                mRecyclerView.scrollToPosition(0);
                break;

            default:
                break;
        }
    }

    /**
     * Empties the local list, turns off load-more with an empty message and redraws before asking
     * for the first product page with true.
     */
    private void reload() {

        mDatas.clear();
        mRefreshRecyclerView.setHasMoreData(false, "");
        mHeaderAndWrapper.notifyDataSetChanged();
        mPresenter.getFirstCalssData(true);
    }


    @Override
    public HomePagePresenter getPresenter() {
        // Lazily creates the presenter once and reuses it after that.
        if (mPresenter == null) {
            mPresenter = new HomePagePresenter(getContext(), this);
        }
        return mPresenter;
    }


    /**
     * 是否允许拦截事件
     *
     * @return TRUE-列表已滚动到顶部
     */
    @Override
    public boolean isCanIntercept(int position) {
        // The position argument is ignored. Interception is allowed only when the list's vertical
        // scroll offset is 0 or less, meaning it is at the top.
        return mRecyclerView.computeVerticalScrollOffset() <= 0;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-down reloads only the product pages. The banner and module headers are rebuilt only
        // through bindData or reloadDataIfNetworkError.
        mPresenter.getFirstCalssData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // 上拉获取更多数据网络请求
        mPresenter.getMoreDatas();
    }

    @Override
    public void onPageBanner(List<BannerBean> list) {
        // Image URLs are collected before the context check, so mBannerList is refreshed even when
        // the fragment has detached.
        mBannerList = new ArrayList<>();
        for (BannerBean b : list) {
            String imageUrl = b.getImageUrl();
            mBannerList.add(imageUrl);
        }
        // A null context means the fragment is no longer attached. The view work below is then
        // skipped, and the refresh indicators stay as they are.
        if (getContext() == null) {
            return;
        }
        loadComplete();
        // 初始化 banner，及，加载模块视图
        Pair<String, List<BannerBean>> pair = new Pair<>(mTid, list);
        bannerView = new ActivityBannerView(getContext(), pair);
        // The header rebuild runs 16 ms later, posted on the RecyclerView.
        mRecyclerView.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void run() {
                mRefreshRecyclerView.setVisibility(View.VISIBLE);// 设置view可见
                // 清空 mHeaderAndWrapper 头部 和 adapter 视图数据
                // 防止多次请求网络，重复添加头部view和数据
                mHeaderAndWrapper.clearAllHead();
                mAdapter.clearAllData();
                // 重新 设置adapter
                mRecyclerView.setAdapter(mHeaderAndWrapper);

                // Banner 位置居中
                float v = (UIHelper.getDisplayWidth() - bannerView.getLayoutParams().width*0.97f) / 2.0f;

                int round = Math.round(v);
                bannerView.setPaddingRelative(round,0,0,0);


                // 添加头部 bannerView 和数据
                if (bannerView != null) {
                    // addActivityView returns the index used as the row's type, and first records
                    // the row's order: banner 0, articles 1, spacer 2, module grid 3, spacer 4.
                    // The product title uses 5 in onProductList.
                    int position = mAdapter.addActivityView(bannerView);
                    TreeBean treeBean = new TreeBean();
                    treeBean.type = position;
                    treeBean.first = 0;
                    mAdapter.addOneTreeData(treeBean);

                    // 添加首页 文章列表UI
                    HomeArticleListView articleListView = new HomeArticleListView(getContext(), mTid);
                    Drawable d = getResources().getDrawable(R.color.white);
                    articleListView.setBackground(d);
                     position = mAdapter.addActivityView(articleListView);
                    treeBean = new TreeBean();
                    treeBean.type = position;
                    treeBean.first = 1;
                    mAdapter.addOneTreeData(treeBean);

                    SpaceView spaceView = new SpaceView(getContext());
                    position = mAdapter.addActivityView(spaceView);


                    treeBean = new TreeBean();
                    treeBean.type = position;
                    treeBean.first = 2;
                    mAdapter.addOneTreeData(treeBean);


                    // 添加模块 model 模块UI
                    GridModuleViewWithTitle gridModuleView = new GridModuleViewWithTitle(getContext(), mTid);
                    position = mAdapter.addActivityView(gridModuleView);

                    treeBean = new TreeBean();
                    treeBean.type = position;
                    treeBean.first = 3;
                    mAdapter.addOneTreeData(treeBean);

                    SpaceView spaceView1 = new SpaceView(getContext());
                    position = mAdapter.addActivityView(spaceView1);

                    treeBean = new TreeBean();
                    treeBean.type = position;
                    treeBean.first = 4;
                    mAdapter.addOneTreeData(treeBean);

                    // banner model 加载完毕
                    // 执行下部数据请求
                    mPresenter.getFirstCalssData(false);
                }
            }
        }, 16);
    }

    @Override
    public void onPageBannerFailure() {
        // After detaching, the call returns without touching the refresh view.
        if (getContext() == null) {
            return;
        }
        loadComplete();
    }

    /**
     * Ends both pull-up and pull-down indicators, because callers do not track which gesture
     * started the request.
     */
    public void loadComplete() {
        mRefreshRecyclerView.onPullUpRefreshComplete();
        mRefreshRecyclerView.onPullDownRefreshComplete();
    }

    /**
     * Factory that stores the shop id under "shopId" for getIntentData to read.
     */
    public static HomePaggerItemFragment newInstance(String shopId) {
        HomePaggerItemFragment homePaggerItemFragment = new HomePaggerItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        homePaggerItemFragment.setArguments(bundle);
        return homePaggerItemFragment;


    }

    /**
     * 商品列表 回调成功
     *
     * @param items       商品列表
     * @param currentPage 当前页数（1=重新获取，需要清空原有数据；大于1 只需 追加数据）
     */
    @SuppressLint("ResourceType")
    @Override
    public void onProductList(List<CourseItem> items, int currentPage) {
        // Indicators stop first, for every result including an empty one.
        loadComplete();
        if (ListUtils.isEmpty(items)) {

            // 没有数据
            mRefreshRecyclerView.setHasMoreData(false, "暂无更多数据");

        } else {
            // Page 1 replaces the product rows, while later pages only add to them. The title row
            // survives, because only bottom products are cleared.
            if (currentPage == 1) {
                if (!addTitle) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_more, null);
                    int position = mAdapter.addActivityView(view);
                    TreeBean treeBean = new TreeBean();
                    treeBean.type = position;
                    treeBean.first = 5;
                    mAdapter.addOneTreeData(treeBean);
                    addTitle=true;
                }
                // 请求加载第一页内容... .清空原有数据
                // 并且移除商品数据
                mAdapter.clearBottomProduct();
            }

            // 判断加载完成的模块 数据是否是 最后一页（不足一页 20 条）
            if (items.size()!=20) {
                mRefreshRecyclerView.setHasMoreData(false, "暂无更多数据");
            }

            mAdapter.addBottomProduct(items);
            mHeaderAndWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onProductListFail(int currentPage) {
        // currentPage is ignored. Only the refresh indicators are reset, and the loaded rows
        // remain.
        loadComplete(); // 加载完成
    }


    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onDestroyView() {
        if (mPageChangeListener != null) {
            // Unregisters from the static pager and clears the field, so a second call to
            // onDestroyView skips this step.
            HomeFragment.mViewPager.removeOnPageChangeListener(mPageChangeListener);
            mPageChangeListener = null;
        }
        super.onDestroyView();
    }
}
