/*
 * Shows the user's collected items in a pull-to-refresh list with paging. CollectionListPresenter
 * loads pages and bindClassData appends them to mArticleData, which backs CollectionAdapter. The
 * RecyclerView switches between a header/footer wrapper and an empty-state wrapper around that
 * same adapter. Pull-down clears the last id and reloads the first page, while pull-up sets it to
 * the last loaded item's id before asking for more. A scroll-to-top button appears once the list
 * is scrolled past the first items, and image loading pauses while a fling settles.
 */
package com.mivovex.android.module.mine.activity;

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
import com.mivovex.android.module.mine.adapter.CollectionAdapter;
import com.mivovex.android.module.mine.presenter.CollectionListPresenter;
import com.mivovex.android.module.mine.view.ICollectionView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.user.CollectionData;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionListActivity extends BasicActivity implements ICollectionView, PullToRefreshBase.OnRefreshListener<RecyclerView>, View.OnClickListener {

    private RecyclerView mRecyclview;
    private PullToRefreshRecyclerView mRefreshView;
    private ImageView mScrollToTopImg, mBackImg;
    TextView mTvRightBtn ;
    /**
     * Handed to CollectionAdapter when it is built and changed in place by bindClassData, never
     * replaced.
     */
    private List<CollectionData.CollectionItem> mArticleData = new ArrayList<CollectionData.CollectionItem>();
    private CollectionAdapter mAdapter;
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    private EmptyWrapper mEmptyWrapper;
    public static void startMe(Context context) {
        Intent i = new Intent(context, CollectionListActivity.class);
        context.startActivity(i);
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
        mRefreshView = (PullToRefreshRecyclerView)findViewById(R.id.list_view);
        mRefreshView.setScrollLoadEnabled(true);
        mRecyclview = mRefreshView.getRefreshableView();
        mRecyclview.setLayoutManager(new LinearLayoutManager(this));
        mScrollToTopImg = (ImageView) findViewById(R.id.iv_scroll_top);

        initHeaderAndFooter() ;
    }



    /**
     * bindData wraps mAdapter in mEmptyWrapper, so this must have run first. It runs from
     * initView.
     */
    private void initHeaderAndFooter() {
        mAdapter = new CollectionAdapter(this, R.layout.item_buyclass, mArticleData);
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        mRefreshView.setScrollLoadEnabled(true, mHeaderAndWrapper);
    }

    @Override
    public void bindData() {
        setTitle("我的收藏");
        mEmptyWrapper = new EmptyWrapper(mAdapter);
       View emptyView =  LayoutInflater.from(this).inflate(R.layout.layout_category_product_list_empty, mRecyclview, false);
        emptyView.setVisibility(View.VISIBLE);
        mEmptyWrapper.setEmptyView(emptyView);
        // The list starts hidden; bindClassData or onEmptyData makes it visible once the first
        // result arrives.
        mRecyclview.setAdapter(mHeaderAndWrapper);
        mRefreshView.setVisibility(View.GONE);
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
                // Idle and dragging resume image loading; settling after a fling pauses it until
                // the list slows.
                switch (scrollState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        FrescoUtils.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        FrescoUtils.pause();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button shows when the first visible index is above 12. For example, index 13
                // shows it and index 12 hides it.
                if (((LinearLayoutManager) mRecyclview.getLayoutManager()).findFirstVisibleItemPosition() > 12) {
                    mScrollToTopImg.setVisibility(View.VISIBLE);
                } else {
                    mScrollToTopImg.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    private CollectionListPresenter mPresenter;
    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CollectionListPresenter(this, this);
        }
        return mPresenter;
    }


    @Override
    public void onEmptyData() {
        mRecyclview.setAdapter(mEmptyWrapper);
        mRefreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCleanView() {
        mRefreshView.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // An empty last id makes the next load start from the first page.
        mPresenter.setLastId("");
        mPresenter.loadFirstPage(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // With nothing loaded, the last id keeps whatever value it had.
        if (!ListUtils.isEmpty(mArticleData)) {
            mPresenter.setLastId(mArticleData.get(mArticleData.size() - 1).getId() + "");
        }
        mPresenter.getMoreDatas();
    }


    @Override
    public void onClick(View view) {
        // Clicks other than the scroll-top button are left to BasicActivity's onClick.
        super.onClick(view);
        switch (view.getId()) {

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
        mPresenter.loadFirstPage(true);
    }

    @Override
    public void finishRefresh() {
        mRefreshView.onPullDownRefreshComplete();
        mRefreshView.onPullUpRefreshComplete();
    }

    @Override
    public void onLoadError() {
        finishRefresh();
        // The network-error state appears only when nothing has loaded yet; otherwise the already
        // loaded items stay shown.
        if(mArticleData.size() == 0){
            onNetworkError();
        }
    }

    @Override
    public void bindClassData(CollectionData articleData, boolean clearFlag) {
        mRefreshView.setVisibility(View.VISIBLE);
        // On a reload, the list scrolls to the top and the old items are dropped before the new
        // page is appended.
        if (clearFlag) {
            scrollToTop();
            mArticleData.clear();
        }
        if (!ListUtils.isEmpty(articleData.getData())) {
            mArticleData.addAll(articleData.getData());
            // Any page size other than 20 ends paging. For example, 13 items disable further
            // loads. A full page of 20 keeps loading on, and if the next page comes back empty,
            // the else branch below ends paging.
            if (articleData.getData().size() != 20) {

                mRefreshView.setHasMoreData(false, "暂无更多数据");
            }
            // Switches back from the empty-state wrapper once items exist.
            if (mRecyclview.getAdapter() != mHeaderAndWrapper) {
                mRecyclview.setAdapter(mHeaderAndWrapper);
            }
            mHeaderAndWrapper.notifyDataSetChanged();
        } else {
            // An empty page with nothing loaded shows the empty view; after earlier pages it only
            // marks the end of the data.
            if (ListUtils.isEmpty(mArticleData)) {
                onEmptyData();
            } else {
                mRefreshView.setHasMoreData(false, "暂无更多数据");
            }
        }

    }


}
