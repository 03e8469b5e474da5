/*
 * Shows one discovery post as the header of a pull-to-refresh list and pages through its comments
 * beneath it. The post arrives as the serializable "listdata" extra; bindData takes its id and
 * author, fills the header and loads the first page. Paging uses a cursor: each request posts the
 * post id as "did" and the last received comment id as "id". mCurrentPage only decides whether a
 * response replaces or appends rows. Pulling down reloads from the start, pulling up fetches the
 * next page, a failed request steps the page counter back, and onDestroy cancels requests made
 * with this activity.
 */
package com.mivovex.android.module.classmag.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivovex.android.R;
import com.mivovex.android.app_manager.ActivityManager;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.classmag.adapter.DiscoverCommentsAdapter;
import com.mivovex.android.module.classmag.entity.DiscoverCommendBean;
import com.mivovex.android.module.classmag.entity.DiscoverRecommendBean;
import com.mivovex.android.module.classmag.presenter.DiscoverShareLikePresenter;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.android.utils.CircleImageView;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class DiscoverCommentActivity extends AppCompatActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
    private ImageView backIv;
    private TextView mLike;
    private TextView mCommentNum;
    private List<DiscoverCommendBean.DataBean.CommentsBean> mDataList = new ArrayList<>();
    private PullToRefreshListView commentRefreshList;
    private DiscoverShareLikePresenter mPresenter;
    private ListView commentList;
    /**
     * Id of the post whose comments are listed; sent as "did".
     */
    private int did;
    /**
     * Cursor: id of the last comment received, sent as "id"; null before the first page arrives.
     */
    private String id;
    /**
     * Page counter; 1 means the next response replaces the list, higher values append.
     */
    public int mCurrentPage = 1;
    private DiscoverCommentsAdapter commentsAdapter;
    private DiscoverRecommendBean.DataBean listdata;
    private int amount;
    private View headView;
    private DiscoverRecommendBean.DataBean.UserBean user;
    private TextView mPraiseNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_comment);
        initView();
        bindData();
        setListener();
    }

    public void initView() {
        backIv = (ImageView) findViewById(R.id.iv_back);
        mLike = (TextView) findViewById(R.id.tv_sharelike_like);
        mCommentNum = (TextView) findViewById(R.id.tv_sharelike_commentnum);
        commentRefreshList = (PullToRefreshListView) findViewById(R.id.comment_refresh_list);
        // Inflated against the list for its layout parameters but not attached; header rows need
        // AbsListView.LayoutParams, hence the explicit params below.
        headView = LayoutInflater.from(this).inflate(R.layout.fragment_discover_comment, commentRefreshList, false);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);
        commentList = commentRefreshList.getRefreshableView();
        commentList.setDivider(getResources().getDrawable(R.color.white));
        // The header is added before setAdapter, which older ListView versions require.
        commentList.addHeaderView(headView);
        commentsAdapter = new DiscoverCommentsAdapter(this);
        commentList.setAdapter(commentsAdapter);
    }

    public void bindData() {
        // The extra must be present; a missing "listdata" fails on the next line.
        listdata = (DiscoverRecommendBean.DataBean) getIntent().getSerializableExtra("listdata");
        did = listdata.getId();
        user = listdata.getUser();
        loadFirstPage(false, "" + did);
        initHead();
    }

    private void initHead() {
        CircleImageView mPortrait = (CircleImageView) headView.findViewById(R.id.iv_discoveritem_portrait);
        TextView mContent = (TextView) headView.findViewById(R.id.tv_recommend_content);
        mPraiseNum = (TextView) headView.findViewById(R.id.tv_comment_praiseNum);
        TextView mName = (TextView) headView.findViewById(R.id.tv_recommend_name);
        TextView mTime = (TextView) headView.findViewById(R.id.tv_recommend_time);
        ImageView mAttention = (ImageView) headView.findViewById(R.id.iv_recommend_attention);
        mName.setText(user.getNickName());
        mContent.setText(listdata.getContent());
        mTime.setText(listdata.getCreateTimeStr());
        //设置头像为圆形
        Glide.with(this)
                .load(user.getHeadImage())
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(mPortrait) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Replaces the loaded bitmap with a circular drawable before it is set on
                        // the portrait view.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mPortrait.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // Hides the follow icon on the user's own post; a user with no phone never matches.
        if (listdata.getUser().getPhone() != null && listdata.getUser().getPhone().equals(UserOperation.getInstance().getUserPhone())) {
            mAttention.setVisibility(View.INVISIBLE);
        } else {
            mAttention.setVisibility(View.VISIBLE);
        }
        // Chooses the followed or not-followed icon from the post's attention flag.
        if (listdata.isAttention()) {
            mAttention.setBackground(getResources().getDrawable(R.drawable.ic_discover_followed));
        } else {
            mAttention.setBackground(getResources().getDrawable(R.drawable.ic_discover_attention));
        }

    }

    public void setListener() {
        backIv.setOnClickListener(this);
        commentRefreshList.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets the cursor, so the list restarts from the newest comments.
        loadFirstPage(false, "" + did);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances the page and continues from the cursor left by the previous response.
        getMoreDatas("" + did);
    }

    public void onDataCallBack(DiscoverCommendBean data) {
        // The same total appears in the top count and in the header's comment label.
        amount = data.getData().getAmount();
        mCommentNum.setText("" + amount);
        mPraiseNum.setText("评论(" + amount + ")");
        List<DiscoverCommendBean.DataBean.CommentsBean> comments = data.getData().getComments();
        // A first-page load replaces the rows; later pages are appended.
        if (mCurrentPage == 1) {
            mDataList.clear();
        }
        mDataList.addAll(comments);
        // An empty page keeps the cursor, so the next load continues after the last comment.
        if (comments.size() > 0) {
            DiscoverCommendBean.DataBean.CommentsBean bean = comments.get(comments.size() - 1);
            id = "" + bean.getId();
        }
        commentsAdapter.setItems(mDataList);
        commentsAdapter.notifyDataSetChanged();
        // Ends the pull indicator after a successful update.
        commentRefreshList.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        // Cancels pending requests made with this activity as their context.
        OkRestUtils.cancelRequestHandleByContext(this);
        super.onDestroy();
    }

    public void loadFirstPage(boolean showDialogFlag, String did) {
        // Example: the first page returns comments with ids 90 down to 71, so id becomes "71"; a
        // pull-up then sets mCurrentPage to 2, sends id=71 and appends the results.
        mCurrentPage = 1;
        id = null;
        getPageData(showDialogFlag, did);
    }

    public void getPageData(boolean showDialogFlag, String did) {


        Map<String, String> params = new HashMap<>();
        // "" + id turns a null cursor into the text "null" for the first page.
        params.put("id", "" + id);
        params.put("did", did);

        OkRestUtils.postFormData(this, "https://api.sample-host.example:8443/dynamic/comment_list.do", params,
                new GenericsCallback<DiscoverCommendBean>() {

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        ToastUtils.show(DiscoverCommentActivity.this, error.getMessage());
                        // Example: a pull-up from page 2 to 3 that fails returns to 2; a failed
                        // first page goes to 0 and is clamped back to 1, so the next response
                        // still replaces.
                        mCurrentPage--;
                        if (mCurrentPage <= 0) {
                            mCurrentPage = 1;
                        }
                        commentRefreshList.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(DiscoverCommendBean data, int id) {
                        // Only a "200" code is shown; other codes only complete the refresh
                        // indicator.
                        if (data != null && "200".equals(data.getCode())) {


                            if (data != null) {
                                onDataCallBack(data);
                            }
                        } else {
                            // A non-"200" code or a null body changes no rows and only ends the
                            // refresh indicator.
                            commentRefreshList.onRefreshComplete();
                        }
                    }

                });
    }

    /**
     * 加载更多
     */
    public void getMoreDatas(String did) {
        // The page is increased before the request; onError steps it back if the request fails.
        mCurrentPage++;
        getPageData(false, did);
    }
}
