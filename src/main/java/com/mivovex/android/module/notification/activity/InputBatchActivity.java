/*
 * Shows a class member information form for batch entry. The activity reads a class id, notice id
 * and title from its launch intent, asks InputBatchPresenter for the page data, and lays the
 * returned field items in a RecyclerView through BatchInputAdapter, with existing records placed
 * ahead of the input fields as extra rows. Tapping commit sends the whole dataList to the
 * presenter, while the adapter's update callback saves a single row with its record id. When the
 * presenter reports a successful send, the activity returns RESULT_OK to its caller and closes.
 */
package com.mivovex.android.module.notification.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivityBatchinputBinding;
import com.mivovex.android.module.notification.adapter.BatchInputAdapter;
import com.mivovex.android.module.notification.presenter.InputBatchPresenter;
import com.mivovex.android.module.notification.view.IBatchInputView;
import com.mivovex.model.notification.BatchInputData;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量录入页面
 */

public class InputBatchActivity extends BasicActivity implements IBatchInputView, BatchInputAdapter.UpdateListener {

    ActivityBatchinputBinding mBinding;
    InputBatchPresenter mPresenter;
    BatchInputAdapter inputAdapter;
    private String cid;
    private String nid;
    private String title;

    /**
     * Replaced wholesale in bindBatchData; the commit button sends whatever list is held here,
     * which is empty until page data arrives.
     */
    List<BatchInputData.FildItem> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_batchinput,
                null, false);
        setContent(mBinding.getRoot());
    }

    /**
     * The caller gets the result in onActivityResult under request code 100; RESULT_OK is only set
     * by sendSuccess.
     */
    public static void startMe(Activity context, String classId, String nid, String title) {
        Intent intent = new Intent(context, InputBatchActivity.class);
        intent.putExtra("cid", classId);
        intent.putExtra("nid", nid);
        intent.putExtra("title", title);
        context.startActivityForResult(intent, 100);
    }

    @Override
    public void initView() {
        setTitle("班级成员信息");
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        cid = intent.getStringExtra("cid");
        nid = intent.getStringExtra("nid");
        title = intent.getStringExtra("title");
    }

    @Override
    public void bindData() {
        setTitle(title);
        // mPresenter is only assigned in getPresenter, so that must have run before this call.
        mPresenter.getPageData(cid, nid);
    }

    @Override
    public void setListener() {
        mBinding.tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                //提交保存 批量录入信息
                mPresenter.noticeSave(cid, nid, dataList);
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new InputBatchPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void sendSuccess() {
        //发送成功
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getPageData(cid, nid);
    }

    @Override
    public void bindBatchData(BatchInputData data) {
        mBinding.recyclerList.setLayoutManager(new LinearLayoutManager(this));
        dataList = handleList(data);
        inputAdapter = new BatchInputAdapter(dataList);
        inputAdapter.setmListener(this);
        mBinding.recyclerList.setAdapter(inputAdapter);
    }

    /**
     * 处理数据 添加填充数据
     *
     * @param data
     */
    private List<BatchInputData.FildItem> handleList(BatchInputData data) {
        // Record rows are inserted into the list returned by getFields, each at index 0, so they
        // end up before all field items in reverse order: records [A, B] with fields [F1, F2] give
        // [B, A, F1, F2]. With an empty record list the fields come back unchanged.
        List<BatchInputData.FildItem> items = data.getData().getFields();
        if (!ListUtils.isEmpty(data.getData().getRecordList())) {
            for (List<BatchInputData.RecordItem> item : data.getData().getRecordList()) {
                BatchInputData.FildItem bean = new BatchInputData.FildItem();
                // Type 0 marks the row as an existing record carrying its RecordItems rather than
                // an input field.
                bean.setType(0);
                bean.setRecordItems(item);
                items.add(0, bean);
            }
        }
        return items;
    }

    /**
     * 重新录入 记录一行数据
     */
    @Override
    public void updateRecord(List<BatchInputData.RecordItem> recordItems, String rid) {
        // Saves one edited row by its record id, apart from the batch commit in onClick.
        mPresenter.noticeSave(cid, nid, recordItems, rid);

    }
}
