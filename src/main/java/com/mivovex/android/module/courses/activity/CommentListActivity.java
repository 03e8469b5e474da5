/*
 * Lists the comments of one course in a pull-to-refresh list driven by CommentPresenter, and lets
 * the user post a comment or open the class join screen. startMe passes the course id, title and
 * class id as extras; getDataFromIntent gives the course id to the presenter and keeps the other
 * two for the title and the join button. Paging uses a cursor: pull-down resets the presenter's
 * last id to empty before reloading, and pull-up sets it to the id of the last loaded comment
 * before fetching more. Presenter callbacks update the shared mArticleData and switch between the
 * header/footer wrapper and the empty wrapper.
 */
package com.mivovex.android.module.courses.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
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
import com.mivovex.android.databinding.ActivityCommentlistBinding;
import com.mivovex.android.module.classmag.activity.ClassJoinActivity;
import com.mivovex.android.module.courses.adapter.CommentListAdapter;
import com.mivovex.android.module.courses.dialog.CommentPublishDialog;
import com.mivovex.android.module.courses.presenter.CommentPresenter;
import com.mivovex.android.module.courses.view.ICommentListView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.courses.CommentData;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BasicActivity implements ICommentListView, PullToRefreshBase.OnRefreshListener<RecyclerView> {
    private ImageView mBackImg;
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    private CommentPresenter mPresenter;
    private PullToRefreshRecyclerView mRefreshView;
    private RecyclerView mRecyclview;
    private CommentListAdapter mAdapter;
    private EmptyWrapper mEmptyWrapper;
    /**
     * Data list given to CommentListAdapter; bindCommentData appends pages here, onPullUpToRefresh
     * reads its last item as the paging cursor, and onLoadError checks its size.
     */
    private List<CommentData.CommentItem> mArticleData = new ArrayList<>();

    TextView mTvRightBtn;
    private ImageView mScrollToTopImg;
    String courseName;
    String classId;

    public static void startMe(Context context, String cid, String name, String classId) {
        Intent intent = new Intent(context, CommentListActivity.class);
        // NEW_TASK lets the activity start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("cid", cid);
        intent.putExtra("name", name);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    private ActivityCommentlistBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated through data binding so the write-comment button is reachable as
        // mBinding.tvWritecomment; the binding's root becomes the content view.
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_commentlist, null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // Uses mPresenter directly, so getPresenter must already have created it when this hook
        // runs.
        mPresenter.setCid(intent.getStringExtra("cid"));
        courseName = intent.getStringExtra("name");
        classId = intent.getStringExtra("classId");
    }

    TextView mTvJoin;

    @Override
    public void initView() {
        mBackImg = (ImageView) findViewById(R.id.back);
        mTvRightBtn = getTopRightTv();
        mTvJoin = (TextView) findViewById(R.id.tv_join);
        mRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.list_view);
        // Enabled once here; initHeaderAndFooter enables it again, passing the wrapper.
        mRefreshView.setScrollLoadEnabled(true);
        mRecyclview = mRefreshView.getRefreshableView();
        mRecyclview.setLayoutManager(new LinearLayoutManager(this));
        mScrollToTopImg = (ImageView) findViewById(R.id.iv_scroll_top);
        initHeaderAndFooter();
    }

    private void initHeaderAndFooter() {
        // The adapter renders mArticleData and is wrapped, so data changes must notify
        // mHeaderAndWrapper.
        mAdapter = new CommentListAdapter(this, R.layout.item_coursecomment, mArticleData);
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        mRefreshView.setScrollLoadEnabled(true, mHeaderAndWrapper);
    }

    @Override
    public void bindData() {
        // Title comes from the "name" extra given to startMe.
        setTitle(courseName);
        // Wraps the inner adapter directly; it is installed only by onEmptyData.
        mEmptyWrapper = new EmptyWrapper<>(mAdapter);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_category_product_list_empty, mRecyclview, false);
        view.setVisibility(View.VISIBLE);
        mEmptyWrapper.setEmptyView(view);
        mRecyclview.setAdapter(mHeaderAndWrapper);
        // Hidden until bindCommentData or onEmptyData makes it visible.
        mRefreshView.setVisibility(View.GONE);
        // The initial load and the network retry pass true; a pull-down reload passes false.
        mPresenter.loadFirstPage(true);


    }

    @Override
    public void setListener() {
        mTvJoin.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
        mRefreshView.setOnRefreshListener(this);
        mScrollToTopImg.setOnClickListener(this);
        mTvRightBtn.setOnClickListener(this);
        mBinding.tvWritecomment.setOnClickListener(this);
        mRefreshView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                // Image loading pauses while a fling settles and resumes when the list is idle or
                // being dragged.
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
                // A first visible position of 13 or more shows the scroll-to-top button; 12 or
                // less hides it.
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
        // Created lazily on the first call and then reused; every other method reads the field
        // directly.
        if (mPresenter == null) {
            mPresenter = new CommentPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onEmptyData() {
        // Shows the empty view; bindCommentData puts the header wrapper back once comments arrive.
        mRecyclview.setAdapter(mEmptyWrapper);
        mRefreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCleanView() {
        // INVISIBLE keeps the view's layout space, unlike the GONE used in bindData.
        mRefreshView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void publishSuccess() {
        // After a comment is posted, asks the refresh view to run a pull-down refresh so the list
        // can reload with the new comment.
        mRefreshView.doPullRefreshing(true, 400L);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // An empty last id tells the presenter to start from the first page instead of continuing
        // after a cursor.
        mPresenter.setLastId("");
        mPresenter.loadFirstPage(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The cursor is the id of the last loaded comment; for example, if it is 57 the presenter
        // receives "57". This requires mArticleData to be non-empty, since it reads the last
        // element.
        mPresenter.setLastId("" + mArticleData.get(mArticleData.size() - 1).getId());
        mPresenter.getMoreDatas();
    }

    /**
     * Built on the first tap of the write-comment button and reused for later taps.
     */
    CommentPublishDialog mDialog;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.iv_scroll_top:
                scrollToTop();
                break;
            case R.id.tv_join:
                // Opens the class join screen for the class id received in the intent.
                ClassJoinActivity.startMeForResult(this, classId);
                break;
            case R.id.tv_writecomment:
                if (mDialog == null) {
                    mDialog = CommentPublishDialog.createTipDialog(this);
                    mDialog.setmListener(new CommentPublishDialog.PublishListener() {
                        @Override
                        public void send(String score, String message) {
                            // Passes the dialog's score and message to the presenter, then
                            // dismisses; the list refreshes only when the presenter reports
                            // success through publishSuccess.
                            mPresenter.publishComment(score, message);
                            mDialog.dismiss();
                        }
                    });
                }
                mDialog.show();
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
        // Retry after a network error repeats the initial first-page load.
        mPresenter.loadFirstPage(true);
    }

    @Override
    public void finishRefresh() {
        // Both completions are called because the callback doesn't know which gesture started the
        // request.
        mRefreshView.onPullDownRefreshComplete();
        mRefreshView.onPullUpRefreshComplete();
    }


    @Override
    public void onLoadError() {
        finishRefresh();
        // Shows the network error screen only when no comments are loaded; otherwise the current
        // list stays visible.
        if (mArticleData.size() == 0) {
            onNetworkError();
        }
    }

    @Override
    public void bindCommentData(CommentData listData, boolean clearFlag) {
        mRefreshView.setVisibility(View.VISIBLE);
        // A cleared load scrolls to the top and empties the list before the new page is appended.
        if (clearFlag) {
            //清空之前的
            scrollToTop();
            mArticleData.clear();
        }
        if (!ListUtils.isEmpty(listData.getData())) {
            mArticleData.addAll(listData.getData());
            // Any page other than 20 items ends paging. For example, 7 comments ends it now; a
            // last page of exactly 20 is caught by the next empty page in the else branch.
            if (listData.getData().size() != 20) {
                mRefreshView.setHasMoreData(false, "暂无更多数据");
            }
            // Reinstalls the header wrapper if the empty wrapper had been shown earlier.
            if (mRecyclview.getAdapter() != mHeaderAndWrapper) {
                mRecyclview.setAdapter(mHeaderAndWrapper);
            }
            mHeaderAndWrapper.notifyDataSetChanged();
        } else {
            // An empty page shows the empty view only if nothing was ever loaded; otherwise it
            // just ends paging.
            if (ListUtils.isEmpty(mArticleData)) {
                onEmptyData();
            } else {
                mRefreshView.setHasMoreData(false, "暂无更多数据");
            }
        }
    }

}
