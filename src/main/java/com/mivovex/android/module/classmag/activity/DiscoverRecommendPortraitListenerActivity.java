/*
 * Shows one user's profile header (avatar and nickname from the "listdata" extra) above a paged
 * list of that user's entries, loaded through DiscoverIconPresenter by the user's id.
 * Pull-to-refresh clears the list and resets the presenter's last-id cursor to empty, while
 * load-more passes the id of the last loaded entry as the cursor. onDataCallBack appends each
 * page, records that cursor and ends both refresh and load-more animations. Row taps open a detail
 * screen, toggle a like locally and on the server, or ask for a deletion that reloads the first
 * page.
 */
package com.mivovex.android.module.classmag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.module.classmag.adapter.ArticleRecyclerViewAdapter;
import com.mivovex.android.module.classmag.entity.DiscoverRecommendBean;
import com.mivovex.android.module.classmag.entity.EventBusIdBean;
import com.mivovex.android.module.classmag.presenter.DiscoverIconPresenter;
import com.mivovex.android.module.classmag.view.IDiscoverIconView;
import com.mivovex.android.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiscoverRecommendPortraitListenerActivity extends BasicActivity implements IDiscoverIconView {
    private ImageView mIcon;
    private ImageView mBack;
    private TextView mName;
    private LinearLayout mTabBackground;
    private DiscoverIconPresenter mPresenter;
    public static RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter in bindData; refresh and deletion clear it, and each page
     * is appended to it.
     */
    private List<DiscoverRecommendBean.DataBean> mDataList = new ArrayList<>();
    private SmartRefreshLayout mRefresh;
    private ArticleRecyclerViewAdapter mAdapter;
    /**
     * Profile user's id, sent as a decimal string on every first-page, refresh and load-more
     * request.
     */
    private int uid;
    /**
     * Load-more cursor: id of the last entry of the most recent non-empty page, or 0 after an
     * empty page.
     */
    private int id;
    private String nickName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_discover_recommend_portrait_listener);
    }

    @Override
    public void initView() {
        mIcon = (ImageView) findViewById(R.id.iv_portraititem_portrait);
        mBack = (ImageView) findViewById(R.id.iv_portrait_finsh);
        mName = (TextView) findViewById(R.id.tv_discovericon_name);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_article_reclclerview);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.srl_discover_refresh);
        Intent intent = getIntent();
        // The starting intent must carry a "listdata" DataBean; without it listdata is null and
        // the next line throws a NullPointerException.
        DiscoverRecommendBean.DataBean listdata = (DiscoverRecommendBean.DataBean) intent.getSerializableExtra("listdata");
        DiscoverRecommendBean.DataBean.UserBean user = listdata.getUser();
        GlideUtils.loadImageView(this, user.getHeadImage(), mIcon);
        mName.setText(user.getNickName());
        uid = user.getId();
        // Uses mPresenter, so getPresenter must already have created it before initView runs.
        mPresenter.loadFirstPage(true, uid + "");
    }

    @Override
    public void bindData() {
        // The adapter is built over mDataList itself, so later clear/addAll calls on that list
        // become visible after a notify.
        mAdapter = new ArticleRecyclerViewAdapter(R.layout.article_item, mDataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        // This activity is the listener, so the tap is handled in onClick below.
        mBack.setOnClickListener(this);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying first removes stale rows right away; the empty last id
                // makes the presenter fetch from the start.
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.setLastId("");
                mPresenter.getPageData(true, uid + "");
            }
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // For example, if the last page ended with id 42 the cursor is "42"; after an
                // empty page it is "0".
                mPresenter.setLastId(id+"");
                mPresenter.getMoreDatas(uid + "");
            }
        });
        // Needs bindData to have run first, otherwise mAdapter is null here; position indexes
        // mDataList directly.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_article_comment:
                        DiscoverRecommendBean.DataBean dataBean = mDataList.get(position);
                        Intent intent = new Intent(DiscoverRecommendPortraitListenerActivity.this,DiscoverShareLikeActivity.class);
                        intent.putExtra("listdata",dataBean);
                        startActivity(intent);
                        break;
                    case R.id.iv_article_like:
                        // Flips isPraise and moves praiseNum by one before the server call with
                        // type "7", e.g. a liked entry with 5 praises becomes unliked with 4.
                        int resId = mDataList.get(position).getId();
                        int praiseNum = mDataList.get(position).getPraiseNum();
                        if (mDataList.get(position).isPraise()) {
                            mDataList.get(position).setPraiseNum(praiseNum - 1);
                            mAdapter.mPraiseNum.setText(praiseNum + "");
                            mAdapter.mLike.setImageResource(R.drawable.ic_comment_cenclelike);
                            mPresenter.onCancelLike(resId + "", "7");
                            mDataList.get(position).setPraise(false);
                        } else {
                            mAdapter.mLike.setImageResource(R.drawable.ic_comment_like);
                            mDataList.get(position).setPraiseNum(praiseNum + 1);
                            mAdapter.mPraiseNum.setText(praiseNum + "");
                            mPresenter.onLike(resId + "", "7");
                            mDataList.get(position).setPraise(true);
                        }
                        // Rebinds every row from the updated beans.
                        mAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_icon_delete:
                        // Only sends the request; the list reloads in the deleteComment callback.
                        mPresenter.onDeleteComment(mDataList.get(position).getId() + "");
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_portrait_finsh:
                Log.e("点击了删除","点击了删除");
                // A sticky post is kept by EventBus, so a subscriber that registers after this
                // activity finishes still receives the EventBusIdBean.
                EventBus.getDefault().postSticky(new EventBusIdBean(1));
                finish();
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily once, so repeated calls return the same presenter.
        if (mPresenter == null){
            mPresenter = new DiscoverIconPresenter(this,this);
        }
        return mPresenter;
    }

    @Override
    public void onDataCallBack(DiscoverRecommendBean t) {
        List<DiscoverRecommendBean.DataBean> mListData = t.getData();
        mDataList.addAll(mListData);
        // A page of 10 whose last bean has id 42 sets id to 42; an empty page sets 0 and disables
        // further load-more.
        if (mListData.size() > 0){
            DiscoverRecommendBean.DataBean bean = mListData.get(mListData.size() - 1);
            id = bean.getId();
        }else {
            id = 0;
            mRefresh.finishLoadmoreWithNoMoreData();
        }
        // Both animations are ended because either a refresh or a load-more may have triggered
        // this page.
        mAdapter.setData(mDataList);
        mRefresh.finishRefresh();
        mRefresh.finishLoadmore();
    }

    @Override
    public void onCleanView() {

    }

    @Override
    public void deleteComment() {//删除评论
        // No notify before reloading, so old rows remain until the next onDataCallBack calls
        // setData.
        mDataList.clear();
        mPresenter.setLastId("");
        mPresenter.loadFirstPage(true, uid + "");
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void cancelLike() {//取消点赞
        // Local like state was already changed in the click handler, so a rebind is enough.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLike() {//点赞
        mAdapter.notifyDataSetChanged();
    }
}
