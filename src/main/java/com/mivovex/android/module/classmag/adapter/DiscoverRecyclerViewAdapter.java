/*
 * Binds each discover feed post into a row. The image area depends on the image list: exactly one
 * image goes into a single ImageView, any other non-null list fills a 3-column grid through a new
 * IconPicNineAdapter whose taps open a full-screen GPreviewBuilder preview, and a null list hides
 * both. When the post has a user, the row also gets time, nickname, content, like count, avatar,
 * child click listeners, and follow and like icons. setListener copies the row's like, count,
 * avatar and follow views into public fields from mHelper, which convert assigns first, so those
 * fields point at the last bound row.
 */
package com.mivovex.android.module.classmag.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.previewlibrary.GPreviewBuilder;
import com.mivovex.android.R;
import com.mivovex.android.bean.UserViewInfo;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.classmag.entity.DiscoverRecommendBean;
import com.mivovex.android.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverRecyclerViewAdapter extends BaseQuickAdapter<DiscoverRecommendBean.DataBean, BaseViewHolder> {

    public ImageView mAttention;
    public ImageView mLike;
    public TextView mPraiseNum;
    private int itemPraiseNum;
    private ImageView mPortrait;
    /**
     * Set by convert before setListener, which reads its views.
     */
    private BaseViewHolder mHelper;
    private ImageView mSudoku;
    private List<UserViewInfo> infos;
    /**
     * Rebuilt on each bind to hold only that bind's post.
     */
    private List<DiscoverRecommendBean.DataBean> mlist;
    private List<String> pics=new ArrayList<>();

    public DiscoverRecyclerViewAdapter(int layoutResId, @Nullable List<DiscoverRecommendBean.DataBean> data) {
        super(layoutResId, data);
    }

    public void setData(List<DiscoverRecommendBean.DataBean> mDataList) {
        replaceData(mDataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DiscoverRecommendBean.DataBean item) {
        boolean attention = item.isAttention();
        boolean praise = item.isPraise();
        boolean add = item.isAdd();
        // 得到推荐数据的用户
        DiscoverRecommendBean.DataBean.UserBean user = item.getUser();
        mHelper = helper;

        RecyclerView mRvNinePic = helper.getView(R.id.rv_nine_pic);
        ImageView mImageView = helper.getView(R.id.iv_recommend_icon);
        // The 3-column layout manager is set on every bind, even when the grid ends up hidden.
        mRvNinePic.setLayoutManager(new GridLayoutManager(mContext, 3));
        // A null image list hides both the grid and the single image in the outer else branch.
        if (item.getImages() != null) {
            if (item.getImages().size() == 1) {
                //只有一张图片时隐藏宫格，单独显示这张图片
                mRvNinePic.setVisibility(View.GONE);
                mImageView.setVisibility(View.VISIBLE);
                GlideUtils.loadImageView(mContext, item.getImages().get(0).getPath(), helper.getView(R.id.iv_recommend_icon));

            } else {
                // Reached for any size other than 1, so an empty list shows the grid with no
                // cells.
                mImageView.setVisibility(View.GONE);
                mRvNinePic.setVisibility(View.VISIBLE);
                IconPicNineAdapter adapter = new IconPicNineAdapter(R.layout.item_nine_pic, item.getImages());

                mRvNinePic.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The preview list is built on tap from every image of this post: with 4
                        // images, tapping the third opens page index 2 of 4.
                        infos = new ArrayList<>();
                        for (int i = 0; i < item.getImages().size(); i++) {
                            infos.add(new UserViewInfo(item.getImages().get(i).getPath()));
                        }
                        // The row's context must be an Activity, or this cast throws
                        // ClassCastException.
                        GPreviewBuilder.from((Activity) mContext)
                                .setData(infos)
                                .setCurrentIndex(position)
                                .setSingleFling(false)
                                .setDrag(false)
                                .setType(GPreviewBuilder.IndicatorType.Dot)
                                .start();

                    }
                });

            }
        } else {
            mRvNinePic.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
        }

        // Without a user none of the text, listeners or icons below are bound, so a recycled row
        // keeps its previous values.
        if (user != null) {
            itemPraiseNum = item.getPraiseNum();
            mlist = new ArrayList<>();
            mlist.add(item);
            helper.setText(R.id.tv_recommend_time, item.getCreateTimeStr());
            //把用户的名字加载到用户昵称控件上
            helper.setText(R.id.tv_recommend_name, user.getNickName());
            //设置推荐动态的内容
            TextView mContent = helper.getView(R.id.tv_recommend_content);
            //如果动态的内容为空，那么隐藏控件
            if (item.getContent().equals("")) {
                mContent.setVisibility(View.GONE);
            } else {
                mContent.setVisibility(View.VISIBLE);
                // 否则显示控件
                mContent.setText(item.getContent());
            }
            //设置点赞数
            helper.setText(R.id.tv_discover_like, item.getPraiseNum() + "");
            //       加载用户头像
            GlideUtils.loadImageView(mContext, user.getHeadImage(), helper.getView(R.id.iv_discoveritem_portrait));
            //关注监听器
            helper.addOnClickListener(R.id.iv_recommend_attention);
            //评论列表按钮监听器
            helper.addOnClickListener(R.id.ll_recommend_transpond);
            //点赞监听器
            helper.addOnClickListener(R.id.iv_discover_like);
            // 头像监听器
            helper.addOnClickListener(R.id.iv_discoveritem_portrait);
            // 分享监听器
            helper.addOnClickListener(R.id.ll_recommend_praise);
            // Must run here, after mHelper is set and before mAttention and mLike are used below;
            // on the first bind those fields are otherwise null.
            setListener();

            //判断当前用户是否为自己，如果是自己，那么隐藏关注按钮
            if (user.getPhone() != null && user.getPhone().equals(UserOperation.getInstance().getUserPhone())) {
                // Own posts, matched by phone number, hide the follow button; a user with no phone
                // always sees it.
                mAttention.setVisibility(View.GONE);
            } else {
                mAttention.setVisibility(View.VISIBLE);
            }
            //如果true，设置背景为被关注的背景，如果为false，设置背景为关注背景
            if (attention == true) {
                mAttention.setBackground(mContext.getResources().getDrawable(R.drawable.ic_discover_followed));
            } else {
                mAttention.setBackground(mContext.getResources().getDrawable(R.drawable.ic_discover_attention));
            }
            //判断在列表中是否点了赞
            if (praise == true) {
                // Unlike the comment adapters, the like state here sets the image source rather
                // than the background.
                mLike.setImageResource(R.drawable.ic_comment_cenclelike);
            } else {
                mLike.setImageResource(R.drawable.ic_comment_like);
            }

        }

    }

    /**
     * Only looks up views into fields; nothing is attached to them here.
     */
    private void setListener() {
        mPraiseNum = (TextView) mHelper.getView(R.id.tv_discover_like);
        mLike = (ImageView) mHelper.getView(R.id.iv_discover_like);
        mPortrait = (ImageView) mHelper.getView(R.id.iv_discoveritem_portrait);
        mAttention = (ImageView) mHelper.getView(R.id.iv_recommend_attention);
    }

}
