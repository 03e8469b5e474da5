/*
 * Shows a paged, pull-to-refresh list of class messages, optionally limited to one class id taken
 * from the launching intent, and lets the user open attached files and mark notices read. The
 * presenter fetches pages and calls back bindClassData, which appends to or replaces mListData,
 * the same list the adapter was built on. When the first result is empty, the RecyclerView is
 * switched to the empty-view wrapper, and later data switches it back to the header/footer
 * wrapper. Load-more sends the id of the last shown message as the paging cursor. File results
 * come back through openFile or downFailure, which post to the UI thread before touching views.
 */
package com.mivovex.android.module.notification.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.mivovex.android.base_adapter.recyclerview.wrapper.EmptyWrapper;
import com.mivovex.android.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.module.notification.adapter.ClassMsgAdapter;
import com.mivovex.android.module.notification.presenter.ClassMsgPresenter;
import com.mivovex.android.module.notification.view.IClassMsgView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.classlearn.ClassMsgData;
import com.mivovex.utils.FileUtil;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClassMsgActivity extends BasicActivity implements IClassMsgView,
        PullToRefreshBase.OnRefreshListener<RecyclerView>, ClassMsgAdapter.MsgClick {

    /**
     * Null when launched through the one-argument startMe; both the title text and the presenter's
     * class filter read it.
     */
    private String                              classId;
    /**
     * The adapter holds this same instance, so bindClassData changes it in place and only notifies
     * the wrapper; replacing the reference would leave the adapter showing the old list.
     */
    private List<ClassMsgData.ClassMsgMessage>  mListData = new ArrayList<>();
    private PullToRefreshRecyclerView           mRefreshView;
    private RecyclerView                        mRecyclview;
    private ClassMsgAdapter                     mAdapter;
    private ClassMsgPresenter                   mPresenter;
    private ImageView                           mBackImg;
    private ImageView                           mScrollToTopImg;
    /**
     * Both wrappers sit around the same mAdapter, and whichever one is set on mRecyclview decides
     * whether rows or the empty view appear.
     */
    private HeaderAndFooterWrapper              mHeaderAndWrapper;
    private EmptyWrapper                        mEmptyWrapper;
    TextView                                    mTvRightBtn;
    /**
     * Storage read/write permissions requested once in bindData.
     */
    private final String[]                      LOCATION_PERMISSION = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    public static void startMe(Context context) {
        Intent intent = new Intent(context, ClassMsgActivity.class);
        context.startActivity(intent);
    }

    /**
     * The extra key here must match the one getDataFromIntent reads back.
     */
    public static void startMe(Context context, String classId){
        Intent intent = new Intent(context, ClassMsgActivity.class);
        intent.putExtra("classId",classId);
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_msglist);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        classId = intent.getStringExtra("classId");
        // mPresenter must already exist here because it is dereferenced without a null check.
        mPresenter.setClassId(classId);
    }

    @Override
    public void initView() {
        mBackImg = (ImageView) findViewById(R.id.back);
        mTvRightBtn = getTopRightTv();
        mRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.list_view);
        mRefreshView.setScrollLoadEnabled(true);
        mRecyclview = mRefreshView.getRefreshableView();
        mRecyclview.setLayoutManager(new LinearLayoutManager(this));
        mScrollToTopImg = (ImageView) findViewById(R.id.iv_scroll_top);
        // The adapter and header/footer wrapper are built here, before bindData and the presenter
        // callbacks use them.
        initHeaderAndFooter();
    }

    //底部adapter
    private void initHeaderAndFooter() {
        mAdapter = new ClassMsgAdapter(this, R.layout.item_classmsg, mListData);
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        mAdapter.setMsgClick(this);
        mRefreshView.setScrollLoadEnabled(true, mHeaderAndWrapper);
    }

    @Override
    public void bindData() {
        setTitle(StringUtils.isEmpty(classId)?"消息":"班级消息");
        // The empty wrapper is prepared but not attached; only onEmptyData sets it as the adapter.
        mEmptyWrapper = new EmptyWrapper<>(mAdapter);
        View mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_category_product_list_empty, mRecyclview, false);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyWrapper.setEmptyView(mEmptyView);
        mRecyclview.setAdapter(mHeaderAndWrapper);
        // The list stays hidden until bindClassData or onEmptyData makes it visible again.
        mRefreshView.setVisibility(View.GONE);

        // true is also what reloadDataIfNetworkError passes, while a pull-down refresh passes
        // false; the flag's meaning lies in the presenter.
        mPresenter.loadFirstPage(true);
        requestNeedPermissions(LOCATION_PERMISSION);
    }

    @Override
    public void setListener() {
        mBackImg.setOnClickListener(this);
        mRefreshView.setOnRefreshListener(this);
        mScrollToTopImg.setOnClickListener(this);
        mTvRightBtn.setOnClickListener(this);

        mRefreshView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                // Fresco loading is paused only during a fling (SETTLING) and resumed when the
                // list is idle or being dragged.
                switch (scrollState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        //真正停了
                        FrescoUtils.resume();
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        //手指一直没有松开
                        FrescoUtils.resume();
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        //手放开 惯性滑动
                        FrescoUtils.pause();
                    }
                    break;
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // The cast holds because initView installs a LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclview.getLayoutManager();

                // The scroll-to-top button shows once the first visible row index is above 12:
                // with row 13 at the top it shows, and with row 12 it hides.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 12) {
                    mScrollToTopImg.setVisibility(View.VISIBLE);
                }
                else {
                    mScrollToTopImg.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily, so every caller gets the same presenter instance.
        if (mPresenter == null) {
            mPresenter = new ClassMsgPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onEmptyData() {
        // Swaps in the empty-view wrapper; bindClassData swaps the header/footer wrapper back when
        // rows arrive.
        mRecyclview.setAdapter(mEmptyWrapper);
        mRefreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCleanView() {
        // INVISIBLE hides the list but keeps its layout space, unlike the GONE used in bindData.
        mRefreshView.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.loadFirstPage(false);
    }

    /**
     * 在加载更多时触发
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

        // The id of the last loaded message becomes the cursor for the next page request.
        mPresenter.setLastId("" + mListData.get(mListData.size() - 1).getId());
        mPresenter.getMoreDatas();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_scroll_top:
                scrollToTop();
                break;
            default:
                break;
        }
    }

    public void scrollToTop() {
        mRecyclview.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.loadFirstPage(true);
    }

    @Override
    public void finishRefresh() {
        // Both directions are completed because the callers do not track whether a pull-down or a
        // load-more was running.
        mRefreshView.onPullDownRefreshComplete();
        mRefreshView.onPullUpRefreshComplete();
    }

    @Override
    public void onLoadError() {
        finishRefresh();
        // The network error screen appears only when nothing has loaded; otherwise the existing
        // rows stay on screen.
        if (mListData.size() == 0) {
            onNetworkError();
        }
    }

    @Override
    public void bindClassData(List<ClassMsgData.ClassMsgMessage> msgList, boolean clearFlag) {
        mRefreshView.setVisibility(View.VISIBLE);
        // clearFlag replaces the list (first page) instead of appending (load-more), and the list
        // scrolls to the top first.
        if (clearFlag) {
            scrollToTop();
            mListData.clear();
        }
        if (!ListUtils.isEmpty(msgList)) {
            mListData.addAll(msgList);
            // A page of any size other than 20 is taken as the last page. For example, 13 items
            // turns load-more off, while exactly 20 leaves it on.
            if (msgList.size() != 20) {
                mRefreshView.setHasMoreData(false, "暂无更多数据");
            }
            // Needed after onEmptyData has switched to the empty wrapper, so that new rows become
            // visible.
            if (mRecyclview.getAdapter() != mHeaderAndWrapper) {
                mRecyclview.setAdapter(mHeaderAndWrapper);
            }
            mHeaderAndWrapper.notifyDataSetChanged();
        } else {
            // An empty page on an empty list shows the empty view; on a non-empty list it only
            // marks the end of the data.
            if (ListUtils.isEmpty(mListData)) {
                onEmptyData();
            } else {
                mRefreshView.setHasMoreData(false, "暂无更多数据");
            }
        }
    }

    @Override
    public void openFile(final String file) {
        // Work is posted to the UI thread so this method can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                try {
                    Uri path;
                    if (Build.VERSION.SDK_INT >= 24) {
                        path = FileProvider.getUriForFile(ClassMsgActivity.this,
                                "com.mivovex.android.file_provider",
                                new File(file));
                    } else {
                        path = Uri.fromFile(new File(file));
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // Lets the receiving viewer read the content URI without holding storage
                    // permission itself.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String type = FileUtil.getMIMEType(new File(file));
                    intent.setDataAndType(path, type);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("抱歉，找不到可以打开此文件的应用");
                }
            }
        });
    }

    @Override
    public void downFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                showToast("文件下载失败，请重试");
            }
        });
    }

    @Override
    public void noticeRead(String classId, String nId) {
        //标记已读
        mPresenter.noticeRead(classId,nId);
    }

    @Override
    public void downloadOpen(String url) {
        mPresenter.downLoadFile(url);
    }

    @Override
    public void noticeReadSuccess() {
        scrollToTop();
        // Starts a pull-down refresh on the refresh view so the list shows the new read state.
        mRefreshView.doPullRefreshing(true,300);
    }

    @Override
    public void passPermission(String permission) {
        if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)){
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK leads to a scroll to the top and a refresh.
        if (resultCode == RESULT_OK) {
            scrollToTop();
            mRefreshView.doPullRefreshing(true, 300);
        }
    }
}
