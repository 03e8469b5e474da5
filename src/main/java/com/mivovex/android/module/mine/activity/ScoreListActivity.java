/*
 * Shows the user's point history as a paged, pull-to-refresh list, with a header that displays the
 * total score. ScoreListPresenter loads the pages and reports back through bindScoreData,
 * onEmptyData, onLoadError and finishRefresh. Pulling down clears the last-id cursor and reloads
 * the first page. Pulling up sets the cursor to the id of the last loaded row and asks for more.
 * The list's adapter switches between a header wrapper and an empty-state wrapper. The top-right
 * button opens the exchange screen, and a RESULT_OK from that screen closes this one too.
 */
package com.mivovex.android.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.mivovex.android.module.mine.adapter.ScoreListAdapter;
import com.mivovex.android.module.mine.presenter.ScoreListPresenter;
import com.mivovex.android.module.mine.view.IScoreLisView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.user.ScoreData;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ScoreListActivity extends BasicActivity implements IScoreLisView
        , PullToRefreshBase.OnRefreshListener<RecyclerView> {
    private PullToRefreshRecyclerView mRefreshView;
    private RecyclerView mRecyclview;
    private ScoreListAdapter mAdapter;
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    private EmptyWrapper mEmptyWrapper;
    /**
     * Backs the adapter. bindScoreData changes this list, and its last entry serves as the paging
     * cursor.
     */
    private List<ScoreData.ScoreItem> mListData = new ArrayList<>();
    private ScoreListPresenter mPresenter;
    private ImageView mBackImg;
    private ImageView mScrollToTopImg;
    private View mHeadView;
    TextView mTvRightBtn;
    TextView mTvScore;
    String totalScore;


    public static void startMe(Context context,String totalScore) {
        Intent intent = new Intent(context,ScoreListActivity.class);
        intent.putExtra("score",totalScore);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses a layout that provides the list_view, back and iv_scroll_top views looked up in
        // initView.
        setContent(R.layout.activity_articlelist);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        totalScore=intent.getStringExtra("score");
    }

    @Override
    public void initView() {
        mBackImg   =    (      ImageView)findViewById(R.id.back);
        mTvRightBtn=    getTopRightTv();
        mTvRightBtn.setText("积分兑换");
        mTvRightBtn.setTextColor(Color.parseColor("#1bd7bd"));
        mTvRightBtn.setVisibility(View.VISIBLE);
        // The header is inflated with no parent; initHeaderAndFooter gives it full-width layout
        // params before adding it.
        mHeadView = View.inflate(this,R.layout.header_score,null);
        mTvScore=(TextView)mHeadView.findViewById(R.id.tv_score);
        mRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.list_view);
        mRefreshView.setScrollLoadEnabled(true);
        mRecyclview = mRefreshView.getRefreshableView();
        mRecyclview.setLayoutManager(new LinearLayoutManager(this));
        mScrollToTopImg = (ImageView) findViewById(R.id.iv_scroll_top);
        initHeaderAndFooter();
    }

    private void initHeaderAndFooter(){
        mAdapter = new ScoreListAdapter(this,R.layout.item_score,mListData);
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        RecyclerView.LayoutParams layoutParams = new RecyclerView
                .LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
        mHeadView.setLayoutParams(layoutParams);
        mHeaderAndWrapper.addHeaderView(mHeadView);
        // Gives the header wrapper, not the bare adapter, to the refresh view, so the header
        // scrolls with the rows.
        mRefreshView.setScrollLoadEnabled(true,mHeaderAndWrapper);
    }

    @Override
    public void bindData() {
        setTitle("积分详情");
        mTvScore.setText(totalScore);
        // The empty wrapper wraps the bare adapter, so the empty state shows no score header.
        mEmptyWrapper = new EmptyWrapper<>(mAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_category_product_list_empty,mRecyclview,false);
        emptyView.setVisibility(View.VISIBLE);
        mEmptyWrapper.setEmptyView(emptyView);
        mRecyclview.setAdapter(mHeaderAndWrapper);
        // The list stays hidden until the first load answers; bindScoreData or onEmptyData makes
        // it visible again.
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
                // Fresco loading is paused while a fling settles, and resumed when the list is
                // idle or being dragged.
                switch (scrollState) {
                    // 当不滚动时
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        FrescoUtils.resume();
                        break;
                    // 正在滚动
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
                int firstVisibleItemPosition = ((LinearLayoutManager)mRecyclview.getLayoutManager()).findFirstVisibleItemPosition();
                // The scroll-to-top button appears once the first visible position passes 12; the
                // header row counts as position 0.
                if(firstVisibleItemPosition > 12) {
                    mScrollToTopImg.setVisibility(View.VISIBLE);
                } else {
                    mScrollToTopImg.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if(mPresenter==null){
            mPresenter=new ScoreListPresenter(this,this);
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
        // An empty last id makes the presenter start again from the first record.
        mPresenter.setLastId("");
        mPresenter.loadFirstPage(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // With no rows loaded, the cursor is not touched and keeps its previous value.
        if(!ListUtils.isEmpty(mListData)) {
            mPresenter.setLastId(mListData.get(mListData.size() - 1).getId()+"");
        }
        mPresenter.getMoreDatas();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
            switch (view.getId()){
                case R.id.iv_scroll_top:
                    scrollToTop();
                    break;
                case R.id.tv_topright:
                    ScoreExchangetActivity.startMe(this, totalScore);
                    break;
                default:
                    break;
            }
    }

    public void scrollToTop(){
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
        // The network-error view is shown only when nothing has been loaded; rows already on
        // screen stay visible.
        if(mListData.size() == 0){
            onNetworkError();
        }
    }

    @Override
    public void bindScoreData(ScoreData scoreData, boolean clearFlag) {
        mRefreshView.setVisibility(View.VISIBLE);
        // A true clearFlag marks a fresh first page: the list jumps to the top and the old rows
        // are dropped.
        if(clearFlag) {
            scrollToTop();
            mListData.clear();
        }
        if(!ListUtils.isEmpty(scoreData.getData())){
            mListData.addAll(scoreData.getData());
            // Any page whose size is not 20 ends paging. For example, a page of 13 rows shows the
            // no-more-data footer.
            if(scoreData.getData().size()!=20){
                mRefreshView.setHasMoreData(false,"暂无更多数据");
            }
            // Puts the header wrapper back if onEmptyData had swapped in the empty wrapper
            // earlier.
            if(mRecyclview.getAdapter() != mHeaderAndWrapper) {
                mRecyclview.setAdapter(mHeaderAndWrapper);
            }
            mHeaderAndWrapper.notifyDataSetChanged();
        } else {
            // An empty page shows the empty view when nothing is loaded at all, and otherwise just
            // marks the end of the list.
            if(ListUtils.isEmpty(mListData)) {
                onEmptyData();
            } else {
                mRefreshView.setHasMoreData(false,"暂无更多数据");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes this screen; the only child started here is the exchange screen,
        // which returns RESULT_OK after an exchange.
        if(resultCode==RESULT_OK){
            finish();// 兑换成功
        }
    }
}
