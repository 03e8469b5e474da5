/*
 * Shows one comment and its replies. The parent comment arrives as a serialized intent extra and
 * is drawn as the list header. Replies are fetched page by page through SecondCommentPresenter and
 * come back in onDataCallBack, where the id of the last reply becomes the cursor for the next
 * load-more. Typing happens in a bottom bar that swaps with a default bar as the soft keyboard
 * shows and hides. The static isComment flag decides whether a post answers the parent comment or
 * the reply tapped last, and after a post or reply succeeds the list is cleared and reloaded from
 * an empty cursor.
 */
package com.mivovex.android.module.classmag.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.bean.SoftKeyBoardListener;
import com.mivovex.android.module.classmag.adapter.SecondCommentAdapter;
import com.mivovex.android.module.classmag.entity.DiscoverAttentionBean;
import com.mivovex.android.module.classmag.entity.DiscoverCommendBean;
import com.mivovex.android.module.classmag.presenter.SecondCommentPresenter;
import com.mivovex.android.module.classmag.view.ISecondCommentView;
import com.mivovex.android.utils.CircleImageView;
import com.mivovex.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SecondCommentActivity extends BasicActivity implements View.OnClickListener , ISecondCommentView  {

    private RecyclerView                                      mRecyclerView;
    private TextView                                          mReply;
    private ImageView                                         mBack;
    private SmartRefreshLayout                                mRefresh;
    private TextView                                          mLike;
    private ImageView                                         mLikeImag;
    /**
     * Backing list shared with the adapter. Each page is appended here, and the list is cleared
     * before every reload from the start.
     */
    private List<DiscoverCommendBean.DataBean.CommentsBean> mDataList = new ArrayList<>();
    private RelativeLayout                                    mDefault;
    private RelativeLayout                                    mShow;
    private TextView                                          mCommentNum;
    private EditText                                          mInput;
    private TextView                                          mPublish;
    /**
     * Id of the parent comment taken from the intent extra. Replies are loaded under it, and a
     * post made while isComment is true answers it.
     */
    private int                                               commentId;
    private SecondCommentPresenter                            mPresenter;
    /**
     * Value of the "did" extra, or 0 if it is absent; it is passed to every load and reply call.
     */
    private int                                               did;
    private SecondCommentAdapter                              mAdapter;
    /**
     * Paging cursor: the id of the last reply in the latest page, or an empty string once a page
     * comes back empty.
     */
    private String                                            id;
    private DiscoverCommendBean.DataBean.CommentsBean         listdata;
    private EditText                                          mInput1;
    /**
     * Id of the reply whose text was tapped last. A post targets it only while isComment is false.
     */
    private int                                               replyCommentId;

    /**
     * Static, so every instance of this screen shares it. True means the next post answers the
     * parent comment; false means it answers replyCommentId.
     */
    public static boolean isComment = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_second_comment);
    }


    @Override
    public void initView() {
        mReply = (TextView) findViewById(R.id.tv_second_commentreply);
        mLike = (TextView) findViewById(R.id.tv_second_like);
        mLikeImag = (ImageView) findViewById(R.id.iv_second_like);
        mBack = (ImageView) findViewById(R.id.iv_sharelike_back);
        mDefault = (RelativeLayout) findViewById(R.id.rl_second_bottom);
        mShow = (RelativeLayout) findViewById(R.id.rl_second_bottom1);
        mCommentNum = (TextView) findViewById(R.id.tv_second_commentnum);
        mInput = (EditText) findViewById(R.id.et_second_input1);
        mInput1 = (EditText) findViewById(R.id.et_second_input);
        mPublish = (TextView) findViewById(R.id.tv_second_publish);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.rf_second_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_second_recyclerview);
        // Pull-to-refresh is off, so only load-more at the bottom of the list triggers another
        // fetch.
        mRefresh.setEnableRefresh(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume, so the listener is set again each time the screen comes back to
        // the foreground.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                mShow.setVisibility(View.VISIBLE);
                mDefault.setVisibility(View.GONE);
                mInput.setFocusable(true);
                mInput.setFocusableInTouchMode(true);
                mInput.requestFocus();
                // A new watcher is added on every keyboard show. It recolors the publish button as
                // the text changes.
                mInput.addTextChangedListener(new MyEditTextChangeListener());

            }

            @Override
            public void keyBoardHide(int height) {
                mInput.setFocusable(false);
                mInput.setFocusableInTouchMode(false);
                mInput.requestFocus();
                mDefault.setVisibility(View.VISIBLE);
                mShow.setVisibility(View.GONE);
                // Puts the default hint back in place of the reply-to hint set when a reply is
                // tapped. Resetting isComment makes the next post answer the parent comment again.
                mInput.setHint("优质评论将会获得推荐哦~");
                isComment = true;
            }
        });

    }


    @Override
    public void bindData() {
        Intent            intent = getIntent();
         // The extra must be present, because listdata is dereferenced on the next lines.
         listdata = (DiscoverCommendBean.DataBean.CommentsBean) intent.getSerializableExtra("mDataList");
         did = intent.getIntExtra("did", 0);
         commentId = listdata.getId();
        // mPresenter must already exist here; getPresenter creates it on first call. No page has
        // set id yet at this point.
        mPresenter.loadFirstPage(false, "" + id, did, commentId);
        // The adapter must exist before initHead adds the header to it, and before setListener
        // attaches child-click handling through onAdapterClick.
        mAdapter = new SecondCommentAdapter(R.layout.item_second_comment, mDataList,commentId);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initHead();
        mRecyclerView.setAdapter(mAdapter);
        // A praised comment shows an orange count and the praised icon; otherwise the count is
        // grey.
        boolean praise = listdata.isPraise();
        mLike.setText(""+listdata.getPraiseNum());
        if (praise) {
            mLike.setTextColor(Color.rgb(247, 98, 60));
            mLikeImag.setBackground(getResources().getDrawable(R.drawable.ic_comment_cenclelike));
        } else {
            mLikeImag.setBackground(getResources().getDrawable(R.drawable.ic_comment_like));
            mLike.setTextColor(Color.rgb(153, 153, 153));
        }


    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        mPublish.setOnClickListener(this);
        //加载更多的监听
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more reuses the first-page call. What makes it the next page is the cursor
                // id left by the previous onDataCallBack.
                mPresenter.loadFirstPage(false, "" + id, did, commentId);
            }
        });
        onAdapterClick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sharelike_back:
                finish();
                break;
            case R.id.tv_second_publish:
               // Input that is empty after trimming only shows a toast, and nothing is sent.
               if (mInput.getText().toString().trim().equals("")){
                   ToastUtils.show(this,"请输入评论内容");
               }else {
                   // isComment chooses the target. For example, after tapping reply 42 the post
                   // goes to 42; after the keyboard hides it goes to commentId again.
                   if (isComment){
                       mPresenter.onReplyData("" + did, mInput.getText().toString().trim(), "" + commentId);
                   }else {
                       mPresenter.onReplyData("" + did, mInput.getText().toString().trim(), "" + replyCommentId);

                   }
                   // The keyboard is hidden before the input is cleared. Hiding it fires
                   // keyBoardHide, which restores the default bar and hint.
                   hideSoftKey();
                   mInput.getText().clear();
               }

                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily so that bindData and the listeners can reach the same instance.
        if (mPresenter == null) {
            mPresenter = new SecondCommentPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onCleanView() {

    }

    @Override
    public void onDataCallBack(DiscoverCommendBean data) {
        // The comment count shows the amount reported by the server, not the number of rows
        // loaded.
        int    amount    = data.getData().getAmount();
        mCommentNum.setText("" + amount);
        List<DiscoverCommendBean.DataBean.CommentsBean> comments = data.getData().getComments();

//设置refreshlayout的状态
        mDataList.addAll(comments);
        // If the page holds replies with ids 10, 11 and 12, the cursor becomes "12" and load-more
        // stays enabled. An empty page clears the cursor and marks the list as having no more
        // data.
        if (comments.size() > 0) {
            DiscoverCommendBean.DataBean.CommentsBean bean = comments.get(comments.size() - 1);
            id = "" + bean.getId();
            mRefresh.resetNoMoreData();
        } else {
            id = "";
            mRefresh.finishLoadmoreWithNoMoreData();
        }
        // Both finish calls run on every response, so neither the refresh nor the load-more
        // indicator stays spinning.
        mAdapter.setData(mDataList);
        mRefresh.finishRefresh();
        mRefresh.finishLoadmore();

    }


    private void onAdapterClick() {

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                                 @Override
                                                 public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                     // Child views inside a reply row are routed by their
                                                     // view id, and position indexes mDataList.
                                                     switch (view.getId()) {
                                                         case R.id.iv_comment_attention:
                                                             String                 resId = "" + mDataList.get(position).getId();
                                                             int    praiseNum1 = mDataList.get(position).getPraiseNum();
                                                             // Toggles the row's praise. A praised row has its
                                                             // count lowered and a cancel request sent; otherwise
                                                             // the count is raised and a like request is sent.
                                                             // The local praise flag is flipped after the request
                                                             // is issued.
                                                             if (mDataList.get(position).isPraise()) {
                                                                 mDataList.get(position).setPraiseNum(praiseNum1 - 1);
                                                                 mAdapter.mPraiseNum.setText("" + praiseNum1);
                                                                 mAdapter.mLike.setBackground(getResources().getDrawable(R.drawable.ic_comment_cenclelike));
                                                                 mPresenter.onCancelLike("" + resId, "8");
                                                                 mDataList.get(position).setPraise(false);
                                                             } else {
                                                                 mAdapter.mLike.setBackground(getResources().getDrawable(R.drawable.ic_comment_like));
                                                                 mDataList.get(position).setPraiseNum(praiseNum1 + 1);
                                                                 mAdapter.mPraiseNum.setText("" + praiseNum1);
                                                                 mPresenter.onLike("" + resId, "8");
                                                                 mDataList.get(position).setPraise(true);
                                                             }
                                                             // Redraws every row from mDataList, so the changed
                                                             // count and praise flag show up.
                                                             mAdapter.notifyDataSetChanged();

                                                             break;
                                                         case R.id.tv_comment_delect:
                                                             // The presenter reloads the list once the delete is done.
                                                             mPresenter.onDeleteComment(""+mDataList.get(position).getId());

                                                             break;
                                                         case R.id.tv_comment_content:
                                                             // Puts the replied-to nickname in the hint and
                                                             // records which reply a post will answer.
                                                             mInput.setHint("回复@"+mDataList.get(position).getUser().getNickName());
                                                             mInput.setFocusable(true);
                                                             mInput.setFocusableInTouchMode(true);
                                                             mInput.requestFocus();
                                                             isComment = false;
                                                             replyCommentId = mDataList.get(position).getId();
                                                            // Toggling the soft input brings the keyboard up
                                                            // from a hidden state. That fires keyBoardShow,
                                                            // which reveals the input bar.
                                                            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                                                            imm.toggleSoftInput(0,
                                                                    InputMethodManager.HIDE_NOT_ALWAYS);
                                                             break;


                                                     }

                                                 }

                                             }
        );
    }

    @Override
    public void cancelLike() {
        // Called back by the presenter once a cancel-like request finishes; the rows are simply
        // redrawn.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLike() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPublishData() {
        // The list is cleared before reloading with an empty cursor, so the fresh first page
        // replaces the old rows instead of being appended to them.
        mDataList.clear();
        mPresenter.loadFirstPage(false, "", did, commentId);
    }

    @Override
    public void onReply(DiscoverAttentionBean data) {
        // Same reload as onPublishData: clear the list, then fetch from the start.
        mDataList.clear();
        mPresenter.loadFirstPage(false, "", did, commentId);
    }

    private void initHead() {
        DiscoverCommendBean.DataBean.CommentsBean.UserBean user = listdata.getUser();
        // Inflated with no parent because the adapter, not this view tree, hosts the header.
        View                     headView = LayoutInflater.from(this).inflate(R.layout.item_head_secondcomment, null);
        CircleImageView mPortrait         = (CircleImageView) headView.findViewById(R.id.iv_discoveritem_portrait);
        TextView                 mContent         = (TextView) headView.findViewById(R.id.tv_recommend_content);
        TextView                 mName            = (TextView) headView.findViewById(R.id.tv_recommend_name);
        TextView                 mTime            = (TextView) headView.findViewById(R.id.tv_recommend_time);
        ImageView                mAttention       = (ImageView) headView.findViewById(R.id.iv_recommend_attention);

        mName.setText(user.getNickName());
        mContent.setText(listdata.getContent());
        mTime.setText(listdata.getCreateTimeStr());
        mContent.setFocusableInTouchMode(true);
        mContent.requestFocus();
        // The avatar is loaded as a bitmap and wrapped in a circular drawable before it is set on
        // the view.
        Glide.with(this).load(user.getHeadImage()).asBitmap().centerCrop().into(new BitmapImageViewTarget(mPortrait) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                mPortrait.setImageDrawable(circularBitmapDrawable);

            }
        });
        // The header sits above the replies in the RecyclerView but is not an entry in mDataList.
        mAdapter.addHeaderView(headView);

    }

    private class MyEditTextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The check is on the raw text, so input of only spaces turns the button orange,
            // although onClick rejects it after trimming.
            if (s.toString().equals("")) {
                mPublish.setTextColor(Color.rgb(153,153,153));
            } else {
                mPublish.setTextColor(Color.rgb(248,107,71));

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
