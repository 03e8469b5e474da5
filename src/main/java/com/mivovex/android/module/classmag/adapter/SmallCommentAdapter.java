/*
 * Binds second-level reply items into list rows through BaseQuickAdapter, which calls convert once
 * per row it shows. Each row shows the replying user's nick name, the replied-to user's nick name
 * followed by a colon, and the reply text. The two name views are registered as child-click
 * targets, so the host's item-child-click listener receives taps on them.
 */
package com.mivovex.android.module.classmag.adapter;

import android.support.annotation.Nullable;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovex.android.R;
import com.mivovex.android.module.classmag.entity.DiscoverCommendBean;

import java.util.List;

public class SmallCommentAdapter extends BaseQuickAdapter<
        DiscoverCommendBean.DataBean.CommentsBean.SecondCommentsBean, BaseViewHolder> {

    public SmallCommentAdapter(int layoutResId,
                               @Nullable List<DiscoverCommendBean.DataBean.CommentsBean.SecondCommentsBean> data) {
        super(layoutResId,data);
    }

    /**
     * Both getUser() and getCommentUser() must be non-null for every item, since their nick names
     * are read without checks.
     */
    @Override
    protected void convert(BaseViewHolder helper, DiscoverCommendBean.DataBean.CommentsBean.SecondCommentsBean item) {
        helper.setText(R.id.tv_smallcomment_name,item.getUser().getNickName() );
        helper.setText(R.id.tv_smallreply_name,item.getCommentUser().getNickName()+":");
        Log.e("aaaa",item.getCommentUser().getNickName()+" - - - -- -");
        helper.setText(R.id.tv_smallreply_content,item.getContent() );
        helper.addOnClickListener(R.id.tv_smallcomment_name);
        helper.addOnClickListener(R.id.tv_smallreply_name);
    }

}
