/*
 * Shows the followed-content feed in a RecyclerView wrapped in a SmartRefreshLayout, or a
 * placeholder with a login button when the user is not really logged in. Pages are requested from
 * DiscoverAttentionPresenter and come back through onEmptyWarehouse, which appends them to
 * mDataList and keeps the last item's id as the cursor for load-more. Pull-to-refresh, a sticky
 * EventBusIdBean of type 1 and refresh() all clear the list and request the first page again.
 * mPresenter is created only in getPresenter and mAdapter only in bindData, so getPresenter must
 * run before bindData, and bindData before setListener.
 */
package com.mivovex.android.module.classmag.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import com.mivovex.android.module.classmag.adapter.DiscoverAttentionAdapter;
import com.mivovex.android.module.classmag.entity.DiscoverRecommendBean;
import com.mivovex.android.module.classmag.entity.EventBusIdBean;
import com.mivovex.android.module.classmag.presenter.DiscoverAttentionPresenter;
import com.mivovex.android.module.classmag.view.IDiscoverAttentionView;
import com.mivovex.android.module.common.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * >>> 关注
 *
 */
public class DiscoverAttentionFragment extends BasicFragment implements IDiscoverAttentionView {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefresh;
    private DiscoverAttentionAdapter mAdapter;
    private DiscoverAttentionPresenter mPresenter;
    /**
     * This single list is shared with the adapter. It is cleared and appended to, never replaced,
     * so the adapter keeps seeing the same instance.
     */
    private List<DiscoverRecommendBean.DataBean> mDataList=new ArrayList<>();
    /**
     * Load-more cursor: the id of the last item of the latest page, or empty after an empty page.
     * It stays null until the first page arrives.
     */
    private String id;
    private TextView mLoginButton;

    @Override
    public View initView() {
        View layout = View.inflate(getContext(), R.layout.fragment_discover_attention, null);
        // Both layouts are inflated and all views are looked up whatever the login state. So
        // mRecyclerView, mRefresh and mLoginButton are non-null even when only the placeholder is
        // returned.
        View inflate = View.inflate(getContext(), R.layout.layout_comment_none, null);
        mLoginButton=(TextView)inflate.findViewById(R.id.tv_login_button);
        mRecyclerView =(RecyclerView) layout.findViewById(R.id.rv_attention_recyclerview);
        mRefresh =  (SmartRefreshLayout)layout. findViewById(R.id.srl_attention_refresh);
        if(UserOperation.getInstance().isRealLogin()){
            Log.e("没有登录","登录了");
        }else{
            Log.e("没有登录","没有登录了");
            // The feed layout is then not returned, so its list and refresh views are never on
            // screen.
            layout = inflate;
        }
        return layout;
    }


    @Override
    public void bindData() {

        mPresenter.loadFirstPage(true, "");
        mAdapter = new DiscoverAttentionAdapter(R.layout.discover_attention_item_view,mDataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }
    @Override
    public void setListener() {
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.startMe(getContext(),1);
            }
        });
        setThemeColor(android.R.color.primary_text_dark);
        onAdapterClick();
        setRefreshListener();
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new DiscoverAttentionPresenter(getContext(),this);
        }
        return mPresenter;
    }

    @Override
    public void onCleanView() {

    }

    private void setRefreshListener() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying first empties the screen before onEmptyWarehouse appends
                // the first page again.
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.loadFirstPage(true, "");
                // Closes the header 500 ms later, whether or not the reload has returned.
                mRefresh.finishRefresh(500);
            }
        });

        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Before any page has arrived, id is null, and id+"" passes the string "null".
                mPresenter.getMoreDatas(id+"");
            }
        });
    }
    /**
     * Public entry point for the same reload as pull-to-refresh: it clears the list, requests the
     * first page with true and closes the header after 500 ms.
     */
    public void refresh(){
        mDataList.clear();
        mPresenter.loadFirstPage(true, "");
        mRefresh.finishRefresh(500);
    }

    @Override
    public void finishRefresh() {

    }

    public void onAdapterClick(){
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case  R.id.iv_attentionitem_portrait:
                        DiscoverRecommendBean.DataBean dataBean = mDataList.get(position);
                        Intent intent = new Intent(getContext(),DiscoverRecommendPortraitListenerActivity.class);
                        intent.putExtra("listdata",dataBean);
                        startActivity(intent);
                        break;
                    // Toggles the like on the tapped item. The model's count moves by one and its
                    // isPraise flag flips, the presenter is told with "7" as the second argument,
                    // and notifyDataSetChanged rebinds every row from the model. For example,
                    // count 5 with isPraise true becomes 4 with isPraise false, and
                    // onCancelLike(id, "7") is called.
                    case  R.id.iv_discover_like:
                        int  resId = mDataList.get(position).getId();
                        int praiseNum1 = mDataList.get(position).getPraiseNum();
                        if(mDataList.get(position).isPraise()==true){
                            mDataList.get(position).setPraiseNum(praiseNum1-1);
                            mAdapter.mPraiseNum.setText(""+praiseNum1);
                            mAdapter.mLike.setImageResource(R.drawable.ic_comment_cenclelike);
                            mPresenter.onCancelLike(""+resId,"7");
                            mDataList.get(position).setPraise(false);
                        }else{
                            mAdapter.mLike.setImageResource(R.drawable.ic_comment_like);
                            mDataList.get(position).setPraiseNum(praiseNum1+1);
                            mAdapter.mPraiseNum.setText(""+praiseNum1);
                            mPresenter.onLike(""+resId,"7");
                            mDataList.get(position).setPraise(true);
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                    case  R.id.ll_attentionitem_comment:
                        DiscoverRecommendBean.DataBean dataBean1 = mDataList.get(position);
                        Intent intent1 = new Intent(getContext(), DiscoverShareLikeActivity.class);
                        intent1.putExtra("listdata",dataBean1);
                        startActivity(intent1);
                        break;
                }
            }
        });
    }

    @Override
    public void onEmptyWarehouse(DiscoverRecommendBean articleData) {

        // Appends one page. If the page's last item has id 42, id becomes "42" and the
        // no-more-data state is reset, so the next load-more calls getMoreDatas("42"). An empty
        // page sets id to "" and marks no more data. Both indicators are closed at the end,
        // whichever one started the load.
        List<DiscoverRecommendBean.DataBean> data = articleData.getData();
        if (data.size() > 0) {
            DiscoverRecommendBean.DataBean bean = data.get(data.size() - 1);
            id=bean.getId()+"";
            mRefresh.resetNoMoreData();
        } else {
            id="";
            mRefresh.finishLoadmoreWithNoMoreData();
        }
        mDataList.addAll(data);
        mAdapter.setData(mDataList);
        mRefresh.finishRefresh();
        mRefresh.finishLoadmore();
    }
    private void setThemeColor(int colorPrimary) {
        mRefresh.setPrimaryColorsId(colorPrimary, android.R.color.white);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop. Because the subscriber is sticky, each
        // registration delivers the last posted EventBusIdBean again, so a type-1 event reloads
        // the feed on every restart while it stays sticky.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusIdBean msg){
        if(msg.getType()==1){
            mDataList.clear();
            mPresenter.loadFirstPage(false, "");
            mRefresh.finishRefresh(500);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
