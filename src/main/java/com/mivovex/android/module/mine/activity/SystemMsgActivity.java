/*
 * Shows the user's system messages as a paged list in a pull-to-refresh RecyclerView. The activity
 * passes itself as the ISysMsgView to SystemMsgPresenter and asks it for the first page, later
 * pages and reloads. Results come back through bindClassData, onEmptyData and onLoadError. Those
 * callbacks edit mListData, which SysMsgAdapter also holds, and then switch the RecyclerView
 * between a HeaderAndFooterWrapper (items exist) and an EmptyWrapper (nothing to show). Both
 * wrappers sit around the same SysMsgAdapter.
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
import com.mivovex.android.module.mine.adapter.SysMsgAdapter;
import com.mivovex.android.module.mine.presenter.SystemMsgPresenter;
import com.mivovex.android.module.mine.view.ISysMsgView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.user.SysMsgData;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgActivity extends BasicActivity implements ISysMsgView, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    private PullToRefreshRecyclerView mRefreshView;
    private RecyclerView mRecyclview;
    private ImageView mScrollToTopImg;
    private ImageView mBackImg;
    /**
     * Holds the loaded items. SysMsgAdapter gets this same list, so adding to it or clearing it
     * and then notifying the wrapper updates the screen. The id of its last item is the starting
     * point for the next page.
     */
    private List<SysMsgData.SysMsgItem> mListData = new ArrayList<>();
    private SysMsgAdapter mAdapter;
    private SystemMsgPresenter mPresenter;
    /**
     * Wraps mAdapter directly rather than the header wrapper. It is set on the RecyclerView only
     * while there are no items to show.
     */
    private EmptyWrapper mEmptyWrapper;
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    TextView mTvRightBtn;

    public static void startMe(Context context) {
        Intent mIntent = new Intent(context, SystemMsgActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_articlelist);
    }

    @Override
    public void getDataFromIntent(Intent mIntent) {
        super.getDataFromIntent(mIntent);
    }

    @Override
    public void initView() {
        // The back image and the top-right text get this activity as their click listener in
        // setListener.
        mBackImg = (ImageView) findViewById(R.id.back);
        mTvRightBtn = getTopRightTv();
        mRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.list_view);
        // Scroll loading is switched on here and again in initHeaderAndFooter, which also passes
        // the header wrapper to the refresh view.
        mRefreshView.setScrollLoadEnabled(true);
        mRecyclview = mRefreshView.getRefreshableView();
        mRecyclview.setLayoutManager(new LinearLayoutManager(this));
        mScrollToTopImg = (ImageView) findViewById(R.id.iv_scroll_top);
        initHeaderAndFooter();
    }

    private void initHeaderAndFooter() {
        mAdapter = new SysMsgAdapter(this, R.layout.item_sysmsg, mListData);
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        mRefreshView.setScrollLoadEnabled(true, mHeaderAndWrapper);
    }

    @Override
    public void bindData() {
        setTitle("系统消息");
        // Built in bindData, so any call to onEmptyData needs bindData to have run first.
        mEmptyWrapper = new EmptyWrapper(mAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_category_product_list_empty, mRecyclview, false);
        emptyView.setVisibility(View.VISIBLE);
        mEmptyWrapper.setEmptyView(emptyView);
        mRecyclview.setAdapter(mHeaderAndWrapper);
        // The list stays hidden until the first result arrives; bindClassData or onEmptyData makes
        // it visible again.
        mRefreshView.setVisibility(View.GONE);
        // The first load and the network-error retry pass true; pull-down refresh passes false.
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
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fresco image loading is paused while a fling settles and resumed once the list
                // is idle or being dragged.
                switch (newState) {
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
                // Counts positions in the adapter the list is showing. For example, first visible
                // position 13 shows the scroll-to-top button, and position 12 hides it.
                if (((LinearLayoutManager) mRecyclview.getLayoutManager()).findFirstVisibleItemPosition() > 12) {
                    mScrollToTopImg.setVisibility(View.VISIBLE);
                } else {
                    mScrollToTopImg.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily on first call, and the same instance is returned afterwards.
        // getDataFromIntent and bindData use mPresenter directly, so this must have run before
        // them.
        if (mPresenter == null) {
            mPresenter = new SystemMsgPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onEmptyData() {
        // Swaps in the empty wrapper. bindClassData sets the HeaderAndFooterWrapper back once a
        // load returns items.
        mRecyclview.setAdapter(mEmptyWrapper);
        mRefreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCleanView() {
        // INVISIBLE keeps the list's layout space, unlike the GONE used in bindData.
        mRefreshView.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.loadFirstPage(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Sends the last loaded item's id as text, for example id 57 becomes "57", before asking
        // for more. This needs mListData to hold at least one item.
        mPresenter.setLastId(mListData.get(mListData.size() - 1).getId() + "");
        mPresenter.getMoreDatas();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the scroll-to-top button is handled here; every other click falls through to
        // super.onClick.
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
        mPresenter.loadFirstPage(true);
    }

    @Override
    public void finishRefresh() {
        // Ends both the pull-down and the pull-up indicators, because the same handler serves both
        // kinds of load.
        mRefreshView.onPullDownRefreshComplete();
        mRefreshView.onPullUpRefreshComplete();
    }

    @Override
    public void onLoadError() {
        finishRefresh();
        // The network-error page is shown only when nothing has been loaded; otherwise the items
        // already shown stay.
        if (mListData.size() == 0) {
            onNetworkError();
        }
    }

    @Override
    public void bindClassData(SysMsgData mData, boolean isRefresh) {
        mRefreshView.setVisibility(View.VISIBLE);
        // On a refresh, the list scrolls back to position 0 and the old items are dropped before
        // the new page is added.
        if (isRefresh) {
            scrollToTop();
            mListData.clear();
        }
        if (!ListUtils.isEmpty(mData.getData())) {
            mListData.addAll(mData.getData());
            // Puts the header wrapper back if onEmptyData had swapped in the empty wrapper
            // earlier.
            if (mRecyclview.getAdapter() != mHeaderAndWrapper) {
                mRecyclview.setAdapter(mHeaderAndWrapper);
            }
            // A full page is 20 items. A page of 13, for example, turns load-more off, while
            // exactly 20 leaves it on.
            if (mData.getData().size() != 20) {
                mRefreshView.setHasMoreData(false, "暂无更多数据");
            }
            mHeaderAndWrapper.notifyDataSetChanged();
        } else {
            //没有数据，显示空页面
            if (ListUtils.isEmpty(mListData)) {
                // Reached when a refresh or first load returns nothing. An empty page after items
                // already exist only turns load-more off.
                onEmptyData();
            } else {
                mRefreshView.setHasMoreData(false, "暂无更多数据");
            }
        }
    }
}
