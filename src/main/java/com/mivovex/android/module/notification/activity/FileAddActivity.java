/*
 * Form for adding a document. The user picks a local file with FileScanActivity, which is uploaded
 * as soon as it returns, fills in a name, keyword and remark, chooses a target folder from a
 * dropdown list, and submits. The presenter loads the folder list into mListData, and
 * bindClassData always adds a "new folder" row at the end that opens an input dialog instead of
 * being selected. Submitting needs the uploaded url, a non-blank name and a selected folder.
 * isChange records any successful server change so that pressing back reports RESULT_OK to the
 * caller.
 */
package com.mivovex.android.module.notification.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivityAddfileBinding;
import com.mivovex.android.dialog.InputDialog;
import com.mivovex.android.module.notification.adapter.FileAddAdapter;
import com.mivovex.android.module.notification.presenter.FileAddPresenter;
import com.mivovex.android.module.notification.view.IFileAddView;
import com.mivovex.model.file.FileListData;
import com.mivovex.utils.ext.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileAddActivity extends BasicActivity implements IFileAddView{

    public static void startMe(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, FileAddActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    private ActivityAddfileBinding mBinding;
    private FileAddPresenter mPresenter;
    private FileAddAdapter mAdapter;
    private List<FileListData.FileItem> mListData = new ArrayList<>();
    /**
     * The picked file's display name, shown in tvHelp while it uploads.
     */
    String fileName;
    /**
     * Set by any successful upload or presenter operation; onBackPressed turns it into RESULT_OK.
     */
    boolean isChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_addfile, null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);

    }

    @Override
    public void initView() {
    }

    @Override
    public void bindData() {
        setTitle("添加文档");
        mAdapter = new FileAddAdapter(this, R.layout.item_fileadd, mListData);
        mBinding.listview.setAdapter(mAdapter);
        //获取我的文件列表
        mPresenter.getFiileData(true,false);
    }

    @Override
    public void setListener() {
        mBinding.tvCommit.setOnClickListener(this);
        mBinding.tg4.setOnClickListener(this);
        mBinding.imgAdd.setOnClickListener(this);
        mBinding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last row is always the "new folder" row added in bindClassData, not a real
                // folder.
                if (position == mListData.size()-1){
                    //新建文件夹
                    final InputDialog dialog = InputDialog.createTipDialog(FileAddActivity.this,
                            "创建文件夹", "请输入文件夹名称");
                    dialog.setLeftBtnBackground(R.drawable.dialog_btn_left_selector_gray);
                    dialog.setRightBtnBackground(R.drawable.dialog_btn_right_selector_maincolor);
                    dialog.setLeftBtnTxtColor(Color.parseColor("#757580"));
                    dialog.setRightBtnTxtColor(Color.parseColor("#ffffff"));
                    dialog.setOnSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Blank input is ignored and the dialog stays open.
                            if (!StringUtils.isEmpty(dialog.getInputContent())){
                                dialog.dismiss();
                                mPresenter.createFloder(dialog.getInputContent());
                            }
                        }
                    });
                    dialog.show();

                }
                else {
                    // setDefault runs before the tapped folder's selection flag is flipped, and
                    // the label then shows whatever getSelectItem returns.
                    mAdapter.setDefault();
                    mListData.get(position).setSelect(!mListData.get(position).isSelect());
                    mBinding.tvFlodername.setText(mAdapter.getSelectItem().getFileName());
                    mAdapter.notifyDataSetChanged();
                }
                // Runs after either branch, so any row tap also opens or collapses the dropdown.
                if (mBinding.listview.getVisibility()==View.VISIBLE){
                    mBinding.imgIndicator.setImageResource(R.drawable.ic_down);
                    mBinding.listview.setVisibility(View.GONE);
                }
                else {
                    mBinding.imgIndicator.setImageResource(R.drawable.ic_up);
                    mBinding.listview.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public BasePresenter getPresenter() {
        if(mPresenter==null){
            mPresenter = new FileAddPresenter(this,this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.img_add:
                //上传资料
                FileScanActivity.startMe(this);
                break;

            case R.id.tg4:
                hideSoftKey();
                // Toggles the dropdown list and swaps the arrow icon between down and up.
                if (mBinding.listview.getVisibility()==View.VISIBLE){
                    mBinding.imgIndicator.setImageResource(R.drawable.ic_down);
                    mBinding.listview.setVisibility(View.GONE);
                }
                else {
                    mBinding.imgIndicator.setImageResource(R.drawable.ic_up);
                    mBinding.listview.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.tv_commit:
                // url is set only by uploadFileSuccess, so submitting is blocked until an upload
                // has succeeded.
                if (StringUtils.isEmpty(url)){
                    showToast("请上传文档");
                    return;
                }
                if (StringUtils.isEmpty(mBinding.edtName.getText().toString().trim())){
                    showToast("请填写名称");
                    return;
                }

                if (mAdapter.getSelectItem()==null){
                    showToast("请选择文件夹");
                    return;
                }
                // The name is checked after trimming but sent exactly as typed.
                mPresenter.setFileInfo(mAdapter.getSelectItem().getId(),mBinding.edtName.getText().toString(),url,mBinding.edtKeyword.getText().toString(),mBinding.edtRemark.getText().toString());
                break;
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getFiileData(true,false);
    }

    @Override
    public void onLoadError() {
        if (mListData.size() == 0) {
            onNetworkError();
        }
    }

    @Override
    public void bindClassData(List<FileListData.FileItem> list) {
        // The list is replaced rather than appended, and the "new folder" row is added again each
        // time, with only a file name set.
        mListData.clear();
        mListData.addAll(list);
        FileListData.FileItem fileItem = new FileListData.FileItem();
        fileItem.setFileName("新建文件夹");
        mListData.add(fileItem);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void uploadFileSuccess(String url) {
        isChange = true;
        this.url = url;
    }

    /**
     * The server url of the uploaded document, filled in by uploadFileSuccess.
     */
    String url;

    @Override
    public void operateSuccess(int action) {
        isChange = true;
        // Action 1 means a folder was created and refreshes the folder label; action 3 means the
        // file was saved and closes with RESULT_OK. Any other action only sets isChange.
        if (action==1){
            //新建文件夹成功
            mBinding.tvFlodername.setText(mAdapter.getSelectItem().getFileName());

        }
        else if (action==3){
            //文件成功
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK and data is treated as a file picked from
        // FileScanActivity, read from the "path" and "filename" extras.
        if (resultCode == RESULT_OK) {
            //上传到服务器
            if (data!=null){
                File file = new File(data.getStringExtra("path"));
                fileName = data.getStringExtra("filename");
                mBinding.tvHelp.setText(fileName);
                // The upload starts at once; the result arrives in uploadFileSuccess.
                mPresenter.uploadFile(file);
            }

        }

    }

    @Override
    public void onBackPressed() {
        // Without a change the caller gets the default result rather than RESULT_OK.
        if (isChange) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
