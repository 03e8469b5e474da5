/*
 * Fills each cell of a post's image grid by loading that image's path into the cell's ImageView
 * with Glide; DiscoverAttentionAdapter creates one for each post with more than one image.
 */
package com.mivovex.android.module.classmag.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovex.android.R;
import com.mivovex.android.module.classmag.entity.DiscoverRecommendBean;

import java.util.List;

public class AttentPicNineAdapter extends BaseQuickAdapter<DiscoverRecommendBean.DataBean.ImagesBean, BaseViewHolder> {
    public AttentPicNineAdapter(int layoutResId, @Nullable List<DiscoverRecommendBean.DataBean.ImagesBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, DiscoverRecommendBean.DataBean.ImagesBean item) {
        ImageView ivNinePic = helper.getView(R.id.iv_item_nine_pic);
        // Glide cancels any earlier load on the same view, so a recycled cell does not end up
        // showing an older image.
        Glide.with(mContext).load(item.getPath()).into(ivNinePic);
    }
}
