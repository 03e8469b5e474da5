/*
 * Shows a paged, pull-to-refresh list of course items for the tid and gid passed in by startMe,
 * titled with the title from the same intent. The activity owns mArticleData, which the adapter
 * reads through the header/footer wrapper. CourseListPresenter fetches pages and answers through
 * bindClassData, onEmptyData or onLoadError. Pull-down clears the last-id cursor and reloads the
 * first page, while pull-up sets the cursor to the id of the last item held and asks for more.
 * getPresenter must have created mPresenter before getDataFromIntent or bindData touch it.
 */
package com.mivovex.android.module.courses.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.mivovex.android.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.module.courses.adapter.MyCourseAdapter;
import com.mivovex.android.module.courses.presenter.CourseListPresenter;
import com.mivovex.android.module.courses.view.ICourseListView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.courses.CourseItem;
import com.mivovex.model.courses.CourseListData;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends BasicActivity implements ICourseListView, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    private PullToRefreshRecyclerView mRefreshView;
    private RecyclerView mRecyclview;
    private ImageView mBackImg;
    private CourseListPresenter mPresenter;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place, so the adapter keeps
     * reading the same list instance.
     */
    private List<CourseItem> mArticleData = new ArrayList<>();
    TextView mTvRightBtn;
    private ImageView mScrollToTopImg;
    private MyCourseAdapter mAdapter;
    private HeaderAndFooterWrapper mHeaderAndWrapper;

    /**
     * Packs tid, gid and title as string extras under the same keys getDataFromIntent reads back,
     * so the two must stay in step.
     */
    public static void startMe(Context context, String tid, String gid, String title) {
        Intent mIntent = new Intent(context, CourseListActivity.class);
        mIntent.putExtra("tid", tid);
        mIntent.putExtra("gid", gid);
        mIntent.putExtra("title", title);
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
        // Uses mPresenter, so getPresenter must already have created it.
        mPresenter.setTid(intent.getStringExtra("tid"));
        mPresenter.setGid(intent.getStringExtra("gid"));
        setTitle(intent.getStringExtra("title"));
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
        mAdapter = new MyCourseAdapter(this, R.layout.item_morecourses, mArticleData);
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        // The wrapper, not mAdapter, is what the refresh view and the RecyclerView get, so change
        // notifications go through mHeaderAndWrapper.
        mRefreshView.setScrollLoadEnabled(true, mHeaderAndWrapper);
    }

    @Override
    public void bindData() {
        mRecyclview.setAdapter(mHeaderAndWrapper);
        // The list stays hidden until bindClassData or onEmptyData makes it visible.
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
                // The scroll-to-top button appears once the first visible row is past index 12:
                // index 13 shows it, index 12 hides it.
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
        // Creates the presenter lazily, so later calls return the same instance.
        if (mPresenter == null) {
            mPresenter = new CourseListPresenter(this, this);
        }
        return mPresenter;
    }


    @Override
    public void onEmptyData() {
        mArticleData.clear();
        mHeaderAndWrapper.notifyDataSetChanged();
        // Turns off further paging, since an empty result has nothing to continue from.
        mRefreshView.setHasMoreData(false, "");
        mRefreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCleanView() {
        mRefreshView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // An empty cursor restarts paging from the first page; false is passed here, while the
        // initial load and the retry pass true.
        mPresenter.setLastId("");
        mPresenter.loadFirstPage(false);
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The id of the last item held, turned into a string by concatenation, becomes the cursor
        // for the next page.
        mPresenter.setLastId(mArticleData.get(mArticleData.size() - 1).getId() + "");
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
        // Both refresh directions are ended, since this is called without knowing which gesture
        // started the load.
        mRefreshView.onPullDownRefreshComplete();
        mRefreshView.onPullUpRefreshComplete();
    }

    @Override
    public void onLoadError() {
        finishRefresh();
        // When items are already shown, a failed load only stops the refresh indicator; the
        // network error screen appears only when nothing has been loaded.
        if (mArticleData.size() == 0) {
            onNetworkError();
        }
    }

    @Override
    public void bindClassData(CourseListData articleData, boolean clearFlag) {
        mRefreshView.setVisibility(View.VISIBLE);
        // A set clearFlag means a fresh first page: jump to the top and drop the old items before
        // appending.
        if (clearFlag) {
            scrollToTop();
            mArticleData.clear();
        }
        if (!ListUtils.isEmpty(articleData.getData())) {
            mArticleData.addAll(articleData.getData());
            // A batch of any size other than 20 is taken as the last page, so 13 items turns
            // pull-up off. A last page of exactly 20 is only detected when the next request comes
            // back empty and reaches the final branch.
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
