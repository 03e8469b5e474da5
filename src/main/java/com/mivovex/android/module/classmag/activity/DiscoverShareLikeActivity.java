/*
 * Shows one post, passed in as the serialized extra "listdata", as a header above a paged list of
 * its comments. It sends new comments, replies, likes and deletions through the presenter. The
 * static ISSUE field, shared with DiscoverCommentAdapter, decides what the send button does:
 * tapping a comment's text sets it to 2, and every send resets it to 1. Pages are fetched by a
 * cursor, id, which holds the last loaded comment's id. Any action that changes the list calls
 * reload, which empties the list and fetches the first page again.
 */
package com.mivovex.android.module.classmag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.module.classmag.adapter.DiscoverCommentAdapter;
import com.mivovex.android.module.classmag.dialog.DetailMoreDialog;
import com.mivovex.android.module.classmag.entity.DiscoverAttentionBean;
import com.mivovex.android.module.classmag.entity.DiscoverCommendBean;
import com.mivovex.android.module.classmag.entity.DiscoverRecommendBean;
import com.mivovex.android.module.classmag.presenter.DiscoverShareLikePresenter;
import com.mivovex.android.module.classmag.view.IDiscoverShareLikeView;
import com.mivovex.android.utils.GlideUtils;
import com.mivovex.utils.ext.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情：动态（extra "listdata"）和它的评论；评论、回复、给评论点赞、删除自己的评论
 */
public class DiscoverShareLikeActivity extends BasicActivity implements IDiscoverShareLikeView {
    /**
     * 发送的是什么：1 评论动态，2 回复一条评论，3 回复二级评论（DiscoverCommentAdapter 设置，id 在其 secondCommentId）
     */
    public static int ISSUE = 1;

    private ImageView mBack;
    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    private EditText mInput;
    private TextView mPublish;
    private TextView mCommentNum;
    private DiscoverShareLikePresenter mPresenter;
    private DiscoverCommentAdapter mAdapter;
    /**
     * The post this screen shows. Its id, did, is sent with every load, comment and reply.
     */
    private DiscoverRecommendBean.DataBean listdata;
    private List<DiscoverCommendBean.DataBean.CommentsBean> mDataList = new ArrayList<>();
    private int did;
    /**
     * The id of the comment picked for a reply while ISSUE is 2.
     */
    private int replyCommentId;
    /** 分页游标：上一页最后一条评论的 id */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_discover_share_like);
    }

    @Override
    public void initView() {
        mBack = (ImageView) findViewById(R.id.iv_sharelike_back);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.srl_sharelike_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_sharelike_recyclerview);
        mInput = (EditText) findViewById(R.id.et_sharelike_input);
        mPublish = (TextView) findViewById(R.id.tv_sharelike_publish);
        // Pull-to-refresh is off and only load-more is used. A full refresh goes through reload
        // instead.
        mRefresh.setEnableRefresh(false);
    }

    @Override
    public void bindData() {
        ISSUE = 1;
        // getId is called on the extra right away, so callers must always pass "listdata".
        listdata = (DiscoverRecommendBean.DataBean) getIntent().getSerializableExtra("listdata");
        did = listdata.getId();
        // The adapter receives the input field and send button so it can steer them when a reply
        // target is picked inside a row.
        mAdapter = new DiscoverCommentAdapter(R.layout.item_discover_comment, mDataList, mInput, mPublish);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // initHead also sets mCommentNum, which onDataCallBack writes to, so the header must be
        // built before the first page arrives.
        mAdapter.addHeaderView(initHead());
        mRecyclerView.setAdapter(mAdapter);
        // The first page is requested with the empty cursor.
        mPresenter.loadFirstPage(false, id, did);
    }

    /**
     * 头部：动态的作者、时间、内容和评论数
     */
    private View initHead() {
        View head = LayoutInflater.from(this).inflate(R.layout.fragment_discover_comment, mRecyclerView, false);
        DiscoverRecommendBean.DataBean.UserBean user = listdata.getUser();
        ((TextView) head.findViewById(R.id.tv_recommend_name)).setText(user.getNickName());
        ((TextView) head.findViewById(R.id.tv_recommend_time)).setText(listdata.getCreateTimeStr());
        ((TextView) head.findViewById(R.id.tv_recommend_content)).setText(listdata.getContent());
        GlideUtils.loadImageView(this, user.getHeadImage(), (ImageView) head.findViewById(R.id.iv_discoveritem_portrait));
        // The follow button in the shared header layout is hidden on this screen.
        head.findViewById(R.id.iv_recommend_attention).setVisibility(View.GONE);
        mCommentNum = (TextView) head.findViewById(R.id.tv_comment_praiseNum);
        return head;
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        mPublish.setOnClickListener(this);
        // This is an inner class of the adapter instance, so mAdapter must already exist, as
        // bindData ensures.
        mInput.addTextChangedListener(mAdapter.new MyEditTextChangeListener1());
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Passing the cursor makes the next page start after the last comment already
                // shown.
                mPresenter.getMoreDatas(id, did);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final DiscoverCommendBean.DataBean.CommentsBean comment = mDataList.get(position);
                switch (view.getId()) {
                    case R.id.iv_comment_attention:
                        // 评论的赞，resType 8；先改本地，接口成功后刷新
                        if (comment.isPraise()) {
                            // The count changes before the flag flips. A liked comment with 5
                            // likes drops to 4 and is then marked not liked.
                            comment.setPraiseNum(comment.getPraiseNum() - 1);
                            mPresenter.onCancelLike(comment.getId() + "", "8");
                        } else {
                            comment.setPraiseNum(comment.getPraiseNum() + 1);
                            mPresenter.onLike(comment.getId() + "", "8");
                        }
                        comment.setPraise(!comment.isPraise());
                        break;
                    case R.id.tv_comment_delect:
                        // Deletion asks for confirmation first. The comment is captured as final
                        // so the callback deletes the one that was tapped.
                        final DetailMoreDialog dialog = new DetailMoreDialog(DiscoverShareLikeActivity.this);
                        dialog.setOperateText(getString(R.string.discover_delete));
                        dialog.setOperaClick(new DetailMoreDialog.OperaClick() {
                            @Override
                            public void onOperate() {
                                dialog.dismiss();
                                mPresenter.onDeleteComment(comment.getId() + "");
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.tv_comment_content:
                        // Switches send to reply mode for this comment until the next send. The
                        // hint shows the comment author's nickname.
                        ISSUE = 2;
                        replyCommentId = comment.getId();
                        mInput.setHint("回复@" + comment.getUser().getNickName());
                        mInput.requestFocus();
                        break;
                    case R.id.tv_all_comment:
                        Intent intent = new Intent(DiscoverShareLikeActivity.this, SecondCommentActivity.class);
                        // Passes the whole comment and the post id to the second-level comment
                        // screen.
                        intent.putExtra("mDataList", comment);
                        intent.putExtra("did", did);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_sharelike_back:
                finish();
                break;
            case R.id.tv_sharelike_publish:
                String content = mInput.getText().toString().trim();
                // Empty trimmed text shows a toast and sends nothing, and reply mode stays as it
                // was.
                if (content.equals("")) {
                    ToastUtils.show(this, "请输入评论内容");
                    break;
                }
                if (ISSUE == 1) {
                    mPresenter.onPublishData("" + did, content);
                } else {
                    // Any ISSUE other than 1 is a reply. Value 2 uses the comment tapped here, and
                    // any other value uses the adapter's secondCommentId.
                    mPresenter.onReplyData("" + did, content, "" + (ISSUE == 2 ? replyCommentId : mAdapter.secondCommentId));
                }
                // Returns to plain commenting and clears the field and hint at once, without
                // waiting for the server's answer.
                ISSUE = 1;
                mInput.getText().clear();
                mInput.setHint(R.string.discover_comment_hint);
                hideSoftKey();
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new DiscoverShareLikePresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onCleanView() {

    }

    @Override
    public void onDataCallBack(DiscoverCommendBean data) {
        List<DiscoverCommendBean.DataBean.CommentsBean> comments = data.getData().getComments();
        // The header count comes from the response total, so an amount of 12 shows 评论(12).
        mCommentNum.setText("评论(" + data.getData().getAmount() + ")");
        mDataList.addAll(comments);
        if (comments.size() > 0) {
            // The cursor moves to this page's last comment. Ids 30, 31 and 32 leave id as "32" for
            // the next getMoreDatas.
            id = "" + comments.get(comments.size() - 1).getId();
            mRefresh.resetNoMoreData();
        } else {
            // An empty page stops further load-more until a later non-empty page calls
            // resetNoMoreData.
            mRefresh.finishLoadmoreWithNoMoreData();
        }
        mAdapter.notifyDataSetChanged();
        mRefresh.finishLoadmore();
    }

    /**
     * 评论、回复或删除之后从第一页重新加载
     */
    private void reload() {
        // The adapter is told at once so it never shows rows that have already left mDataList
        // while the first page loads.
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        // The cursor must be reset too, or the first-page request would start after an old
        // comment.
        id = "";
        mPresenter.loadFirstPage(false, id, did);
    }

    @Override
    public void onPublishData() {
        reload();
    }

    @Override
    public void onSmallDataCallBack(DiscoverCommendBean discoverCommendBean) {

    }

    @Override
    public void onReply(DiscoverAttentionBean discoverAttentionBean) {
        reload();
    }

    @Override
    public void onLike() {
        // The count and flag were already changed locally, so only a redraw is needed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancelLike() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteComment() {
        reload();
    }
}
