/*
 * Shows a class's file list, paged by the presenter, for moving files given at launch; it also
 * lets the user create folders. Launch extras supply the class id, the ids of the files to move
 * and a name shown in the header. The presenter loads pages with loadFirstPage and getMoreDatas
 * and reports through bindClassData, onEmptyData and operateSuccess. Row taps toggle selection on
 * items of the shared mListData, and the tv_del button sends the selected ids together with the
 * file ids to the presenter. mPresenter is assigned only in getPresenter, and the adapter only in
 * initView, so both must run before bindData.
 */
package com.mivovex.android.module.notification.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.wrapper.EmptyWrapper;
import com.mivovex.android.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivityFilemoveBinding;
import com.mivovex.android.dialog.InputDialog;
import com.mivovex.android.module.notification.adapter.ClassFileMoveAdapter;
import com.mivovex.android.module.notification.presenter.ClassFileMovePresenter;
import com.mivovex.android.module.notification.view.IClassFileMoveView;
import com.mivovex.android.utils.ColorStringBuilder;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.file.FileListData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类文件移动
 */

public class FileMoveActivity extends BasicActivity implements IClassFileMoveView, PullToRefreshBase.OnRefreshListener<RecyclerView>, ClassFileMoveAdapter.ItemCLick {
    private EmptyWrapper mEmptyWrapper;
    private ClassFileMoveAdapter mAdapter;
    private HeaderAndFooterWrapper mHeaderAndWrapper;

    private RecyclerView mRecyclview;
    private List<FileListData.FileItem> mListData = new ArrayList<>();
    private ClassFileMovePresenter mPresenter;
    private ActivityFilemoveBinding mBinding;
    /**
     * Handed to the presenter before the first load.
     */
    private String classId;
    /**
     * Passed unchanged as the second argument of moveFile.
     */
    private String fids;
    /**
     * Used only in the coloured header text.
     */
    private String fileName;


    /**
     * Starts with request code 3. The caller gets RESULT_OK when any operation succeeded here.
     */
    public static void startMe(Activity context,String fileName,String classId,String fids) {
        Intent intent = new Intent(context, FileMoveActivity.class);
        intent.putExtra("fids",fids);
        intent.putExtra("classId",classId);
        intent.putExtra("fileName",fileName);
        context.startActivityForResult(intent,3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_filemove, null, false);
        setContent(mBinding.getRoot());
    }


    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // A missing extra leaves the matching field null.
        classId = intent.getStringExtra("classId");
        fids = intent.getStringExtra("fids");
        fileName = intent.getStringExtra("fileName");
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
        mAdapter = new ClassFileMoveAdapter(this, R.layout.item_classfilemove, mListData);
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        mBinding.listView.setScrollLoadEnabled(true, mHeaderAndWrapper);

    }

    @Override
    public void bindData() {
        setTitle("移动文件");
        {
            // The file name is given its own colour between two fixed text pieces in the header
            // sentence.
            ColorStringBuilder builder = new ColorStringBuilder();
            builder.append("把", getResources().getColor(R.color.txt_t1));
            builder.append(fileName, Color.parseColor("#ee5a0a"));
            builder.append("移动到", getResources().getColor(R.color.txt_t1));
            mBinding.tvFilename.setText(builder.toSpannable());
        }

        //设置空布局
        mEmptyWrapper = new EmptyWrapper<>(mAdapter);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_category_product_list_empty, mRecyclview, false);
        view.setVisibility(View.VISIBLE);
        mEmptyWrapper.setEmptyView(view);


        // The list starts on the header wrapper but hidden, until the first page or the empty
        // state arrives.
        mRecyclview.setAdapter(mHeaderAndWrapper);
        mBinding.listView.setVisibility(View.GONE);

        // The class id is set on the presenter before the first page is requested, since that
        // request follows directly.
        mPresenter.setClassId(classId);
        mPresenter.loadFirstPage(true);
        mAdapter.setItemCLick(this);
    }

    @Override
    public void setListener() {
        mBinding.tvDel.setOnClickListener(this);
        mBinding.lyCreate.setOnClickListener(this);
        mBinding.listView.setOnRefreshListener(this);

        mBinding.listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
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
    }


    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ClassFileMovePresenter(this, this);
        }
        return mPresenter;
    }


    @Override
    public void onEmptyData() {
        mListData.clear();
        mHeaderAndWrapper.notifyDataSetChanged();
        mRecyclview.setAdapter(mEmptyWrapper);
        mBinding.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCleanView() {
        mBinding.listView.setVisibility(View.INVISIBLE);
    }

    /**
     * Set by any successful operation and read on back press to choose the result.
     */
    boolean isChange = false;

    @Override
    public void operateSuccess(int operate) {
        isChange = true;
        // Operation 2 starts a pull-to-refresh after 300 ms so the list reloads. Operation 3 ends
        // the screen at once with RESULT_OK. Any other value only sets isChange.
        if(operate == 2){
            mBinding.listView.doPullRefreshing(true, 300);
        }
    if(operate == 3){
        setResult(RESULT_OK);
        finish();
    }

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-down reloads from the first page; pull-up asks for the next page.
        mPresenter.loadFirstPage(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.getMoreDatas();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ly_create:
                final InputDialog dialog = InputDialog.createTipDialog(this, "创建文件夹", "请输入文件夹名称");
                dialog.setLeftBtnBackground(R.drawable.dialog_btn_left_selector_gray);
                dialog.setRightBtnBackground(R.drawable.dialog_btn_right_selector_maincolor);
                dialog.setLeftBtnTxtColor(Color.parseColor("#757580"));
                dialog.setRightBtnTxtColor(Color.parseColor("#ffffff"));
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog stays open on empty input; only a non-empty name dismisses it
                        // and asks the presenter to create the folder.
                        if(!StringUtils.isEmpty(dialog.getInputContent())){
                            dialog.dismiss();
                            mPresenter.createFloder(dialog.getInputContent());
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_del:
                // Sends the adapter's selected item ids together with the file ids received at
                // launch.
                mPresenter.moveFile(mAdapter.getSelectItemIds(),fids);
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
        // After a network error, loading restarts from the first page.
        mPresenter.loadFirstPage(true);
    }

    @Override
    public void finishRefresh() {
        mBinding.listView.onPullDownRefreshComplete();
        mBinding.listView.onPullUpRefreshComplete();
    }

    @Override
    public void onLoadError() {
        // The error view is shown only if nothing is listed; otherwise the refresh indicators just
        // stop.
        finishRefresh();
        if (mListData.size() == 0) {
            onNetworkError();
        }
    }


    @Override
    public void bindClassData(List<FileListData.FileItem> msgList, boolean clearFlag) {
        mBinding.listView.setVisibility(View.VISIBLE);
        if (clearFlag) {
            scrollToTop();
            mListData.clear();
        }
        if (!ListUtils.isEmpty(msgList)) {
            mListData.addAll(msgList);
            // Pages hold up to 20 items. A non-empty batch of any other size, for example 12, is
            // taken as the last page and scroll-loading stops; a full batch of 20 keeps it on.
            if(msgList.size() != 20){
                mBinding.listView.setHasMoreData(false, "暂无更多数据");
            }
            // The header wrapper is reattached only if onEmptyData had swapped in the empty
            // wrapper, so normal paging does not reset the RecyclerView each time.
            if (mRecyclview.getAdapter() != mHeaderAndWrapper) {
                mRecyclview.setAdapter(mHeaderAndWrapper);
            }
            mHeaderAndWrapper.notifyDataSetChanged();
        } else {
            // An empty batch shows the empty view only when nothing was listed before; otherwise
            // it only stops paging.
            if (ListUtils.isEmpty(mListData)) {
                onEmptyData();
            } else {
                mBinding.listView.setHasMoreData(false, "暂无更多数据");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes. The result is RESULT_OK only if an operation succeeded; otherwise
        // the default cancelled result stands.
        if(isChange) setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onItemclick(int position) {
        // setDefault runs before the tapped row's select flag is flipped. The position indexes
        // mListData directly, and the whole wrapper is then redrawn.
        mAdapter.setDefault();
        mListData.get(position).setSelect(!mListData.get(position).isSelect());
        mHeaderAndWrapper.notifyDataSetChanged();
    }

}
