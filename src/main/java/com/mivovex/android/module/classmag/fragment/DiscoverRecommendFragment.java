/*
 * Shows a paged feed of recommended posts in a RecyclerView, with a header row that holds the
 * current user's avatar. The presenter fetches pages, and each result arrives in onEmptyWarehouse.
 * That method appends to mDataList, the one list the adapter draws from, and keeps the last item's
 * id as the cursor for load-more. Pull-to-refresh, refresh() and a sticky EventBus event of type 1
 * all clear the list and ask for the first page again. Child clicks open detail activities or call
 * the presenter to follow or like, and first send users who are not logged in to the login screen.
 */
package com.mivovex.android.module.classmag.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicFragment;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.classmag.activity.DiscoverRecommendPortraitListenerActivity;
import com.mivovex.android.module.classmag.activity.DiscoverShareLikeActivity;
import com.mivovex.android.module.classmag.adapter.DiscoverRecyclerViewAdapter;
import com.mivovex.android.module.classmag.entity.DiscoverRecommendBean;
import com.mivovex.android.module.classmag.entity.EventBusIdBean;
import com.mivovex.android.module.classmag.presenter.DiscoverRecommendPresenter;
import com.mivovex.android.module.classmag.view.IDiscoverRecommendView;
import com.mivovex.android.module.common.activity.LoginActivity;
import com.mivovex.android.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：发现 - 推荐 模块
 */

public class DiscoverRecommendFragment extends BasicFragment implements IDiscoverRecommendView {

    private RecyclerView mRecyclerView;
    private View itemViewBody;
    /**
     * Backing list shared with the adapter for its whole life: pages are appended to it and
     * refreshes clear it in place, so the adapter never needs a new list.
     */
    private List<DiscoverRecommendBean.DataBean> mDataList = new ArrayList<>();
    private DiscoverRecyclerViewAdapter mAdapter;
    /**
     * Most recent page received, kept only until the next response replaces it.
     */
    private List<DiscoverRecommendBean.DataBean> beanList;
    private View itemView;
    private ImageView mHeadIcon;
    private String path;
    /**
     * Created lazily by getPresenter and used directly by bindData, so it must already exist
     * before bindData runs.
     */
    public DiscoverRecommendPresenter mPresenter;
    /**
     * Load-more cursor: the id of the last item of the latest non-empty page, as text, or the
     * empty string after an empty page.
     */
    private String id;


    private SmartRefreshLayout mRefresh;
    private int itemPosition;
    private android.os.Bundle mReenterState;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View initView() {
        View layout = View.inflate(getContext(), R.layout.fragment_discover_recommend, null);
        mRecyclerView = layout.findViewById(R.id.rv_discover_recyclerview);
        // Both views are looked up here because bindData and setListener use them and would fail
        // if initView had not run first.
        mRefresh = (SmartRefreshLayout) layout.findViewById(R.id.srl_discover_refresh);

        return layout;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void bindData() {
        // Asks for the first page with an empty cursor; the rows are added to mDataList when
        // onEmptyWarehouse is called.
        mPresenter.loadFirstPage(false,"");
        //首页推荐适配器
        mAdapter = new DiscoverRecyclerViewAdapter(R.layout.discover_item_for_recycler_view, mDataList);
        //布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //添加头部
        onAddHead();
        //设置适配器
        mRecyclerView.setAdapter(mAdapter);
        // Listeners are attached last, once the adapter and presenter they call exist.
        setRefreshListener();
    }

    private void setRefreshListener() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying before the request removes old rows at once, so stale
                // items are not shown while the new page loads.
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.loadFirstPage(false,"");
                // The 500 ms delay closes the spinner whatever the response; onEmptyWarehouse also
                // closes it when data arrives.
                mRefresh.finishRefresh(500);
            }
        });

        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Sends the cursor so the next page follows the last item shown. For example,
                // after a page ending in id 40 the request carries "40".
                mPresenter.loadFirstPage(false, id + "");
            }
        });
    }

    /**
     * Unlike pull-to-refresh, this passes true and does not notify the adapter before the reload.
     */
    public void refresh() {
        mDataList.clear();
        mPresenter.loadFirstPage(true, "");
        mRefresh.finishRefresh(500);
    }

    /**
     * 添加头部布局
     */
    private void onAddHead() {
        //获取用户头像接口请求
        mPresenter.getHeadIcon();
        //头部布局
        itemViewBody = LayoutInflater.from(getContext()).inflate(R.layout.discover_head_for_recyclerview, null);
        //头像
        mHeadIcon = itemViewBody.findViewById(R.id.iv_discoverhead_icon);
        //头部布局加载
        mAdapter.addHeaderView(itemViewBody);
    }

    /**
     * setListener reads mAdapter, so it depends on bindData having built the adapter first.
     */
    @Override
    public void setListener() {
        //主题色设置
        setThemeColor(android.R.color.primary_text_dark);
        //Adapter点击事件
        onAdapterClick();
    }

    /**
     * 适配器点击事件
     */
    private void onAdapterClick() {
        //设置子条目的点击事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Values from the most recent like or follow click, kept on the listener and
            // overwritten on each click.
            private int praiseNum;
            private int resId;
            private int userId;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //头像点击
                    case R.id.iv_discoveritem_portrait:
                        // position is used as an index into mDataList, so it has to count data
                        // rows only, without the header.
                        DiscoverRecommendBean.DataBean portraitBean = mDataList.get(position);
                        Intent portraitIntent = new Intent(getContext(), DiscoverRecommendPortraitListenerActivity.class);
                        portraitIntent.putExtra("listdata",portraitBean);
                        startActivity(portraitIntent);
                        break;
                    //转发
                    case R.id.ll_recommend_transpond:
                        //转发
                        if (UserOperation.getInstance().isRealLogin()) {
                            DiscoverRecommendBean.DataBean dataBean = mDataList.get(position);
                            Intent intent = new Intent(getContext(), DiscoverShareLikeActivity.class);
                            intent.putExtra("listdata", dataBean);
                            startActivity(intent);
                        }else {
                            // A user who is not logged in is sent to the login screen with request
                            // code 1 instead of the share screen.
                            LoginActivity.startMe(getContext(),1);
                        }
                        break;
                    // Toggles following the post's author and copies the new state to every loaded
                    // post by that author. For example, if items 2 and 5 are both by user 42,
                    // following from item 2 marks item 5 as followed as well.
                    case R.id.iv_recommend_attention:
                        if (UserOperation.getInstance().isRealLogin()) {
                            if (mDataList.get(position)!=null){
                                userId = mDataList.get(position).getUser().getId();
                                if (userId!=0){
                                    if (mDataList.get(position).isAttention()){
                                        // Changes the icon on the adapter's mAttention view right
                                        // away; the notifyDataSetChanged below then redraws every
                                        // row from the updated flags.
                                        mAdapter.mAttention.setBackground(getResources().getDrawable(R.drawable.ic_discover_followed));
                                        mPresenter.cancelAttention(userId+"");
                                        mDataList.get(position).setAttention(false);
                                        for (int i = 0; i < mDataList.size(); i++) {
                                            if (mDataList.get(i).getUser().getId()==userId){
                                                mDataList.get(i).setAttention(false);
                                            }
                                        }
                                    }else {
                                        mAdapter.mAttention.setBackground(getResources().getDrawable(R.drawable.ic_discover_attention));
                                        mPresenter.onAttention(userId+"");
                                        mDataList.get(position).setAttention(true);
                                        for (int i = 0; i < mDataList.size(); i++) {
                                            if ((mDataList.get(i).getUser().getId()+"")==null){

                                            }else {
                                                if (mDataList.get(i).getUser().getId()==userId){
                                                    mDataList.get(i).setAttention(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Runs even when the post is null or the user id is 0, so the list
                            // always redraws after a click from a logged-in user.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            LoginActivity.startMe(getContext(),1);
                        }
                        break;
                    // Like toggle that updates the item before the server replies. For example, a
                    // liked post with 10 likes drops to 9 and becomes unliked; an unliked one goes
                    // to 11. Both calls pass the fixed "7" along with the resource id.
                    case R.id.iv_discover_like:
                        if (UserOperation.getInstance().isRealLogin()) {
                            //资源id
                            resId = mDataList.get(position).getId();
                            //先获取点赞数
                            praiseNum = mDataList.get(position).getPraiseNum();
                            if (mDataList.get(position).isPraise()) {
                                //取消点赞
                                //设置数字
                                mDataList.get(position).setPraiseNum(praiseNum - 1);
                                mAdapter.mPraiseNum.setText(praiseNum + "");
                                //修改为未点赞背景
                                mAdapter.mLike.setImageResource(R.drawable.ic_comment_cenclelike);
                                //取消点赞接口
                                mPresenter.onCancelLike(resId + "", "7");
                                //取消点赞后设置为false
                                mDataList.get(position).setPraise(false);
                            } else {
                                //修改背景
                                mAdapter.mLike.setImageResource(R.drawable.ic_comment_like);
                                //设置数字
                                mDataList.get(position).setPraiseNum(praiseNum + 1);
                                mAdapter.mPraiseNum.setText((praiseNum) + "");
                                //点赞接口
                                mPresenter.onLike(resId + "", "7");
                                //点赞后设置为true
                                mDataList.get(position).setPraise(true);
                            }
                        } else {
                           LoginActivity.startMe(getContext(),1);
                        }
                        // Rebinds all rows from mDataList, so the count and icon shown match the
                        // item's updated praiseNum and praise flag.
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Lazy creation means repeated calls return the same presenter, so the views and listeners
        // always talk to one instance.
        if (mPresenter == null) {
            mPresenter = new DiscoverRecommendPresenter(getContext(), this);
        }
        return mPresenter;
    }

    /**
     * Left empty; the refresh and load-more spinners are closed in onEmptyWarehouse.
     */
    @Override
    public void finishRefresh() {

    }

    @Override
    public void onCleanView() {

    }


    /**
     * Handles each page response from both refresh and load-more, since both lead to the same
     * append.
     */
    @Override
    public void onEmptyWarehouse(DiscoverRecommendBean articleData) {
         //接收到解析的数据
        beanList = articleData.getData();
        //添加到集合中
        mDataList.addAll(beanList);
        // A non-empty page moves the cursor to its last item and allows load-more again. An empty
        // page clears the cursor and shows the no-more-data footer.
        if (beanList.size()>0){
            DiscoverRecommendBean.DataBean bean = beanList.get(beanList.size() - 1);
            id = bean.getId() + "";
            mRefresh.resetNoMoreData();
        }else {
            id = "";
            mRefresh.finishLoadmoreWithNoMoreData();
        }
        //adapter数据刷新
        mAdapter.setData(mDataList);

        // Both spinners are closed because either a refresh or a load-more may have caused this
        // response.
        mRefresh.finishRefresh();

        mRefresh.finishLoadmore();
    }

    /**
     * 设置主题色
     */
    private void setThemeColor(int colorPrimary) {
        // The given color is the refresh header's main color, with white as its accent.
        mRefresh.setPrimaryColorsId(colorPrimary, android.R.color.white);
    }

    @Override
    public void onHeadIconData(String data) {
        // Keeps the URL and loads it into the header avatar, which onAddHead inflated before
        // asking for it.
        path = data;
        //图片加载
        GlideUtils.loadImageView(getContext(), path, mHeadIcon);
    }

    @Override
    public void onHeadNoData() {
        // Fallback avatar used when the presenter reports no icon.
        mHeadIcon.setBackground(getResources().getDrawable(R.drawable.ic_discover_icon));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered while visible; because the subscriber is sticky, the last posted
        // EventBusIdBean is delivered right after registration.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusIdBean msg) {
        // Only type 1 clears and reloads the feed; any other type is ignored.
        if (msg.getType() == 1) {
            mDataList.clear();
            mPresenter.loadFirstPage(true, "");
        }
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart, so no events arrive while the fragment is
        // stopped.
        super.onStop();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }
}
