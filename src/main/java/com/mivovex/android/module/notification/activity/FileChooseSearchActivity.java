/*
 * Lets the user search files by keyword and pick one, which is returned to the caller. Typing
 * clears the current list and schedules a debounced search through the presenter, which reports
 * back through bindClassData, onEmptyData or onLoadError. Those callbacks switch the RecyclerView
 * between the header/footer wrapper and the empty-state wrapper. mListData is the one list shared
 * by the adapter and these callbacks, so every update changes it in place and then notifies.
 * initView must run before bindData and setListener, because both use the adapter it creates.
 */
package com.mivovex.android.module.notification.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.wrapper.EmptyWrapper;
import com.mivovex.android.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivityFilelistSearchBinding;
import com.mivovex.android.module.notification.adapter.FileChooseSearchAdapter;
import com.mivovex.android.module.notification.presenter.FileChooseSearchPresenter;
import com.mivovex.android.module.notification.view.IFileChooseSearchView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.file.FileListData;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件搜索选择
 */

public class FileChooseSearchActivity extends BasicActivity implements IFileChooseSearchView, PullToRefreshBase.OnRefreshListener<RecyclerView> {
    /**
     * Shown instead of the normal list when a search returns nothing. It wraps the same inner
     * adapter as mHeaderAndWrapper, so swapping between the two reuses one data list.
     */
    private EmptyWrapper mEmptyWrapper;
    private FileChooseSearchAdapter mAdapter;
    private HeaderAndFooterWrapper mHeaderAndWrapper;

    private RecyclerView mRecyclview;
    /**
     * Handed to the adapter by reference and only ever cleared and refilled, never reassigned, so
     * the adapter always sees the current rows after a notify.
     */
    private List<FileListData.FileItem> mListData = new ArrayList<>();

    TextView tvTip;
    TextView tvSub;
    private FileChooseSearchPresenter mPresenter;
    private ActivityFilelistSearchBinding mBinding;


    /**
     * Starts with request code 101; the picked item comes back to the caller's onActivityResult
     * under the "data" extra.
     */
    public static void startMe(Activity context) {
        Intent intent = new Intent(context, FileChooseSearchActivity.class);
        context.startActivityForResult(intent,101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_filelist_search, null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
    }

    @Override
    public void initView() {
        mBinding.listView.setScrollLoadEnabled(true);
        mRecyclview = mBinding.listView.getRefreshableView();
        mRecyclview.setLayoutManager(new LinearLayoutManager(this));
        initHeaderAndFooter();
    }

    //初始化头部和底部布局
    private void initHeaderAndFooter() {
        // The adapter is built over mListData itself, so later clear and addAll calls appear once
        // a wrapper or the adapter is notified.
        mAdapter = new FileChooseSearchAdapter(this, R.layout.item_classfile, mListData);
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        mBinding.listView.setScrollLoadEnabled(true, mHeaderAndWrapper);

    }

    @Override
    public void bindData() {
        //设置空布局
        setTitle("搜索");
        mEmptyWrapper = new EmptyWrapper<>(mAdapter);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_category_product_list_empty, mRecyclview, false);
        view.setVisibility(View.VISIBLE);
        tvSub = (TextView) view.findViewById(R.id.tv_sub_tips);
        tvTip = (TextView) view.findViewById(R.id.tv_tips);
        tvSub.setText("没有文件");
        tvTip.setVisibility(View.GONE);
        tvTip.setVisibility(View.VISIBLE);

        mEmptyWrapper.setEmptyView(view);
        // The list starts on the header wrapper but hidden, and becomes visible only when a search
        // reports either results or emptiness.
        mRecyclview.setAdapter(mHeaderAndWrapper);
        mBinding.listView.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        mBinding.listView.setOnRefreshListener(this);
        mBinding.tvDel.setOnClickListener(this);
        mBinding.tvMove.setOnClickListener(this);
        mBinding.tvRename.setOnClickListener(this);

        // Tapping a result ends the screen with RESULT_OK and the tapped FileItem in the "data"
        // extra.
        mAdapter.setItemClick(new FileChooseSearchAdapter.ItemClick() {
            @Override
            public void onItemClick(FileListData.FileItem fileItem) {
                Intent intent = new Intent();
                intent.putExtra("data",fileItem);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        mBinding.listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image loading is paused while a fling settles and resumed when the list is idle
                // or dragged by hand, so fast scrolls do not start loads for rows flying past.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        FrescoUtils.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        FrescoUtils.pause();
                        break;
                }
            }
        });


        mBinding.edtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text does anything: old results are cleared at once, any pending
                // search is cancelled, and a new one is posted 100 ms later. Typing "abc" quickly
                // therefore sends one search for "abc", not three. Deleting all the text leaves
                // the last results on screen.
                if(s.length()>0){
                    mListData.clear();
                    mAdapter.notifyDataSetChanged();
                    updateHandler.removeCallbacks(mDelayRunnable);
                    updateHandler.postDelayed(mDelayRunnable,100);
                }
            }
        });



    }


    /**
     * Main-thread handler used only to debounce keyword searches.
     */
    Handler updateHandler = new Handler();
    Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops this activity's requests still in flight, so an older, slower search cannot
            // overwrite newer results. The text is read again here because it may have changed
            // since the post.
            OkRestUtils.cancelRequestHandleByContext(FileChooseSearchActivity.this);
            if(mBinding.edtKeyword.getText().toString().length()>0){
                mPresenter.searchByKey(mBinding.edtKeyword.getText().toString());
            }
        }
    };

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created lazily here and nowhere else, so mPresenter stays null until
        // this has been called.
        if (mPresenter == null) {
            mPresenter = new FileChooseSearchPresenter(this, this);
        }
        return mPresenter;
    }


    @Override
    public void onEmptyData() {
        // Clears the rows, hides the footer text and swaps in the empty wrapper so the empty view
        // is displayed.
        mListData.clear();
        mHeaderAndWrapper.notifyDataSetChanged();
        mBinding.tvFoot.setVisibility(View.GONE);
        mRecyclview.setAdapter(mEmptyWrapper);
        mBinding.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCleanView() {
        mBinding.listView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-down reruns the search with the current box text. Pull-up does nothing, because
        // bindClassData closes paging after every non-empty result.
        mPresenter.searchByKey(mBinding.edtKeyword.getText().toString());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_scroll_top:
                scrollToTop();
                break;
        }
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        mRecyclview.scrollToPosition(0);
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.searchByKey(mBinding.edtKeyword.getText().toString());
    }

    @Override
    public void finishRefresh() {
        mBinding.listView.onPullDownRefreshComplete();
        mBinding.listView.onPullUpRefreshComplete();
    }

    @Override
    public void onLoadError() {
        // The network-error view is shown only when nothing is listed yet; with results already on
        // screen, a failed request only stops the refresh indicators.
        finishRefresh();
        if (mListData.size() == 0) {
            onNetworkError();
        }
    }


    @Override
    public void bindClassData(List<FileListData.FileItem> msgList, boolean clearFlag) {
        mBinding.tvFoot.setVisibility(View.GONE);
        mBinding.listView.setVisibility(View.VISIBLE);
        // With clearFlag the previous results are replaced and the list jumps to the top; without
        // it the new batch is appended.
        if (clearFlag) {
            scrollToTop();
            mListData.clear();
        }
        if (!ListUtils.isEmpty(msgList)) {
            mListData.addAll(msgList);
            // Any non-empty batch marks the list as having no more data, so scroll-loading never
            // asks for another page. The header wrapper is set again in case onEmptyData had
            // swapped in the empty wrapper.
            mBinding.listView.setHasMoreData(false, "");
            mRecyclview.setAdapter(mHeaderAndWrapper);
        } else {
            // An empty batch shows the empty view only when nothing was listed before; otherwise
            // it just closes paging.
            if (ListUtils.isEmpty(mListData)) {
                onEmptyData();
            } else {
                mBinding.listView.setHasMoreData(false, "");
            }
        }

    }

}
