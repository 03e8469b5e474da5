/*
 * Shows the user's purchased courses in a pull-to-refresh list driven by BuyPresenter. The base
 * activity hooks initView, bindData and setListener build the adapter chain, request the first
 * page and wire pull-down to a first-page reload and pull-up to getMoreDatas. The presenter
 * answers through bindClassData, onEmptyData, finishRefresh and onLoadError. These share
 * mArticleData, the list BuyAdapter renders, and switch the RecyclerView between the header/footer
 * wrapper and an empty-view wrapper. Any page shorter than 20 items is treated as the last one.
 */
package com.mivovex.android.module.courses.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.mivovex.android.base_adapter.recyclerview.wrapper.EmptyWrapper;
import com.mivovex.android.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.module.courses.adapter.BuyAdapter;
import com.mivovex.android.module.courses.presenter.BuyPresenter;
import com.mivovex.android.module.courses.view.ICourseListView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.courses.CourseItem;
import com.mivovex.model.courses.CourseListData;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class AlreadyBuyActivity extends BasicActivity implements ICourseListView, PullToRefreshBase.OnRefreshListener<RecyclerView> {
    private ImageView mBackImg;
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    private BuyPresenter mPresenter;
    private PullToRefreshRecyclerView mRefreshView;
    private RecyclerView mRecyclview;
    private BuyAdapter mAdapter;
    private EmptyWrapper mEmptyWrapper;
    /**
     * Data list given to BuyAdapter; bindClassData appends each page here before notifying the
     * wrapper, and onLoadError checks its size to choose between keeping the list and showing the
     * network error screen.
     */
    private List<CourseItem> mArticleData = new ArrayList<>();

    TextView mTvRightBtn;
    private ImageView mScrollToTopImg;

    /**
     * Launches with no extras, matching getDataFromIntent, which reads nothing.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, AlreadyBuyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_articlelist);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
    }

    @Override
    public void initView() {
        mBackImg = (ImageView) findViewById(R.id.back);
        mTvRightBtn = getTopRightTv();
        mRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.list_view);
        // Enabled once before any adapter exists; initHeaderAndFooter enables it again, this time
        // passing the wrapper.
        mRefreshView.setScrollLoadEnabled(true);
        mRecyclview = mRefreshView.getRefreshableView();
        mRecyclview.setLayoutManager(new LinearLayoutManager(this));
        mScrollToTopImg = (ImageView) findViewById(R.id.iv_scroll_top);
        initHeaderAndFooter();
    }

    private void initHeaderAndFooter() {
        // The adapter renders mArticleData and is wrapped, so refreshes must notify
        // mHeaderAndWrapper rather than mAdapter alone.
        mAdapter = new BuyAdapter(this, R.layout.item_buyclass, mArticleData);
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        mRefreshView.setScrollLoadEnabled(true, mHeaderAndWrapper);
    }

    @Override
    public void bindData() {
        setTitle("已购课程");
        // Wraps the inner adapter directly, not the header wrapper; it stays unused until
        // onEmptyData installs it.
        mEmptyWrapper = new EmptyWrapper<>(mAdapter);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_category_product_list_empty, mRecyclview, false);
        view.setVisibility(View.VISIBLE);
        mEmptyWrapper.setEmptyView(view);
        mRecyclview.setAdapter(mHeaderAndWrapper);
        // Hidden until the first result arrives; bindClassData and onEmptyData both make it
        // visible again.
        mRefreshView.setVisibility(View.GONE);
        // The initial load passes true, as the network-error retry does, while a pull-down reload
        // passes false.
        mPresenter.loadFirstPage(true);

    }

    @Override
    public void setListener() {
        mBackImg.setOnClickListener(this);
        mRefreshView.setOnRefreshListener(this);
        mScrollToTopImg.setOnClickListener(this);
        mTvRightBtn.setOnClickListener(this);
        mRefreshView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                // Image loading is paused during a fling (settling) and resumed once the list is
                // idle or under the finger, so fast scrolls don't queue image work.
                switch (scrollState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        FrescoUtils.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        FrescoUtils.pause();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearManager = (LinearLayoutManager) mRecyclview.getLayoutManager();
                int itemNum = linearManager.findFirstVisibleItemPosition();
                // The button shows only past the twelfth position: a first visible position of 13
                // shows it, 12 or less hides it.
                if (itemNum > 12) {
                    mScrollToTopImg.setVisibility(View.VISIBLE);
                } else {
                    mScrollToTopImg.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on the first call and cached, so later calls return the same instance; other
        // methods read mPresenter directly and need this to have run first.
        if (mPresenter == null) {
            mPresenter = new BuyPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onEmptyData() {
        // Replaces the list adapter with the empty-view wrapper; bindClassData swaps the header
        // wrapper back in when data later arrives.
        mRecyclview.setAdapter(mEmptyWrapper);
        mRefreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCleanView() {
        // INVISIBLE keeps the view's layout space, unlike the GONE set in bindData.
        mRefreshView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.loadFirstPage(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.getMoreDatas();
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first for every view; only the scroll-to-top button gets extra
        // handling here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_scroll_top:
                scrollToTop();
                break;
        }
    }

    public void scrollToTop() {
        mRecyclview.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retry after a network error repeats the initial load, with the same true argument.
        mPresenter.loadFirstPage(true);
    }

    @Override
    public void finishRefresh() {
        // Both completions are called because this callback doesn't know whether a pull-down or
        // pull-up started the request.
        mRefreshView.onPullDownRefreshComplete();
        mRefreshView.onPullUpRefreshComplete();
    }

    @Override
    public void onLoadError() {
        finishRefresh();
        // The error screen is shown only when nothing is loaded; if a later page fails, the
        // existing list stays on screen.
        if (mArticleData.size() == 0) {
            onNetworkError();
        }
    }

    @Override
    public void bindClassData(CourseListData articleData, boolean clearFlag) {
        mRefreshView.setVisibility(View.VISIBLE);
        // A cleared load (first page or reload) scrolls to the top and drops the old items before
        // the new page is appended.
        if (clearFlag) {
            //清空之前的
            scrollToTop();
            mArticleData.clear();
        }
        if (!ListUtils.isEmpty(articleData.getData())) {
            mArticleData.addAll(articleData.getData());
            // A full page of 20 leaves paging on. For example, 13 items ends it here, while a last
            // page of exactly 20 ends it on the next pull-up, which returns nothing and reaches
            // the else branch.
            if (articleData.getData().size() != 20) {
                mRefreshView.setHasMoreData(false, "暂无更多数据");
            }
            // Restores the header wrapper if onEmptyData had installed the empty wrapper earlier.
            if (mRecyclview.getAdapter() != mHeaderAndWrapper) {
                mRecyclview.setAdapter(mHeaderAndWrapper);
            }
            mHeaderAndWrapper.notifyDataSetChanged();
        } else {
            // An empty page means "no data at all" only when nothing was loaded before; otherwise
            // it just marks the end of paging.
            if (ListUtils.isEmpty(mArticleData)) {
                onEmptyData();
            } else {
                mRefreshView.setHasMoreData(false, "暂无更多数据");
            }
        }
    }

}
