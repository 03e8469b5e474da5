/*
 * Binds comments for a ListView-style CommonAdapter using the view-holder pattern: a row layout is
 * inflated only when no recycled view is offered, its child views are cached in a ViewHolder
 * stored as the view's tag, and every call rebinds avatar, content, nickname, time, like count and
 * like icon from the item at that position.
 */
package com.mivovex.android.module.classmag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.CommonAdapter;
import com.mivovex.android.module.classmag.entity.DiscoverCommendBean;
import com.mivovex.android.utils.GlideUtils;
import com.mivovex.android.utils.CircleImageView;
import com.mivovex.ui.NoScrollListView;

public class DiscoverCommentsAdapter extends CommonAdapter<DiscoverCommendBean.DataBean.CommentsBean>{
    private Context mContext;
    private LayoutInflater inflater;
    public DiscoverCommentsAdapter(Context context) {
        super(context);
        mContext=context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // getItem comes from CommonAdapter and returns the bean for this position.
        final DiscoverCommendBean.DataBean.CommentsBean commentsBean = getItem(position);
        ViewHolder holder;
        if (convertView==null){
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied.
            convertView = inflater.inflate(R.layout.discover_comments_item,null);
            holder = new ViewHolder();
            holder.portraitIv = convertView.findViewById(R.id.iv_comment_portrait);
            holder.commentNameTv =convertView.findViewById(R.id.tv_comment_name);
            holder.commentContentTv =convertView.findViewById(R.id.tv_comment_content);
            holder.commentPraiseTv = convertView.findViewById(R.id.tv_comment_praise);
            holder.commentLikeIv = convertView.findViewById(R.id.iv_comment_attention);
            holder.commentCreateTimeStrTv =convertView.findViewById(R.id.tv_comment_createTimeStr);
            holder.commentDelectTv = convertView.findViewById(R.id.tv_comment_delect);
            holder.commentDetailsLv = convertView.findViewById(R.id.comment_details_lv);
            convertView.setTag(holder);
        }else {
            // A recycled view already carries its holder, so no findViewById lookups are repeated.
            holder = (ViewHolder)convertView.getTag();
        }
        GlideUtils.loadImageView(mContext,commentsBean.getUser().getHeadImage(),holder.portraitIv);
        holder.commentContentTv.setText(commentsBean.getContent());
        holder.commentNameTv.setText(commentsBean.getUser().getNickName());
        holder.commentCreateTimeStrTv.setText(commentsBean.getCreateTimeStr()+"");
        // A count of 0 shows the 赞 label rather than 0.
        if (commentsBean.getPraiseNum()==0){
            holder.commentPraiseTv.setText("赞");
        }else {
            holder.commentPraiseTv.setText(commentsBean.getPraiseNum()+"");
        }
        // Both branches set the background, so a recycled row never keeps the previous item's like
        // state.
        if (commentsBean.isPraise()){
            holder.commentLikeIv.setBackground(mContext.getResources().getDrawable(R.drawable.ic_comment_cenclelike));
        }else {
            holder.commentLikeIv.setBackground(mContext.getResources().getDrawable(R.drawable.ic_comment_like));
        }

        return convertView;
    }
    /**
     * Caches child lookups for one row; the delete button and nested list are looked up but
     * getView sets nothing on them.
     */
    private class ViewHolder {
        TextView commentContentTv;
        TextView commentNameTv;
        TextView commentPraiseTv;
        ImageView commentLikeIv;
        TextView commentCreateTimeStrTv;
        TextView commentDelectTv;
        NoScrollListView commentDetailsLv;
        CircleImageView portraitIv;
    }
}
