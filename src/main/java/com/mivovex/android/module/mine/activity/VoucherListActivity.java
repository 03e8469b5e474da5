/*
 * Shows the user's vouchers as a paged list in a pull-to-refresh RecyclerView, started for a
 * result with a type and a cid passed as intent extras. getDataFromIntent hands both extras to
 * VoucherPresenter, and the type also goes to VoucherAdapter. The presenter's results come back
 * through bindVoucherData, onEmptyData and onLoadError. These update mDatas, which the adapter
 * also holds, and switch the RecyclerView between a HeaderAndFooterWrapper and an EmptyWrapper.
 * Pressing back always returns result code 273 to the caller.
 */
package com.mivovex.android.module.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.mivovex.android.base_adapter.recyclerview.wrapper.EmptyWrapper;
import com.mivovex.android.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.module.mine.adapter.VoucherAdapter;
import com.mivovex.android.module.mine.presenter.VoucherPresenter;
import com.mivovex.android.module.mine.view.IVoucherView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.user.VoucherData;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class VoucherListActivity extends BasicActivity implements IVoucherView, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    private PullToRefreshRecyclerView mRefreshView;
    private RecyclerView mRecyclview;
    private ImageView mScrollToTopImg;
    /**
     * VoucherAdapter holds this same list, so changing it and then notifying the header wrapper
     * updates what the user sees.
     */
    private List<VoucherData.VoucherItem> mDatas = new ArrayList<>();
    private VoucherAdapter mAdapter;
    private VoucherPresenter mPresenter;
    private EmptyWrapper mEmptyWrapper;
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    /**
     * Read from the intent with a default of 0. It is passed to both the presenter and the
     * adapter.
     */
    private int type;

    public static void startMe(Activity context, int type, String cid) {
        Intent mIntent = new Intent(context, VoucherListActivity.class);
        mIntent.putExtra("type", type);
        mIntent.putExtra("cid", cid);
        // Uses startActivityForResult, so only an Activity can start this screen. The caller gets
        // 274 back as the request code.
        context.startActivityForResult(mIntent, 274);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_voucherlist);
    }

    @Override
    public void getDataFromIntent(Intent mIntent) {
        super.getDataFromIntent(mIntent);
        type = mIntent.getIntExtra("type", 0);
        // Calls mPresenter directly, so getPresenter must already have created it before this
        // runs.
        mPresenter.setCid(mIntent.getStringExtra("cid"));
        mPresenter.setType(type);
    }

    @Override
    public void initView() {
        mRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.list_view);
        mRefreshView.setScrollLoadEnabled(true);
        mRecyclview = mRefreshView.getRefreshableView();
        mRecyclview.setLayoutManager(new LinearLayoutManager(this));
        mScrollToTopImg = (ImageView) findViewById(R.id.iv_scroll_top);
        initHeaderAndFooter();
    }

    private void initHeaderAndFooter() {
        // The adapter gets whatever type holds at this moment, so it carries the intent value only
        // if getDataFromIntent has already run.
        mAdapter = new VoucherAdapter(this, R.layout.item_voucher, mDatas, type);
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        mRefreshView.setScrollLoadEnabled(true, mHeaderAndWrapper);
    }

    @Override
    public void bindData() {
        setTitle("我的优惠券");
        // Wraps mAdapter itself and is set on the RecyclerView only when there are no vouchers to
        // show.
        mEmptyWrapper = new EmptyWrapper(mAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_category_product_list_empty, mRecyclview, false);
        emptyView.setVisibility(View.VISIBLE);
        mEmptyWrapper.setEmptyView(emptyView);
        mRecyclview.setAdapter(mHeaderAndWrapper);
        // Hidden until the first result. bindVoucherData or onEmptyData makes the list visible
        // again.
        mRefreshView.setVisibility(View.GONE);
        mPresenter.loadFirstPage(true);
    }

    @Override
    public void setListener() {
        mRefreshView.setOnRefreshListener(this);
        mScrollToTopImg.setOnClickListener(this);
        mRefreshView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Pauses Fresco image loading during a fling and resumes it when the list is idle
                // or dragged.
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
                // The scroll-to-top button appears once the first visible position passes 12; at
                // 12 or below it is hidden.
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
        // Lazily created once; later calls return the same presenter.
        if (mPresenter == null) {
            mPresenter = new VoucherPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onEmptyData() {
        // Until data arrives again, the empty wrapper is the adapter set on the RecyclerView.
        mRecyclview.setAdapter(mEmptyWrapper);
        mRefreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCleanView() {
        mRefreshView.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-down passes false; the first load and the network retry pass true.
        mPresenter.loadFirstPage(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Unlike the message list, no last id is passed from here; it calls getMoreDatas alone.
        mPresenter.getMoreDatas();
    }

    @Override
    public void onClick(View v) {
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
        mPresenter.loadFirstPage(true);
    }

    @Override
    public void finishRefresh() {
        // Closes both the pull-down and the pull-up indicators, since either kind of load may have
        // been running.
        mRefreshView.onPullDownRefreshComplete();
        mRefreshView.onPullUpRefreshComplete();
    }

    @Override
    public void onLoadError() {
        finishRefresh();
        // The network-error page appears only when no voucher has been loaded yet.
        if (mDatas.size() == 0) {
            onNetworkError();
        }
    }

    @Override
    public void bindVoucherData(VoucherData mData, boolean isRefresh) {
        mRefreshView.setVisibility(View.VISIBLE);
        // A refresh scrolls to the top and clears the old vouchers before adding the new page.
        if (isRefresh) {
            scrollToTop();
            mDatas.clear();
        }
        if (!ListUtils.isEmpty(mData.getData())) {
            mDatas.addAll(mData.getData());
            // Restores the header wrapper after an earlier switch to the empty wrapper.
            if (mRecyclview.getAdapter() != mHeaderAndWrapper) {
                mRecyclview.setAdapter(mHeaderAndWrapper);
            }
            // Pages hold 20 items, so any other size, such as 7, turns load-more off.
            if (mData.getData().size() != 20) {
                mRefreshView.setHasMoreData(false, "暂无更多数据");
            }
            mHeaderAndWrapper.notifyDataSetChanged();
        } else {
            //没有数据，显示空页面
            if (ListUtils.isEmpty(mDatas)) {
                // An empty refresh with no vouchers shows the empty view. An empty later page only
                // ends load-more.
                onEmptyData();
            } else {
                mRefreshView.setHasMoreData(false, "暂无更多数据");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns 273 to the caller whenever the user presses back, and no data goes with it.
        setResult(273);
        finish();
    }
}
