/*
 * Shows the files and folders of one folder level in a class and lets managers add, rename, move
 * and delete them. The presenter loads a folder by pid and calls back through IClassFileView.
 * bindClassData and onEmptyData fill mListData, the same list the adapter renders inside an
 * EmptyWrapper. Opening a folder starts another instance of this screen with the folder id as pid,
 * while other items are downloaded and opened through the shared helper in
 * ClassFileSearchActivity. Multi-select begins on a manager's long press, the bottom menu acts on
 * the adapter's comma-joined selected ids, and operateSuccess leaves multi-select and reloads.
 */
package com.mivovex.android.module.notification.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.wrapper.EmptyWrapper;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivityFilelistBinding;
import com.mivovex.android.module.image_select.MultiImageSelectorActivity;
import com.mivovex.android.module.notification.adapter.ClassFileAdapter;
import com.mivovex.android.module.notification.presenter.ClassFilePresenter;
import com.mivovex.android.module.notification.view.IClassFileView;
import com.mivovex.android.module.notification.widget.AddDialog;
import com.mivovex.model.file.FileListData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级文件：一个文件夹里的文件和文件夹，pid 为 "0" 时是班级的根目录。
 * 管理者可上传图片或文档、在根目录新建文件夹，长按进入多选后重命名、移动、删除
 */
public class ClassFileActivity extends BasicActivity implements IClassFileView, PullToRefreshBase.OnRefreshListener<RecyclerView>,
        ClassFileAdapter.OperationClick, AddDialog.AddDialogOperate {

    //选图片；选文档是 FileScanActivity 的 6，移动和搜索返回是 3
    private static final int REQUEST_PIC = 5;

    /**
     * Each folder level is its own activity instance; onItemClick calls this with a folder id as
     * pid, so pressing back walks up the tree.
     */
    public static void startMe(Activity context, String classId, String pid, boolean isManager) {
        Intent intent = new Intent(context, ClassFileActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("pid", pid);
        intent.putExtra("isManager", isManager);
        context.startActivity(intent);
    }

    private ActivityFilelistBinding mBinding;
    private ClassFilePresenter mPresenter;
    private ClassFileAdapter mAdapter;
    /**
     * Shared with the adapter by reference; bindClassData and onEmptyData change it in place and
     * then notify, so it must not be reassigned.
     */
    private List<FileListData.FileItem> mListData = new ArrayList<>();
    private String classId;
    private String pid;
    /**
     * Defaults to false when the extra is missing; gates the add button in initView and
     * multi-select in onItemLong.
     */
    private boolean isManager;
    /**
     * Created on the first add-button click and reused; pid never changes within one instance, so
     * setting it once at creation is enough.
     */
    private AddDialog mAddDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_filelist, null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        classId = intent.getStringExtra("classId");
        pid = intent.getStringExtra("pid");
        isManager = intent.getBooleanExtra("isManager", false);
    }

    @Override
    public void initView() {
        // The pull-to-refresh widget wraps the RecyclerView, so the layout manager and adapter go
        // on the inner view.
        RecyclerView recyclerView = mBinding.listView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ClassFileAdapter(this, R.layout.item_classfile, mListData);
        // EmptyWrapper shows the empty layout instead of rows while mAdapter has no items.
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(mAdapter);
        emptyWrapper.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_category_product_list_empty, recyclerView, false));
        recyclerView.setAdapter(emptyWrapper);
        // Only managers see the add icon; its click still goes through onClick to open AddDialog.
        if (isManager) {
            ImageView ivRight = getTopRightIv();
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.drawable.cart_add_num);
        }
    }

    @Override
    public void bindData() {
        setTitle("班级文件");
        // The presenter needs the class id before the first load; the first load passes true,
        // while pull-down refresh passes false.
        mPresenter.setClassId(classId);
        mPresenter.loadFirstPage(true, pid);
    }

    @Override
    public void setListener() {
        mBinding.listView.setOnRefreshListener(this);
        mAdapter.setOperationClick(this);
        // Registered for every user, but for non-managers the icon is never made visible here.
        getTopRightIv().setOnClickListener(this);
        mBinding.lySearch.setOnClickListener(this);
        mBinding.tvRename.setOnClickListener(this);
        mBinding.tvMove.setOnClickListener(this);
        mBinding.tvDel.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily; every later call returns the same instance.
        if (mPresenter == null) {
            mPresenter = new ClassFilePresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_topright:
                if (mAddDialog == null) {
                    mAddDialog = new AddDialog(this);
                    mAddDialog.setOperate(this);
                    mAddDialog.setPid(pid);
                }
                mAddDialog.show();
                break;
            case R.id.ly_search:
                // Search opens for a result with request code 3, and onActivityResult reloads this
                // folder when it comes back with RESULT_OK.
                ClassFileSearchActivity.startMe(this, classId, pid, isManager);
                break;
            case R.id.tv_rename:
                // Rename is enabled only with exactly one item selected, so this holds a single
                // id. The same presenter call creates a folder in createFloder(int), with pid and
                // 0 instead of this id and 1.
                final String fid = mAdapter.getSelect(false);
                ClassFileSearchActivity.showInputDialog(this, "重命名", "请输入名称", new ClassFileSearchActivity.OnInput() {
                    @Override
                    public void onInput(String name) {
                        mPresenter.createFloder(name, fid, 1);
                    }
                });
                break;
            case R.id.tv_move:
                // Hands over the selected names and the comma-joined ids; move is enabled only
                // when no folder is among the selection.
                FileMoveActivity.startMe(this, mAdapter.getSelect(true), classId, mAdapter.getSelect(false));
                break;
            case R.id.tv_del:
                // Ids are captured when the button is pressed, so exactly that selection is
                // deleted after confirmation.
                final String fids = mAdapter.getSelect(false);
                ClassFileSearchActivity.showDeleteDialog(this, new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.deleteFile(fids);
                    }
                });
                break;
        }
    }

    @Override
    public void uploadPic() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        // Single mode with a camera cell, so the result list read in onActivityResult holds one
        // path.
        startActivityForResult(intent, REQUEST_PIC);
    }

    @Override
    public void uploadFile() {
        FileScanActivity.startMe(this);
    }

    @Override
    public void createFloder(int position) {
        ClassFileSearchActivity.showInputDialog(this, "创建文件夹", "请输入文件夹名称", new ClassFileSearchActivity.OnInput() {
            @Override
            public void onInput(String name) {
                // New folders always go under the pid of the folder this screen shows.
                mPresenter.createFloder(name, pid, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything but RESULT_OK, including a cancelled picker, is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PIC) {
            // In single mode the first entry is the chosen image, and its own file name is used as
            // the upload name.
            File file = new File(data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT).get(0));
            mPresenter.uploadPic(file, file.getName());
        } else if (requestCode == 6) {
            // The document picker supplies both a path and a name, so the upload name can differ
            // from the name on disk.
            mPresenter.uploadPic(new File(data.getStringExtra("path")), data.getStringExtra("filename"));
        } else if (requestCode == 3) {
            //移动或搜索页有改动，返回刷新
            operateSuccess(0);
        }
    }

    @Override
    public void onItemClick(FileListData.FileItem item) {
        // File type 1 is a folder, the same value the adapter gives the folder icon; opening it
        // pushes another level of this screen.
        if (item.getFileType() == 1) {
            ClassFileActivity.startMe(this, classId, item.getId(), isManager);
        } else {
            // Every other item goes to the presenter for download by its file path.
            mPresenter.downLoadFile(item.getFilePath());
        }
    }

    @Override
    public void onItemLong(FileListData.FileItem item) {
        // Non-managers get no multi-select, though the adapter still consumes the long press.
        if (isManager) {
            // Marked before the checkboxes are shown, so the rebind in setShowCheckbox(true) draws
            // the pressed item as checked.
            item.setSelect(true);
            mAdapter.setShowCheckbox(true);
            mBinding.lyMenu.setVisibility(View.VISIBLE);
            // With one item selected this enables rename and delete, and move too unless the item
            // is a folder.
            changeButtonState();
        }
    }

    @Override
    public void changeButtonState() {
        // Called by the adapter after every checkbox toggle as well as from onItemLong.
        mAdapter.setMenuState(mBinding.tvRename, mBinding.tvMove, mBinding.tvDel);
    }

    @Override
    public void onBackPressed() {
        // The first back only leaves multi-select, which also clears the selection; a later back
        // closes this folder.
        if (mBinding.lyMenu.getVisibility() == View.VISIBLE) {
            mAdapter.setShowCheckbox(false);
            mBinding.lyMenu.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.loadFirstPage(true, pid);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Reloads the same pid from its first page.
        mPresenter.loadFirstPage(false, pid);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    }

    @Override
    public void bindClassData(List<FileListData.FileItem> data, boolean refresh) {
        // true replaces the list and false appends; e.g. 10 rows plus 5 new items give 15.
        if (refresh) {
            mListData.clear();
        }
        mListData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 操作成功后退出多选，300 毫秒后下拉刷新
     */
    @Override
    public void operateSuccess(int position) {
        mAdapter.setShowCheckbox(false);
        mBinding.lyMenu.setVisibility(View.GONE);
        mBinding.listView.doPullRefreshing(true, 300);
    }

    @Override
    public void finishRefresh() {
        mBinding.listView.onPullDownRefreshComplete();
        mBinding.listView.onPullUpRefreshComplete();
    }

    @Override
    public void onEmptyData() {
        // Clears the shared list in place, so the wrapper sees zero items and shows the empty
        // layout.
        mListData.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCleanView() {
        // Clearing the view is treated the same as receiving no data.
        onEmptyData();
    }

    @Override
    public void openFile(String path) {
        // The shared helper switches to the UI thread, hides the loading dialog and starts a
        // viewer app.
        ClassFileSearchActivity.openLocalFile(this, path);
    }

    @Override
    public void downFailure() {
        // Posted to the UI thread because hiding the dialog and showing the toast touch views, and
        // this may be called from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                showToast("文件下载失败，请重试");
            }
        });
    }
}
