/*
 * Binds each top-level comment on a post into a row with avatar, content, time, nickname, like
 * icon and count, a delete button shown only on the current user's own comments, and a nested list
 * of second-level replies driven by a new SmallCommentAdapter. Like, delete, content and view-all
 * taps are only registered as child clicks, so whoever listens on this adapter handles them.
 * Tapping a reply sets DiscoverShareLikeActivity.ISSUE to 3, puts a reply hint on the input box
 * passed in at construction or through setData, stores the reply id in secondCommentId and forces
 * the soft keyboard up. mLike, mPraiseNum, mCommentAdapter and mNoData are reassigned on every
 * bind, so they hold the last bound row.
 */
package com.mivovex.android.module.classmag.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovex.android.R;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.classmag.activity.DiscoverShareLikeActivity;
import com.mivovex.android.module.classmag.entity.DiscoverCommendBean;
import com.mivovex.android.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class DiscoverCommentAdapter extends BaseQuickAdapter<DiscoverCommendBean.DataBean.CommentsBean, BaseViewHolder> {
    public ImageView mLike;
    public TextView mPraiseNum;
    /**
     * setData appends every list it receives here after the earlier ones, while replaceData swaps
     * the adapter's own list.
     */
    private List<DiscoverCommendBean.DataBean.CommentsBean> mDataList = new ArrayList<>();
    /**
     * Reassigned to the bound row's reply list on every bind.
     */
    private List<DiscoverCommendBean.DataBean.CommentsBean.SecondCommentsBean> secondComments = new ArrayList<>();
    private TextView mAllContent;
    public ImageView mNoData;
    private EditText commentContext;
    private TextView mConfirm;
    private EditText mInput;
    public LinearLayout mCommentAdapter;
    private DiscoverCommendBean.DataBean.CommentsBean getItem;
    public SmallCommentAdapter mAdapter;
    /**
     * Id of the last reply tapped in any nested list, written through setCommentId.
     */
    public int secondCommentId;
    private int did;
    private int id;
    private int amount;
    /**
     * Overwritten on every bind, so it always points at the nested list of the most recently bound
     * row, not any particular one.
     */
    public RecyclerView mRecyclerView;
    private BaseBottomDialog mDialog;

    /**
     * commentContext and mInput end up as the same EditText; mConfirm is the send button whose
     * colour MyEditTextChangeListener1 switches.
     */
    public DiscoverCommentAdapter(int layoutResId, @Nullable List<DiscoverCommendBean.DataBean.CommentsBean> data, EditText commentContext, TextView mConfirm) {
        super(layoutResId, data);
        this.commentContext = commentContext;
        this.mConfirm = mConfirm;
        this.mInput = commentContext;
    }

    /**
     * Besides swapping the displayed rows, rebinds the input box and send button so later reply
     * taps and the text watcher act on the new views.
     */
    public void setData(List<DiscoverCommendBean.DataBean.CommentsBean> data, EditText commentContext, TextView mConfirm) {
        replaceData(data);
        mDataList.addAll(data);
        this.commentContext = commentContext;
        this.mConfirm = mConfirm;
        this.mInput = commentContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, DiscoverCommendBean.DataBean.CommentsBean item) {
        // 二级评论数据
        secondComments = item.getSecondComments();
        // getItem and item are the same object for the rest of this bind; the reply checks below
        // read it through getItem.
        getItem = item;
        //每个item项中用户的信息
        DiscoverCommendBean.DataBean.CommentsBean.UserBean user = item.getUser();
        //加载评论者的头像
        GlideUtils.loadImageView(mContext, user.getHeadImage(), (ImageView) helper.getView(R.id.iv_comment_portrait));
        mCommentAdapter = helper.getView(R.id.ll_comment_adapter);
        mRecyclerView = helper.getView(R.id.recyclerview_item_comment_details);
        //设置点赞评论的内容
        helper.setText(R.id.tv_comment_content, item.getContent());
        helper.setText(R.id.tv_comment_createTimeStr, item.getCreateTimeStr() + "");
        // 设置评论者的昵称
        helper.setText(R.id.tv_comment_name, user.getNickName());
        // 设置点赞评论按钮监听器
        helper.addOnClickListener(R.id.iv_comment_attention);
        //设置删除评论按钮监听器
        helper.addOnClickListener(R.id.tv_comment_delect);

        // Only the current user's own comments show the delete button; a user with no phone never
        // matches.
        if (user.getPhone() != null && user.getPhone().equals(UserOperation.getInstance().getUserPhone())) {
            helper.setVisible(R.id.tv_comment_delect, true);
        } else {
            helper.setVisible(R.id.tv_comment_delect, false);
        }
        //判断是否已经点赞
        mPraiseNum = helper.getView(R.id.tv_comment_praise);
        mLike = helper.getView(R.id.iv_comment_attention);
        boolean praise = item.isPraise();
        if (praise == true) {
            mLike.setBackground(mContext.getResources().getDrawable(R.drawable.ic_comment_cenclelike));
        } else {
            mLike.setBackground(mContext.getResources().getDrawable(R.drawable.ic_comment_like));
        }
        //设置赞数
        if (item.getPraiseNum() == 0) {
            // A count of 0 shows the 赞 label instead of a number.
            helper.setText(R.id.tv_comment_praise, "赞");
        } else {
            helper.setText(R.id.tv_comment_praise, item.getPraiseNum() + "");
        }


        //设置回复评论内容点击监听器
        helper.addOnClickListener(R.id.tv_comment_content);
        //设置没有评论的图标
        mNoData = helper.getView(R.id.iv_comment_nodata);

        mAllContent = helper.getView(R.id.tv_all_comment);
        // Hidden by default on every bind so a recycled row that once showed the view-all link
        // does not keep it.
        mAllContent.setVisibility(View.GONE);
        //查看全部评论监听器
        helper.addOnClickListener(R.id.tv_all_comment);
        if (getItem.getSecondComments() == null) {
            // Only a null reply list hides the nested list; an empty one still gets it shown with
            // an empty adapter.
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter = new SmallCommentAdapter(R.layout.item_comment_details, secondComments);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(mAdapter);
            //当二级评论大于两条的显示查看多少条二级评论
            if (getItem.getSecondAmount() > 2) {
                // The link depends on the item's secondAmount, not the list size: an amount of 5
                // shows 查看5条评论, while 2 or fewer leaves it hidden.
                mAllContent.setVisibility(View.VISIBLE);
                mAllContent.setText("查看" + item.getSecondAmount() + "条评论");
            }
            // The listener captures this parameter rather than the field, so a later bind
            // reassigning secondComments does not change which list the tapped position indexes.
            onSmallSetListenenr(secondComments);

        }

        setListener();
    }

    //二级评论监听器
    private void onSmallSetListenenr(List<DiscoverCommendBean.DataBean.CommentsBean.SecondCommentsBean> secondComments) {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //弹出回复二级评论框
                DiscoverShareLikeActivity.ISSUE = 3;
                String nickName = secondComments.get(position).getUser().getNickName();
                mInput.setHint("回复@" + nickName);
                //设置可获取焦点
                mInput.setFocusable(true);
                mInput.setFocusableInTouchMode(true);
                //请求获取焦点
                mInput.requestFocus();
                // Stores the tapped reply's id, indexed in this row's own list.
                setCommentId(secondComments.get(position).getId());
                popupKeyboard();
            }

            //弹出软键盘
            private void popupKeyboard() {
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state, and SHOW_FORCED keeps it up until it
                // is explicitly hidden.
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        });

    }

    public void setCommentId(int commentId) {
        this.secondCommentId = commentId;
    }

    private void setListener() {

    }


    /**
     * Inner text watcher over the adapter's mConfirm; it only takes effect once added to the input
     * with addTextChangedListener.
     */
    public class MyEditTextChangeListener1 implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty box turns the send text grey (153, 153, 153); any character, even a space,
            // turns it orange-red (248, 107, 71).
            if (s.toString().equals("")) {
                mConfirm.setTextColor(Color.rgb(153, 153, 153));
            } else {
                mConfirm.setTextColor(Color.rgb(248, 107, 71));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
