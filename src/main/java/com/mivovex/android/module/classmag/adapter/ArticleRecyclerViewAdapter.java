/*
 * Binds each recommended post into a list row: its text, praise count, a three-column grid of its
 * images, a delete button shown only to the post's owner, and a like icon chosen by the praise
 * flag. Delete, comment and like taps are registered as child clicks, so the hosting screen
 * handles them through the base adapter's item-child click listener. Tapping a grid image opens a
 * full-screen preview of all the post's images with a dot indicator, starting at the tapped image.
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

import java.util.ArrayList;
import java.util.List;

public class ArticleRecyclerViewAdapter extends BaseQuickAdapter<DiscoverRecommendBean.DataBean, BaseViewHolder> {

    /**
     * These fields are reassigned on every convert call, so they always refer to the views of the
     * row bound most recently, not to a particular item.
     */
    public ImageView mLike;
    public TextView mPraiseNum;
    public TextView mDelete;

    /**
     * Rebuilt from scratch on each image tap and handed to the preview builder.
     */
    private List<UserViewInfo> infos;

    public ArticleRecyclerViewAdapter(int layoutResId, @Nullable List<DiscoverRecommendBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * 加载数据
     */
    public void setData(List<DiscoverRecommendBean.DataBean> mDataList) {
        // replaceData swaps the contents of the backing list and refreshes the whole list.
        replaceData(mDataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DiscoverRecommendBean.DataBean item) {
        helper.setText(R.id.tv_icon_content, item.getContent());
        mDelete = helper.getView(R.id.tv_icon_delete);
        // Registered ids are reported to the adapter's item-child click listener; nothing is
        // handled here.
        helper.addOnClickListener(R.id.tv_icon_delete);
        helper.addOnClickListener(R.id.iv_article_comment);
        // Concatenating with an empty string turns the count into text; passing the int alone
        // would select the overload that reads it as a string resource id.
        helper.setText(R.id.tv_discover_like, "" + item.getPraiseNum());//赞的个数
        helper.addOnClickListener(R.id.iv_article_like);
        mPraiseNum = helper.getView(R.id.tv_discover_like);
        ImageView iv_comment = helper.getView(R.id.iv_article_comment);
        mLike = helper.getView(R.id.iv_article_like);
        // The owner check assumes the post's user is present; a user with no phone never matches.
        if (item.getUser().getPhone() != null && item.getUser().getPhone().equals(UserOperation.getInstance().getUserPhone())) {
            //用户是自己
            mDelete.setVisibility(View.VISIBLE);

        } else {
            mDelete.setVisibility(View.GONE);

        }

        // A new grid layout manager and image adapter are created on every bind because a recycled
        // row still holds the previous post's nested list.
        RecyclerView mRvNinePic = helper.getView(R.id.rv_nine_pic);
        mRvNinePic.setLayoutManager(new GridLayoutManager(mContext, 3));
        IconPicNineAdapter adapter = new IconPicNineAdapter(R.layout.item_nine_pic, item.getImages());
        mRvNinePic.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Paths are added in image order, so the tapped grid position is also the index of
                // the same image in the preview.
                infos = new ArrayList<>();
                for (int i = 0; i < item.getImages().size(); i++) {
                    infos.add(new UserViewInfo(item.getImages().get(i).getPath()));
                }
                // The cast needs the adapter to have been created with an Activity context.
                GPreviewBuilder.from(((Activity) mContext))
                        .setData(infos)
                        .setCurrentIndex(position)
                        .setSingleFling(false)
                        .setDrag(false)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();//启动
            }
        });
        //根据是否已赞显示点赞图标
        if (item.isPraise()) {
            mLike.setImageResource(R.drawable.ic_comment_cenclelike);
        } else {
            mLike.setImageResource(R.drawable.ic_comment_like);
        }

    }

}
