/*
 * Runs a keyword search over files, waiting for a short pause in typing and cancelling earlier
 * requests before each new one. Results arrive through the same IClassFileView callbacks the
 * folder screen uses and fill mListData, which the shared ClassFileAdapter renders. Managers get
 * the same long-press multi-select with rename, move and delete, and every successful change sets
 * isChange and repeats the search. The class also holds static helpers for the delete
 * confirmation, the name input dialog and opening a downloaded file, which ClassFileActivity
 * reuses.
 */
package com.mivovex.android.module.notification.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.wrapper.EmptyWrapper;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivityFilelistSearchBinding;
import com.mivovex.android.dialog.InputDialog;
import com.mivovex.android.dialog.TipDialog;
import com.mivovex.android.module.notification.adapter.ClassFileAdapter;
import com.mivovex.android.module.notification.presenter.ClassFileSearchPresenter;
import com.mivovex.android.module.notification.view.IClassFileView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.file.FileListData;
import com.mivovex.utils.FileUtil;
import com.mivovex.utils.ext.StringUtils;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件搜索：classId 为空时搜自己的文件，否则搜该班级的文件；可管理时长按多选后重命名、移动、删除。
 * 有改动时返回 RESULT_OK（请求码 3），调用方刷新
 */
public class ClassFileSearchActivity extends BasicActivity implements IClassFileView, ClassFileAdapter.OperationClick {

    /**
     * pid 是调用方所在的文件夹；搜索不分文件夹，这里不用
     */
    public static void startMe(Activity context, String classId, String pid, boolean isManager) {
        Intent intent = new Intent(context, ClassFileSearchActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("isManager", isManager);
        // Request code 3 is the value ClassFileActivity checks in onActivityResult to reload its
        // folder.
        context.startActivityForResult(intent, 3);
    }

    private ActivityFilelistSearchBinding mBinding;
    private ClassFileSearchPresenter mPresenter;
    private ClassFileAdapter mAdapter;
    private List<FileListData.FileItem> mListData = new ArrayList<>();
    private String classId;
    /**
     * Defaults to false; only onItemLong reads it, to decide whether multi-select may start.
     */
    private boolean isManager;
    /**
     * Set by every successful rename, move or delete, and read only on back to choose the result.
     */
    private boolean isChange = false;
    //绑定类里没有这一栏
    private View mLyMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_filelist_search, null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        classId = intent.getStringExtra("classId");
        isManager = intent.getBooleanExtra("isManager", false);
    }

    @Override
    public void initView() {
        // Looked up here before onItemLong, operateSuccess or onBackPressed use it; those calls
        // would throw NullPointerException if it were still null.
        mLyMenu = mBinding.getRoot().findViewById(R.id.ly_menu);
        RecyclerView recyclerView = mBinding.listView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ClassFileAdapter(this, R.layout.item_classfile, mListData);
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(mAdapter);
        emptyWrapper.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_category_product_list_empty, recyclerView, false));
        recyclerView.setAdapter(emptyWrapper);
    }

    @Override
    public void bindData() {
        setTitle("搜索");
        // No initial load: results appear only after the user types a keyword.
        mPresenter.setClassId(classId);
    }

    @Override
    public void setListener() {
        mAdapter.setOperationClick(this);
        mBinding.tvRename.setOnClickListener(this);
        mBinding.tvMove.setOnClickListener(this);
        mBinding.tvDel.setOnClickListener(this);
        mBinding.edtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入停顿 100 毫秒后再搜索
                updateHandler.removeCallbacks(mDelayRunnable);
                // Emptying the field cancels a pending search but leaves the old results on
                // screen.
                if (s.length() > 0) {
                    updateHandler.postDelayed(mDelayRunnable, 100);
                }
            }
        });
    }

    /**
     * Created on the main thread with the activity, so the delayed search runs on the UI thread.
     */
    Handler updateHandler = new Handler();
    Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            search();
        }
    };

    /**
     * 先取消还没回来的搜索，旧关键字的结果不会盖住新的
     */
    private void search() {
        OkRestUtils.cancelRequestHandleByContext(this);
        // Checked again because operateSuccess also calls search, and the field may be empty by
        // then.
        if (mBinding.edtKeyword.getText().length() > 0) {
            mPresenter.searchByKey(mBinding.edtKeyword.getText().toString());
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ClassFileSearchPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_rename:
                // Rename is enabled only for a single selection; this presenter's createFloder
                // takes just the name and the id.
                final String fid = mAdapter.getSelect(false);
                showInputDialog(this, "重命名", "请输入名称", new OnInput() {
                    @Override
                    public void onInput(String name) {
                        mPresenter.createFloder(name, fid);
                    }
                });
                break;
            case R.id.tv_move:
                // A move that finishes with RESULT_OK comes back to onActivityResult here with
                // request code 3.
                FileMoveActivity.startMe(this, mAdapter.getSelect(true), classId, mAdapter.getSelect(false));
                break;
            case R.id.tv_del:
                final String fids = mAdapter.getSelect(false);
                showDeleteDialog(this, new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.deleteFile(fids);
                    }
                });
                break;
        }
    }

    @Override
    public void onItemClick(FileListData.FileItem item) {
        // Every tapped result goes to the presenter for download by file path; this screen never
        // opens a folder level.
        mPresenter.downLoadFile(item.getFilePath());
    }

    @Override
    public void onItemLong(FileListData.FileItem item) {
        if (isManager) {
            // Marked before the checkboxes are shown, so the rebind draws the pressed item as
            // checked.
            item.setSelect(true);
            mAdapter.setShowCheckbox(true);
            mLyMenu.setVisibility(View.VISIBLE);
            changeButtonState();
        }
    }

    @Override
    public void changeButtonState() {
        mAdapter.setMenuState(mBinding.tvRename, mBinding.tvMove, mBinding.tvDel);
    }

    /**
     * 改动后退出多选并重新搜索
     */
    @Override
    public void operateSuccess(int position) {
        // Records that the calling folder must reload, then repeats the current keyword so the
        // list reflects the change.
        isChange = true;
        mAdapter.setShowCheckbox(false);
        mLyMenu.setVisibility(View.GONE);
        search();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // A move returning RESULT_OK counts as a change just like a rename or a delete.
            operateSuccess(3);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back only leaves multi-select and clears the selection; the screen stays open.
        if (mLyMenu.getVisibility() == View.VISIBLE) {
            mAdapter.setShowCheckbox(false);
            mLyMenu.setVisibility(View.GONE);
            return;
        }
        if (isChange) {
            // Set before finish so ClassFileActivity receives RESULT_OK and reloads its folder.
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void bindClassData(List<FileListData.FileItem> data, boolean refresh) {
        // The footer is hidden as soon as any result, even an empty one, comes back.
        mBinding.tvFoot.setVisibility(View.GONE);
        if (refresh) {
            mListData.clear();
        }
        mListData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefresh() {
        // Only the pull-down indicator is reset here.
        mBinding.listView.onPullDownRefreshComplete();
    }

    @Override
    public void onEmptyData() {
        mBinding.tvFoot.setVisibility(View.GONE);
        mListData.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCleanView() {
        onEmptyData();
    }

    @Override
    public void openFile(String path) {
        openLocalFile(this, path);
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

    /**
     * 删除前确认
     */
    static void showDeleteDialog(Context context, final Runnable onSure) {
        final TipDialog dialog = TipDialog.createTipDialog(context, "确定删除", "文件删除后将无法恢复");
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed first, then the caller's action runs once per confirmation; cancelling
                // runs nothing.
                dialog.dismiss();
                onSure.run();
            }
        });
        dialog.show();
    }

    /**
     * 输入对话框；内容为空时不关闭也不提交
     */
    static void showInputDialog(Context context, String title, String hint, final OnInput onInput) {
        final InputDialog dialog = InputDialog.createTipDialog(context, title, hint);
        dialog.setLeftBtnBackground(R.drawable.dialog_btn_left_selector_gray);
        dialog.setRightBtnBackground(R.drawable.dialog_btn_right_selector_maincolor);
        dialog.setLeftBtnTxtColor(Color.parseColor("#757580"));
        dialog.setRightBtnTxtColor(Color.parseColor("#ffffff"));
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback receives the same non-empty text that passed the check.
                if (!StringUtils.isEmpty(dialog.getInputContent())) {
                    dialog.dismiss();
                    onInput.onInput(dialog.getInputContent());
                }
            }
        });
        dialog.show();
    }

    /**
     * Callback for showInputDialog, receiving the entered text.
     */
    interface OnInput {
        void onInput(String content);
    }

    /**
     * 用其他应用打开下载好的文件；下载回调不在主线程，切回主线程再操作界面
     */
    static void openLocalFile(final BasicActivity activity, final String path) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideLoadingDialog();
                File file = new File(path);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Lets the chosen viewer app read the content URI handed out by FileProvider.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority must match a FileProvider declared in the app manifest, and
                    // the file must lie in one of its configured paths; otherwise getUriForFile
                    // throws IllegalArgumentException, which ends in the toast.
                    Uri uri = FileProvider.getUriForFile(activity, "com.mivovex.android.file_provider", file);
                    // The MIME type from the file lets the system pick a matching viewer app.
                    intent.setDataAndType(uri, FileUtil.getMIMEType(file));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.showToast("抱歉，找不到可以打开此文件的应用");
                }
            }
        });
    }
}
