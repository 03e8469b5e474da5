/*
 * Binds reply rows under one parent comment identified by cid: avatar, time, nickname, own-only
 * delete button, like icon and count, and child click listeners for like, content and delete. The
 * content line names the replied-to user only when a reply points at something other than the
 * parent comment. mLike and mPraiseNum are reassigned on every bind, so they hold the last bound
 * row.
 */
package com.mivovex.android.module.classmag.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovex.android.R;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.classmag.entity.DiscoverCommendBean;
import com.mivovex.android.utils.GlideUtils;

import java.util.List;

public class SecondCommentAdapter extends BaseQuickAdapter<DiscoverCommendBean.DataBean.CommentsBean, BaseViewHolder> {
    public ImageView mLike;
    public TextView mPraiseNum;
    private List<DiscoverCommendBean.DataBean.CommentsBean.SecondCommentsBean> secondComments;
    /**
     * Parent comment id from the constructor; replies whose commentId equals it answer the parent
     * directly.
     */
    private int cid;

    public SecondCommentAdapter(int layoutResId, @Nullable List<DiscoverCommendBean.DataBean.CommentsBean> data, int cid) {
        super(layoutResId, data);
         this.cid = cid;
    }

    public void setData(List<DiscoverCommendBean.DataBean.CommentsBean> mDataList) {
        replaceData(mDataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverCommendBean.DataBean.CommentsBean item) {
        //二级评论数据
        secondComments = item.getSecondComments();
        //设置二级评论发表者的信息
        DiscoverCommendBean.DataBean.CommentsBean.UserBean user = item.getUser();

        //加载二级评论用户头像
        GlideUtils.loadImageView(mContext, user.getHeadImage(), helper.getView(R.id.iv_comment_portrait));
        //设置二级评论创建者时间
        helper.setText(R.id.tv_comment_createTimeStr, item.getCreateTimeStr() + "");
        //设置二级评论创作者的姓名
        helper.setText(R.id.tv_comment_name, user.getNickName());
        // Delete shows only on the current user's own replies; a user with no phone never matches.
        if (user.getPhone() != null && user.getPhone().equals(UserOperation.getInstance().getUserPhone())) {
            helper.setVisible(R.id.tv_comment_delect, true);
        } else {
            helper.setVisible(R.id.tv_comment_delect, false);
        }
        mPraiseNum = helper.getView(R.id.tv_comment_praise);
        mLike = helper.getView(R.id.iv_comment_attention);

        boolean praise = item.isPraise();

        //点赞监听器
        helper.addOnClickListener(R.id.iv_comment_attention);
        //二级评论回复的评论内容监听器
        helper.addOnClickListener(R.id.tv_comment_content);
        //删除二级评论的监听器
        helper.addOnClickListener(R.id.tv_comment_delect);
        // Both branches set the background so a recycled row drops the previous like state.
        if (praise == true) {
            mLike.setBackground(mContext.getResources().getDrawable(R.drawable.ic_comment_cenclelike));
        } else {
            mLike.setBackground(mContext.getResources().getDrawable(R.drawable.ic_comment_like));
        }
        if (item.getPraiseNum() == 0) {
            // A count of 0 shows the 赞 label.
            helper.setText(R.id.tv_comment_praise, "赞");
        } else {
            helper.setText(R.id.tv_comment_praise, item.getPraiseNum() + "");
        }
        // With cid 10, a reply whose commentId is 42, whose commentUser nickname is X and whose
        // content is ok shows 回复@Xok; a reply with commentId 10 shows just ok.
        if(item.getCommentId()!=cid){
            // No separator is inserted between the nickname and the content, and getCommentUser
            // must be non-null on this path.
            helper.setText(R.id.tv_comment_content,"回复@"+item.getCommentUser().getNickName()+item.getContent());
        }else {
            helper.setText(R.id.tv_comment_content,item.getContent());
        }


    }
}
