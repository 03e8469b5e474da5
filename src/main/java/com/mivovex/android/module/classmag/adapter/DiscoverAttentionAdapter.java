/*
 * Binds posts from followed users into feed rows. The image list decides the media area: a null
 * list hides both image views, exactly one image loads into a single ImageView, and any other
 * count fills a three-column grid driven by AttentPicNineAdapter, whose taps open a full-screen
 * preview with a dot indicator. When the post has a user, the row also gets nickname, time,
 * avatar, text, praise count and like icon, and registers comment, like and avatar views as child
 * clicks for the host. convert stores the holder in mHelper before calling setListener, which
 * copies views from it into the public fields.
 */
package com.mivovex.android.module.classmag.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.previewlibrary.GPreviewBuilder;
import com.mivovex.android.R;
import com.mivovex.android.bean.UserViewInfo;
import com.mivovex.android.module.classmag.entity.DiscoverRecommendBean;
import com.mivovex.android.module.classmag.fragment.DiscoverRecommendFragment;
import com.mivovex.android.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-关注adapter
 */
public class DiscoverAttentionAdapter extends BaseQuickAdapter<DiscoverRecommendBean.DataBean, BaseViewHolder> {

    private List<DiscoverRecommendBean.DataBean> mlist;
    private ImageView mPortrait;
    public TextView mPraiseNum;
    private LinearLayout mComment;
    public ImageView mLike;
    private DiscoverRecommendFragment mRecommendFragment;
    private BaseViewHolder mHelper;

    private List<UserViewInfo> infos;
    public ImageView mAttention;

    public DiscoverAttentionAdapter(int layoutResId, @Nullable List<DiscoverRecommendBean.DataBean> data) {
        super(layoutResId, data);
    }

    //加载数据方法
    public void setData(List<DiscoverRecommendBean.DataBean> mDataList) {
        replaceData(mDataList);
    }


    @Override
    protected void convert(BaseViewHolder helper, final DiscoverRecommendBean.DataBean item) {
        // Must be assigned before setListener runs, because setListener reads every view from this
        // holder.
        mHelper = helper;
        final DiscoverRecommendBean.DataBean.UserBean user = item.getUser();
        boolean praise = item.isPraise();//是否点赞
        ImageView mImageView = helper.getView(R.id.iv_recommend_icon);


        RecyclerView mRvNinePic = helper.getView(R.id.rv_nine_pic);
        // Set on every bind because a recycled row reuses the nested RecyclerView.
        mRvNinePic.setLayoutManager(new GridLayoutManager(mContext, 3));

        //服务器返回图片,拿到当前数据的图片集合
        if (item.getImages() != null) {
            // Only exactly one image uses the single view; an empty list goes to the grid branch
            // and produces a grid with no cells.
            if (item.getImages().size() == 1) {
                //一张图片
                mRvNinePic.setVisibility(View.GONE);
                mImageView.setVisibility(View.VISIBLE);
                GlideUtils.loadImageView(mContext, item.getImages().get(0).getPath(),
                        ((ImageView) helper.getView(R.id.iv_recommend_icon)));
            } else {
                //九宫格图片
                mRvNinePic.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.GONE);
                // A new grid adapter per bind keeps a recycled row from showing the previous
                // post's images.
                AttentPicNineAdapter adapter = new AttentPicNineAdapter(R.layout.item_nine_pic, item.getImages());
                mRvNinePic.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The preview list holds every image path in order, so the tapped grid
                        // position is also the starting preview index.
                        infos = new ArrayList<>();
                        for (int i = 0; i < item.getImages().size(); i++) {
                            infos.add(new UserViewInfo(item.getImages().get(i).getPath()));
                        }
                        // The cast needs the adapter to have been created with an Activity
                        // context.
                        GPreviewBuilder.from(((Activity) mContext))
                                .setData(infos)
                                .setCurrentIndex(position)
                                .setSingleFling(false)
                                .setDrag(false)
                                .setType(GPreviewBuilder.IndicatorType.Dot)
                                .start();//启动
                    }
                });
            }
        } else {
            mRvNinePic.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
        }

        // Without a user, the text, praise count, click targets and like icon are not set for this
        // bind.
        if (user != null) {
            helper.setText(R.id.tv_attentionitem_name, user.getNickName());
            helper.setText(R.id.tv_attentionitem_time, item.getCreateTimeStr());
            TextView mContent = helper.getView(R.id.tv_attentionitem_content);
            GlideUtils.loadImageView(mContext, user.getHeadImage(), ((ImageView) helper.getView(R
                    .id.iv_attentionitem_portrait)));

            // getContent must not be null here; an empty string hides the text view so it takes no
            // space in the row.
            if (item.getContent().equals("")) {
                mContent.setVisibility(View.GONE);
            } else {
                mContent.setVisibility(View.VISIBLE);
                mContent.setText(item.getContent());
            }

            // The empty-string prefix makes this the text overload of setText rather than the
            // string-resource overload.
            helper.setText(R.id.tv_discover_like, "" + item.getPraiseNum());
            helper.addOnClickListener(R.id.ll_attentionitem_comment);
            helper.addOnClickListener(R.id.iv_discover_like);
            helper.addOnClickListener(R.id.iv_attentionitem_portrait);
            // Must run before the like icon is set below, because it assigns mLike from this row's
            // holder.
            setListener();
            //根据是否已赞显示点赞图标
            if (praise) {
                mLike.setImageResource(R.drawable.ic_comment_cenclelike);
            } else {
                mLike.setImageResource(R.drawable.ic_comment_like);
            }

        }

    }

    /**
     * Copies views of the row in mHelper into the fields, so they track the row bound most
     * recently; mHelper must be set before this is called.
     */
    private void setListener() {
        mPraiseNum = mHelper.getView(R.id.tv_discover_like);
        mPortrait = mHelper.getView(R.id.iv_discoveritem_portrait);
        mLike = mHelper.getView(R.id.iv_discover_like);
        mAttention = mHelper.getView(R.id.iv_recommend_attention);
    }

}
