/*
 * Shows a pull-to-refresh, paged list of join requests for one class, lets the user tick single
 * rows or select all, and submits the ticked ids to the presenter with operation code "1". The
 * presenter drives the loading and reports back through bindClassData, onEmptyData, onLoadError,
 * finishRefresh and operateSuccess. mListData is the same list instance given to the adapter, so
 * every update changes it in place and then notifies the wrapper attached to the RecyclerView. The
 * activity is opened for result with request code 259. When going back, it returns RESULT_OK with
 * "change" true only if an operation "1" has succeeded.
 */
package com.mivovex.android.module.classmag.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.mivovex.android.base_adapter.recyclerview.wrapper.EmptyWrapper;
import com.mivovex.android.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.module.classmag.adapter.ClassApplyAdapter;
import com.mivovex.android.module.classmag.presenter.ClassApplyPresenter;
import com.mivovex.android.module.classmag.view.IClassApplyView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.classlearn.ClassApplyData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassApplyActivity extends BasicActivity implements IClassApplyView, PullToRefreshBase.OnRefreshListener<RecyclerView> ,ClassApplyAdapter.OperationCLick{
    TextView tvCommit;
    CheckBox checkBox;
    private ImageView  mBackImg;
    private PullToRefreshRecyclerView mRefreshView;
    private RecyclerView mRecyclview;

    private ClassApplyAdapter mAdapter;
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    private EmptyWrapper mEmptyWrapper;
    /**
     * The adapter gets this exact instance at construction. A first-page load clears it, and later
     * pages append to it. onPullUpToRefresh reads its last element as the paging cursor.
     */
    private List<ClassApplyData.ApplyItem> mListData = new ArrayList<>();
    private ClassApplyPresenter mPresenter;
    TextView mTvRightBtn;
    /**
     * This is null when the activity is opened through startMe(Activity), because that overload
     * puts no "classId" extra; the null is still passed to the presenter.
     */
    private String classId;
    /**
     * Set once an operation with code "1" succeeds. onBackPressed reads it to decide whether to
     * return a result.
     */
    boolean ischange = false;
    /**
     * While this is true, programmatic changes to the select-all box do not reapply setSelect to
     * every row.
     */
    private boolean mSyncingCheckBox = false;

    public static void startMe(Activity context){
        Intent intent = new Intent(context,ClassApplyActivity.class);
        // The caller receives the result in its onActivityResult under request code 259.
        context.startActivityForResult(intent, 259);
    }

    public static void startMe(Activity context,String classId){
        Intent intent = new Intent(context,ClassApplyActivity.class);
        intent.putExtra("classId",classId);
        context.startActivityForResult(intent, 259);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_apply);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        classId = intent.getStringExtra("classId");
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
        checkBox = (CheckBox) findViewById(R.id.ck_select);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        initHeaderAndFooter();
    }

    /**
     * Builds the adapter over mListData and wraps it for headers and footers. The wrapper, not the
     * bare adapter, is what the refresh view and RecyclerView use.
     */
    private void initHeaderAndFooter() {
        mAdapter = new ClassApplyAdapter(ClassApplyActivity.this, R.layout.item_apply, mListData);
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        mAdapter.setOperationCLick(this);
        mRefreshView.setScrollLoadEnabled(true, mHeaderAndWrapper);
    }

    @Override
    public void bindData() {
        setTitle("入班申请");

        // The empty wrapper wraps the bare adapter. It stays unattached until onEmptyData swaps it
        // in.
        mEmptyWrapper = new EmptyWrapper< >(mAdapter);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_category_product_list_empty,
                mRecyclview, false);
        view.setVisibility(View.VISIBLE);
        mEmptyWrapper.setEmptyView(view);


        mRecyclview.setAdapter(mHeaderAndWrapper);
        // The list stays hidden until the first result arrives; bindClassData and onEmptyData make
        // it visible again.
        mRefreshView.setVisibility(View.GONE);
        mPresenter.loadFirstPage(true);
    }

    @Override
    public void setListener() {
        mBackImg.setOnClickListener(this);
        mRefreshView.setOnRefreshListener(this);
        mTvRightBtn.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(mSyncingCheckBox){
                    return;
                }
                //全选
                mAdapter.setSelect(b);
                // The header/footer wrapper is notified because it is the adapter attached while
                // rows are shown.
                mHeaderAndWrapper.notifyDataSetChanged();
            }
        });

        mRefreshView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                // Fresco image loading is paused during a fling's settling phase and resumed when
                // the list is idle or being dragged.
                switch(scrollState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        FrescoUtils.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        FrescoUtils.pause();
                        break;
                    default:
                        break;

                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if(mPresenter == null){
            mPresenter = new ClassApplyPresenter(this,this);
        }
        return mPresenter;
    }

    @Override
    public void onEmptyData() {
        // Swaps the empty wrapper in for the header/footer wrapper. bindClassData reattaches
        // mHeaderAndWrapper when later data arrives.
        mRecyclview.setAdapter(mEmptyWrapper);
        mRefreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCleanView() {
        mRefreshView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void operateSuccess(String operate) {
        // A successful operation reloads the list through a programmatic pull-refresh after a 300
        // ms delay. Only code "1" marks the screen as changed for the caller.
        mRefreshView.doPullRefreshing(true, 300L);
        if(operate.equals("1")){
            ischange = true;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

        mPresenter.loadFirstPage(false);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The id of the last loaded item, turned into a string, is the cursor for the next page,
        // so the list must hold at least one item here.
        mPresenter.setLastId(""+mListData.get(mListData.size()-1).getId());
        mPresenter.getMoreDatas();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_commit:
                // An empty id string means nothing is ticked, and in that case no request is sent.
                String ids = mAdapter.getSelectItemIds();
                if(!StringUtils.isEmpty(ids)){
                    mPresenter.opeate(ids,"1");
                }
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
        // Both directions are completed, so the refresh view stops whichever pull was running.
        mRefreshView.onPullDownRefreshComplete();
        mRefreshView.onPullUpRefreshComplete();
    }

    @Override
    public void onLoadError() {
        finishRefresh();
// 没有数据的情况下 网络错误
        if(mListData.size() == 0){
            // When rows are already on screen, a failed load keeps them and shows no network-error
            // state.
            onNetworkError();
        }
    }


    @Override
    public void bindClassData(List<ClassApplyData.ApplyItem> msgList, boolean clearFlag) {
        mRefreshView.setVisibility(View.VISIBLE);
        if(clearFlag){
            scrollToTop();
            mListData.clear();
        }
        if(!ListUtils.isEmpty(msgList)){
            mListData.addAll(msgList);
            // A page shorter than 20 items is taken as the last one. For example, 20 rows leave
            // paging open, but 13 rows turn it off with the no-more-data text.
            if(msgList.size()!=20){
                mRefreshView.setHasMoreData(false,"暂无更多数据");
            }
            // Puts the header/footer wrapper back if onEmptyData had swapped in the empty wrapper
            // earlier.
            if(mRecyclview.getAdapter() != mHeaderAndWrapper){
                mRecyclview.setAdapter(mHeaderAndWrapper);
            }
            mHeaderAndWrapper.notifyDataSetChanged();
        }else {
            // An empty page with no rows loaded shows the empty view; an empty page after earlier
            // pages only ends paging.
            if(ListUtils.isEmpty(mListData)){
                onEmptyData();
            }else {
                mRefreshView.setHasMoreData(false,"暂无更多数据");
            }
        }
    }

    @Override
    public void operate(String ids, String operate) {
        mPresenter.opeate(ids,operate);
    }

    @Override
    public void onItemCLick(int position) {
      // Toggles the selection flag on the shared list item itself, so the adapter sees the change
      // after the notify.
      boolean  isSelect =  !mListData.get(position).isSelect();
        mListData.get(position).setSelect(isSelect);
        mHeaderAndWrapper.notifyDataSetChanged();
        // Keeps the select-all box in step with per-item taps without reapplying setSelect to
        // every item.
        mSyncingCheckBox = true;
        checkBox.setChecked(mAdapter.isAllselec());
        mSyncingCheckBox = false;
    }

    @Override
    public void onBackPressed() {
        // Without a change no result is set, so the caller gets Android's default RESULT_CANCELED.
        if(ischange){
            Intent intent = new Intent();
            intent.putExtra("change",true);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
