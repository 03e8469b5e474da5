/*
 * Lists the user's study items in a pull-to-refresh RecyclerView, paging with the cid of the last
 * loaded item as the cursor. StudyListPresenter loads pages and answers through bindClassData,
 * onEmptyData or onLoadError, and mArticleData is the list shared with StydyListAdapter. Two
 * wrappers sit over that one adapter: mHeaderAndWrapper for data, and mEmptyWrapper carrying an
 * empty-state view. onEmptyData swaps in the empty wrapper, and bindClassData swaps the data
 * wrapper back once items arrive. getPresenter must have created mPresenter before bindData runs.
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
import com.mivovex.android.module.courses.adapter.StydyListAdapter;
import com.mivovex.android.module.courses.presenter.StudyListPresenter;
import com.mivovex.android.module.courses.view.IStudyListView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.courses.StudyListData;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MyStudyListActivity extends BasicActivity implements IStudyListView, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    private PullToRefreshRecyclerView mRefreshView;
    private RecyclerView mRecyclview;
    private ImageView mBackImg;
    private StudyListPresenter mPresenter;
    private List<StudyListData.StudyItem> mArticleData = new ArrayList<>();
    TextView mTvRightBtn;
    private ImageView mScrollToTopImg;
    private StydyListAdapter mAdapter;
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    /**
     * Wraps mAdapter directly rather than the header wrapper, so while it is set on the
     * RecyclerView the header/footer wrapper is detached.
     */
    private EmptyWrapper mEmptyWrapper;


    /**
     * Passes no extras, and getDataFromIntent reads none.
     */
    public static void startMe(Context context) {
        Intent mIntent = new Intent(context, MyStudyListActivity.class);
        context.startActivity(mIntent);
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
        mRefreshView.setScrollLoadEnabled(true);
        mRecyclview = mRefreshView.getRefreshableView();
        mRecyclview.setLayoutManager(new LinearLayoutManager(this));
        mScrollToTopImg = (ImageView) findViewById(R.id.iv_scroll_top);
        initHeaderAndFooter();
    }

    private void initHeaderAndFooter() {
        mAdapter = new StydyListAdapter(this, R.layout.item_myclass, mArticleData);
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        mRefreshView.setScrollLoadEnabled(true, mHeaderAndWrapper);
    }

    @Override
    public void bindData() {
        setTitle("我的学习");
        // Built here but only set on the RecyclerView by onEmptyData.
        mEmptyWrapper = new EmptyWrapper<>(mAdapter);
        // Inflated with the RecyclerView as parent, for its layout params, but not attached, since
        // the wrapper places the view itself.
        View mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_category_product_list_empty, mRecyclview, false);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyWrapper.setEmptyView(mEmptyView);
        // Starts on the data wrapper; the empty wrapper replaces it only in onEmptyData.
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
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // FrescoUtils.pause is called only while the list settles after a fling; idle and
                // dragging both call resume.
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
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclview.getLayoutManager();
                // The scroll-to-top button shows once the first visible row is past index 12, so
                // index 13 shows it and index 12 hides it.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 12) {
                    mScrollToTopImg.setVisibility(View.VISIBLE);
                } else {
                    mScrollToTopImg.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new StudyListPresenter(this, this);
        }
        return mPresenter;
    }


    @Override
    public void onEmptyData() {
        // Swaps the adapter instead of clearing mArticleData; when reached from bindClassData the
        // list is already empty.
        mRecyclview.setAdapter(mEmptyWrapper);
        mRefreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCleanView() {
        mRefreshView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // An empty cid restarts paging from the first page.
        mPresenter.setCid("");
        mPresenter.loadFirstPage(false);
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The cid of the last item held, concatenated into a string, becomes the cursor for the
        // next page.
        mPresenter.setCid(mArticleData.get(mArticleData.size() - 1).getCid() + "");
        mPresenter.getMoreDatas();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_scroll_top:
                scrollToTop();
                break;
            default:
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
        // Both refresh directions are ended, since this is called without knowing which gesture
        // started the load.
        mRefreshView.onPullUpRefreshComplete();
    }

    @Override
    public void onLoadError() {
        finishRefresh();
        // A failed load keeps the items already shown and only stops the refresh indicator; the
        // network error screen appears only when the list is empty.
        if (mArticleData.size() == 0) {
            onNetworkError();
        }
    }

    @Override
    public void bindClassData(StudyListData articleData, boolean clearFlag) {
        mRefreshView.setVisibility(View.VISIBLE);
        // A set clearFlag means a fresh first page: scroll to the top and drop the old items
        // first.
        if (clearFlag) {
            scrollToTop();
            mArticleData.clear();
        }
        if (!ListUtils.isEmpty(articleData.getData())) {
            // Puts the data wrapper back if onEmptyData had swapped in the empty view; the
            // identity check avoids resetting the adapter on every page.
            if (mRecyclview.getAdapter() != mHeaderAndWrapper) {
                mRecyclview.setAdapter(mHeaderAndWrapper);
            }
            mArticleData.addAll(articleData.getData());
            // Any batch size other than 20 counts as the last page, e.g. 7 items turns pull-up
            // off; a final batch of exactly 20 ends paging only when the next request returns
            // empty.
            if (articleData.getData().size() != 20) {
                mRefreshView.setHasMoreData(false, "暂无更多数据");
            }
            mHeaderAndWrapper.notifyDataSetChanged();
        } else if (ListUtils.isEmpty(mArticleData)) {
            onEmptyData();
        } else {
            mRefreshView.setHasMoreData(false, "暂无更多数据");
        }
    }
}
