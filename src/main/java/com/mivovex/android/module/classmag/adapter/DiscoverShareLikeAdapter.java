/*
 * Quick adapter over post beans whose convert binds nothing, so each row shows its layout exactly
 * as inflated from layoutResId.
 */
package com.mivovex.android.module.classmag.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovex.android.module.classmag.entity.DiscoverCommendBean;

import java.util.List;

public class DiscoverShareLikeAdapter extends BaseQuickAdapter<DiscoverCommendBean.DataBean,BaseViewHolder> {
    public DiscoverShareLikeAdapter(int layoutResId, @Nullable List<DiscoverCommendBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverCommendBean.DataBean item) {


    }
}
