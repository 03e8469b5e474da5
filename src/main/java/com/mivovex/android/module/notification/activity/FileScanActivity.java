/*
 * Lists documents found by a background scan and returns the tapped one's path and title to the
 * caller. bindData builds the adapter over mListData, shows the loading view and starts
 * DocScannerTask. The task's callback hides the loading view and appends the results, and the item
 * listener reads from that same list. No presenter is used.
 */
package com.mivovex.android.module.notification.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivityFilescanBinding;
import com.mivovex.android.module.notification.adapter.FileScanAdapter;
import com.mivovex.android.utils.DocScannerTask;

import droidninja.filepicker.cursors.loadercallbacks.FileResultCallback;
import droidninja.filepicker.models.Document;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档扫描
 */

public class FileScanActivity extends BasicActivity {

    private FileScanAdapter mAdapter;
    private List<Document> mListData = new ArrayList<>();

    private ActivityFilescanBinding mBinding;

    /**
     * Starts with request code 6; the result carries "path" and "filename" extras.
     */
    public static void startMe(Activity context) {
        Intent intent = new Intent(context, FileScanActivity.class);
        context.startActivityForResult(intent, 6);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_filescan, null, false);
        setContent(mBinding.getRoot());
    }


    @Override
    public void initView() {
    }

    @Override
    public void bindData() {
        setTitle("选择文档");

        mAdapter = new FileScanAdapter(this, R.layout.item_filescan, mListData);
        mBinding.listview.setAdapter(mAdapter);
        showPageLoadingView();

        // The callback appends to mListData rather than replacing it and hides the loading view
        // whatever the count, so an empty scan simply leaves an empty list.
        DocScannerTask task = new DocScannerTask(this, new FileResultCallback<Document>() {
            @Override
            public void onResultCallback(List<Document> files) {
                hidePageLoadingView();
                mListData.addAll(files);
                mAdapter.notifyDataSetChanged();

            }
        });
        task.execute();
    }

    @Override
    public void setListener() {
        mBinding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The result takes the document's path and title from mListData at the tapped
                // position.
                Intent intent = new Intent();
                intent.putExtra("path", mListData.get(position).getPath());
                intent.putExtra("filename", mListData.get(position).getTitle());

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // This screen has no presenter, so null is returned.
        return null;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }


    @Override
    public void onLoadError() {
        // The network-error view is shown only when no documents are listed.
        if (mListData.size() == 0) {
            onNetworkError();
        }
    }


}
