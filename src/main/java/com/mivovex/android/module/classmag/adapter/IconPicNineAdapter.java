/*
 * Fills a post's image grid: each cell loads its image path into the cell's ImageView with Glide.
 * Tap handling is not set here; DiscoverRecyclerViewAdapter attaches an item click listener after
 * creating it.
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

public class IconPicNineAdapter extends BaseQuickAdapter<DiscoverRecommendBean.DataBean.ImagesBean, BaseViewHolder> {
    public IconPicNineAdapter(int layoutResId, @Nullable List<DiscoverRecommendBean.DataBean.ImagesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverRecommendBean.DataBean.ImagesBean item) {
        ImageView ivNinePic = helper.getView(R.id.iv_item_nine_pic);
        // Glide ties the request to mContext's lifecycle and replaces an earlier load into the
        // same recycled view.
        Glide.with(mContext).load(item.getPath()).into(ivNinePic);
    }
}
