/*
 * Shows one post, with its author's name, text, circular avatar and follow state, above a list of
 * its comments. The post arrives as a sticky DiscoverRecommendBean.DataBean event while the
 * fragment is started. onEventBus fills the header, stores the post id in did, empties the list
 * and asks DiscoverCommentPresenter for the first page of that post's comments. The presenter
 * answers through onDataCallBack, which appends the comments and attaches the adapter. Tapping a
 * comment's iv_comment_attention view toggles its like.
 */
package com.mivovex.android.module.classmag.fragment;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicFragment;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.classmag.adapter.DiscoverCommentAdapter;
import com.mivovex.android.module.classmag.entity.DiscoverCommendBean;
import com.mivovex.android.module.classmag.entity.DiscoverRecommendBean;
import com.mivovex.android.module.classmag.presenter.DiscoverCommentPresenter;
import com.mivovex.android.module.classmag.view.IDiscoverCommentView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverCommentFragment extends BasicFragment implements IDiscoverCommentView{

    private RecyclerView mRecyclerView;
    private DiscoverCommentAdapter mAdapter;
    private DiscoverCommentPresenter mPresenter;
    /**
     * Shared with the adapter; it is cleared and appended to in place, never reassigned.
     */
    private List<DiscoverCommendBean.DataBean.CommentsBean> mDataList=new ArrayList<>();
    private ImageView mAttention;
    private TextView mContent;
    private TextView mName;
    private ImageView mPortrait;
    private int did;

    @Override
    public View initView() {

        View layout = View.inflate(getContext(), R.layout.fragment_discover_comment,null);
        mRecyclerView = (RecyclerView)layout.findViewById(R.id.rv_like_recyclerview);
        mAttention =   (ImageView)layout.findViewById(R.id.iv_recommend_attention);
        mContent=(TextView)layout.findViewById(R.id.tv_recommend_content);
        mName=(TextView)layout.findViewById(R.id.tv_recommend_name);
        mPortrait=(ImageView) layout.findViewById(R.id.iv_discoveritem_portrait);
        // With nested scrolling off, the list does not dispatch its own nested scroll events to a
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        return layout;
    }


    @Override
    public void bindData() {
        // The adapter is created here but attached to the RecyclerView only in onDataCallBack, so
        // the list shows nothing until the first page of comments returns.
        mAdapter = new DiscoverCommentAdapter(R.layout.item_discover_comment, mDataList, null, null);
    }
    @Override
    public void setListener() {
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new DiscoverCommentPresenter(getContext(),this);
        }
        return mPresenter;
    }



    @Override
    public void onStart() {
        super.onStart();
        // The subscriber is sticky, so it gets the last posted post bean as soon as it registers,
        // and each onStart reloads the header and the comments.
        EventBus.getDefault().register(this);
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventBus(DiscoverRecommendBean.DataBean bean) {
        DiscoverRecommendBean.DataBean.UserBean user = bean.getUser();
        mName.setText(user.getNickName());
        mContent.setText(bean.getContent());
        did=bean.getId();
        // The loaded bitmap is center-cropped and wrapped in a circular RoundedBitmapDrawable
        // before it is shown.
        Glide.with(getContext()).load(user.getHeadImage()).asBitmap().centerCrop().into(new BitmapImageViewTarget(mPortrait) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                mPortrait.setImageDrawable(circularBitmapDrawable);
            }
        });
        if (bean.isAttention()==true){
            mAttention.setBackground(getResources().getDrawable(R.drawable.ic_discover_followed));
        }else{
            mAttention.setBackground(getResources().getDrawable(R.drawable.ic_discover_attention));
        }
        // The follow button is hidden on one's own post; a user with no phone never matches.
        if(user.getPhone()!=null&&user.getPhone().equals(UserOperation.getInstance().getUserPhone())){
            mAttention.setVisibility(View.GONE);
        }else{
            mAttention.setVisibility(View.VISIBLE);
        }

        Log.e("did",""+did);
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        // The old post's comments are cleared and the adapter notified before the new load. The
        // presenter's last id is then reset to empty so paging starts over for this post.
        mPresenter.loadFirstPage(false, "" + did);
        mPresenter.setLastId("");
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDataCallBack(DiscoverCommendBean data) {
        DiscoverCommendBean.DataBean mListData = data.getData();
        List<DiscoverCommendBean.DataBean.CommentsBean> beanList=mListData.getComments();
        mDataList.addAll(beanList);
        // Each callback sets a new layout manager, attaches the adapter again and sets the click
        // listener again. setAdapter makes the RecyclerView bind from mDataList afresh, so the new
        // comments appear without a separate notify call.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        onAdapterClick();
    }



    @Override
    public void onCleanView() {

    }

    @Override
    public void finishRefresh() {

    }

    private void onAdapterClick(){
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // These fields live on the listener but are overwritten on every tap, so they hold
            // only the last tapped comment's values.
            private String resId;
            private int praiseNum1;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    // For a comment with count 3 and isPraise false, the count becomes 4, isPraise
                    // becomes true and onLike(id, "8") is called. The reverse path lowers the
                    // count and calls onCancelLike. In both cases notifyDataSetChanged rebinds the
                    // rows from the model.
                    case R.id.iv_comment_attention:
                       resId = ""+mDataList.get(position).getId();
                       praiseNum1 = mDataList.get(position).getPraiseNum();
                        if(mDataList.get(position).isPraise()==true){
                            mDataList.get(position).setPraiseNum(praiseNum1-1);
                            mAdapter.mPraiseNum.setText(""+praiseNum1);
                            mAdapter.mLike.setBackground(getResources().getDrawable(R.drawable.ic_comment_cenclelike));
                            mPresenter.onCancelLike(resId,"8");
                            mDataList.get(position).setPraise(false);
                        }else{
                            mDataList.get(position).setPraiseNum(praiseNum1+1);
                            mAdapter.mPraiseNum.setText(""+praiseNum1);
                            mAdapter. mLike.setBackground(getResources().getDrawable(R.drawable.ic_comment_like));
                            mPresenter.onLike(resId,"8");
                            mDataList.get(position).setPraise(true);
                        }
                       mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

}
