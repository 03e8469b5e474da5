/*
 * Shows a pull-to-refresh, paged list of articles for an id passed in the intent, with a banner
 * header above the list, and opens the send screen from the top-right button.
 * ActivityArticlePresenter does the loading and calls back into bindArticleData, onEmptyWarehouse,
 * onLoadError and finishRefresh. Pull down clears the last id and reloads the first page, while
 * pull up passes the id of the last loaded article to fetch the next page. mArticleData is shared
 * by the adapter and these callbacks, and changes to it are announced on the header wrapper rather
 * than on the inner adapter.
 */
package com.mivovex.android.module.article.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.mivovex.android.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.module.article.adapter.ActivityArticleAdapter;
import com.mivovex.android.module.article.presenter.ActivityArticlePresenter;
import com.mivovex.android.module.article.view.IArticleView;
import com.mivovex.android.module.home.adapter.ActivityBannerHolderView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.model.home.BannerBean;
import com.mivovex.model.home.HomeArticleData;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the presenter's view and as its own refresh listener; clicks reach onClick through
 * the listeners registered in setListener.
 */
public class ArticleListActivity extends BasicActivity implements IArticleView, PullToRefreshBase.OnRefreshListener<RecyclerView> {
    private ImageView mBackImg;
    private ActivityArticlePresenter mPresenter;

    private View mHeadView;
    private RecyclerView mRecyclview;
    private PullToRefreshRecyclerView mRefreshView;
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    private ActivityArticleAdapter mAdapter;

    private ImageView mScrollToTopImg;
    TextView mTvRightBtn;

    private ConvenientBanner mBannerView;
    /**
     * The banner is given this same list in bindData, so it is cleared and refilled in place and
     * the banner is then notified.
     */
    private List<BannerBean> mBannerList = new ArrayList<>();
    /**
     * The adapter receives this list instance in initHeaderAndFooter, so it is only cleared and
     * appended to, never replaced.
     */
    private List<HomeArticleData.HomeArticleBean> mArticleData = new ArrayList<>();

    /**
     * Passes tid under the "id" extra, which getDataFromIntent reads back into the presenter.
     */
    public static void startMe(Context from, String tid) {
        Intent intent = new Intent(from, ArticleListActivity.class);
        intent.putExtra("id", tid);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContent(R.layout.activity_articlelist);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // mPresenter is created lazily in getPresenter; this line relies on that having run
        // already.
        mPresenter.setTid(intent.getStringExtra("id"));
    }

    @Override
    public void initView() {
        mBackImg = (ImageView) findViewById(R.id.back);
        mTvRightBtn = getTopRightTv();
        mTvRightBtn.setVisibility(View.VISIBLE);

        // Inflated with no parent, so it is given explicit layout params in initHeaderAndFooter
        // before being added as a header.
        mHeadView = View.inflate(this, R.layout.header_article, null);
        mBannerView = (ConvenientBanner) mHeadView.findViewById(R.id.banner);
        mRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.list_view);
        mRefreshView.setScrollLoadEnabled(true);
        mRecyclview = mRefreshView.getRefreshableView();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclview.setLayoutManager(mLayoutManager);

        mScrollToTopImg = (ImageView) findViewById(R.id.iv_scroll_top);
        initHeaderAndFooter();
    }

    private void initHeaderAndFooter() {
        // Reads the tid from the presenter, so the adapter only sees it if getDataFromIntent
        // stored it before initView ran.
        mAdapter = new ActivityArticleAdapter(ArticleListActivity.this, R.layout.item_articlelist, mArticleData);
        mAdapter.setTid(mPresenter.getTid());
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        mHeadView.setLayoutParams(lp);
        mHeaderAndWrapper.addHeaderView(mHeadView);
        mRefreshView.setScrollLoadEnabled(true, mHeaderAndWrapper);
    }

    @Override
    public void bindData() {
        setTitle("资讯");
        mTvRightBtn.setText("发布资讯");
        mTvRightBtn.setTextColor(Color.parseColor("#1bd7bd"));
        // The RecyclerView gets the wrapper, not mAdapter, so the header row is shown along with
        // the articles.
        mRecyclview.setAdapter(mHeaderAndWrapper);
        mBannerView.setVisibility(View.VISIBLE);
        //设置指示器位置（左、中、右）
        mBannerView.setPageIndicator(new int[]{R.drawable.ic_indicator_gray_point, R.drawable.ic_indicator_red_point});
        mBannerView.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Banner height is 26/75 of the screen width: a 1080 px wide screen gives 1080 * 26 / 75 =
        // 374 px, as integer division drops the .4.
        final int titleHeight = UIHelper.getDisplayWidth() * 26 / 75;
        mBannerView.getLayoutParams().height = titleHeight;
        mBannerView.setPages(new CBViewHolderCreator<ActivityBannerHolderView>() {
            @Override
            public ActivityBannerHolderView createHolder() {
                final ActivityBannerHolderView bannerHolderView = new ActivityBannerHolderView();
                final int imgHeight = titleHeight;
                bannerHolderView.setHeight(imgHeight);
                // This is 75/26, the inverse of the height factor above, so the image ratio
                // matches the banner box.
                bannerHolderView.setAspectRatio(2.8846154F);
                return bannerHolderView;
            }
        }, mBannerList);
        mBannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
            }
        });
        // Hidden until data returns; bindArticleData and onEmptyWarehouse make it visible again.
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
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState){
                // Image loading pauses during a fling and resumes when scrolling stops or the
                // finger drags.
                switch (scrollState) {
                    // 当不滚动时
                    case RecyclerView.SCROLL_STATE_IDLE:
                        FrescoUtils.resume();
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        FrescoUtils.resume();
                        break;
                    //惯性滚动的时候，不加载
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        FrescoUtils.pause();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Holds the first visible position, not the last; the top button appears once that
                // position is 13 or more, so 12 keeps it hidden.
                int lastVisibleItem = ((LinearLayoutManager) mRecyclview.getLayoutManager()).findFirstVisibleItemPosition();
                if (lastVisibleItem > 12) {
                    //显示返回顶部
                    mScrollToTopImg.setVisibility(View.VISIBLE);
                } else {
                    mScrollToTopImg.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once and then reused, so every caller shares the same presenter.
        if (mPresenter == null) {
            mPresenter = new ActivityArticlePresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onEmptyWarehouse() {
        // Shows the list with no rows, paging turned off and an empty footer text.
        mArticleData.clear();
        mHeaderAndWrapper.notifyDataSetChanged();
        mRefreshView.setHasMoreData(false, "");
        mRefreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCleanView() {
        // INVISIBLE hides the list but keeps its space in the layout.
        mRefreshView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Clears the paging cursor before the first page is reloaded.
        mPresenter.setLastId("");
        mPresenter.loadFirstPage(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The id of the last loaded article becomes the cursor for the next page; this relies on
        // at least one article being loaded.
        mPresenter.setLastId(mArticleData.get(mArticleData.size() - 1).getId() + "");
        mPresenter.getMoreDatas();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_scroll_top:
                scrollToTop();
                break;
            case R.id.tv_topright:
                ArticleSendActivity.startMe(ArticleListActivity.this);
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
        // Both ends are completed because the same callback serves pull-down and pull-up loads.
        mRefreshView.onPullDownRefreshComplete();
        mRefreshView.onPullUpRefreshComplete();
    }

    @Override
    public void onLoadError() {
        finishRefresh();
        // The error page only replaces the list when nothing has been loaded; with earlier pages
        // shown, only the refresh indicator stops.
        if (mArticleData.size() == 0) {
            //显示默认页面
            onNetworkError();
        }
    }

    @Override
    public void bindArticleData(HomeArticleData articleData, boolean firstLoadFlag) {
        mRefreshView.setVisibility(View.VISIBLE);
        // On a first load the old articles are dropped and the banner list is rebuilt before the
        // new page is appended.
        if (firstLoadFlag) {
            //滑动到顶部
            scrollToTop();
            mArticleData.clear();

            // The entry added here makes the list non-empty, so the check below passes and the
            // list is cleared and left holding the single fixed banner.
            BannerBean bannerBean = new BannerBean();
            mBannerList.add(bannerBean);
            if (!ListUtils.isEmpty(mBannerList)) {
                mBannerList.clear();
                BannerBean banner = new BannerBean();
                banner.setImageUrl("https://img.example/image/2018/06/12/a67e4ae8-cd80-476a-a955-4b0e17d7a140.jpeg");
                mBannerList.add(banner);
                mBannerView.notifyDataSetChanged();
                // The banner auto-advances every 5000 ms.
                mBannerView.startTurning(5000);
            } else {
                mBannerView.setVisibility(View.GONE);
            }
        }
        if (!ListUtils.isEmpty(articleData.getData())) {
            mArticleData.addAll(articleData.getData());
            // A page of exactly 20 items leaves paging on; any other size, such as 7, marks the
            // end with a no-more-data footer.
            if (articleData.getData().size() != 20) {
                mRefreshView.setHasMoreData(false, "暂无更多数据");
            }
            mHeaderAndWrapper.notifyDataSetChanged();
        } else {
            // An empty page with nothing loaded shows the empty state, while an empty page after
            // earlier pages just ends paging.
            if (ListUtils.isEmpty(mArticleData)) {
                onEmptyWarehouse();
            } else {
                mRefreshView.setHasMoreData(false, "暂无更多数据");
            }
        }
    }
}
