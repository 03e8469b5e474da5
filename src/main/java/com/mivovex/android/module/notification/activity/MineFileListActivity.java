/*
 * Lists the user's files as an expandable group and child list with pull-to-refresh, backed by
 * MineFileListPresenter for loading, deleting, renaming and downloading. A long press switches
 * MineFileListAdapter into checkbox mode and shows a bottom menu whose delete, move and rename
 * buttons are enabled from the adapter's group and child selection counts. Menu actions build
 * comma-joined id strings from the adapter and hand them to the presenter or to other screens.
 * Successful operations and OK results from those screens leave selection mode and trigger a
 * refresh. Downloaded files are either opened in a viewer app or sent as a WeChat file message.
 */
package com.mivovex.android.module.notification.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshExpandableListView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXFileObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivityFilelistMineBinding;
import com.mivovex.android.dialog.InputDialog;
import com.mivovex.android.dialog.TipDialog;
import com.mivovex.android.module.notification.adapter.MineFileListAdapter;
import com.mivovex.android.module.notification.presenter.MineFileListPresenter;
import com.mivovex.android.module.notification.view.IMineFileView;
import com.mivovex.model.file.FileListData;
import com.mivovex.utils.FileUtil;
import com.mivovex.utils.ext.FileUtils;
import com.mivovex.utils.ext.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的文件
 */
public class MineFileListActivity extends BasicActivity implements IMineFileView, PullToRefreshBase.OnRefreshListener<ExpandableListView>, MineFileListAdapter.OperationCLick {

    ActivityFilelistMineBinding mBinding;
    MineFileListPresenter mPresenter;
    ImageView mIvRightBtn;
    //下拉刷新控件
    private PullToRefreshExpandableListView refreshExpandableListView;
    //可扩展listview
    private ExpandableListView mExpanLv;

    MineFileListAdapter adaper;

    /**
     * The adapter is built over this list object in bindData, so loads clear and refill it in
     * place instead of assigning a new list.
     */
    List<FileListData.FileItem> dataList = new ArrayList<>();

    public static void startMe(Context context) {
        Intent intent = new Intent(context, MineFileListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_filelist_mine,
                null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);

    }

    @Override
    public void initView() {
        mIvRightBtn = getTopRightIv();
        mIvRightBtn.setVisibility(View.VISIBLE);
        mIvRightBtn.setImageResource(R.drawable.cart_add_num);
        refreshExpandableListView = (PullToRefreshExpandableListView) findViewById(R.id.exlistview);
        // Only pull-down refresh is offered; loading more on scroll is turned off.
        refreshExpandableListView.setScrollLoadEnabled(false);
        refreshExpandableListView.setOnRefreshListener(this);
        mExpanLv = refreshExpandableListView.getRefreshableView();
        setAttrForListView();
        // The list shows this view by itself while the adapter has no groups.
        mExpanLv.setEmptyView(findViewById(R.id.empty_view));

    }

    private void setAttrForListView() {
        // Fully transparent dividers and selector, zero divider height and no group indicator, so
        // rows show only what the adapter's own views draw.
        mExpanLv.setDivider(new ColorDrawable(0x00000000));
        mExpanLv.setDividerHeight(0);
        mExpanLv.setGroupIndicator(null);
        mExpanLv.setSelector(new ColorDrawable(0x00000000));
        mExpanLv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mExpanLv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mExpanLv.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void bindData() {
        setTitle("我的文件");
        adaper = new MineFileListAdapter(this, dataList);
        mExpanLv.setAdapter(adaper);
        adaper.setOperationCLick(this);
        // Passes true on the first load and on network retry, while pull refreshes pass false;
        // what the flag changes is up to the presenter.
        mPresenter.getFileData(true);
    }

    @Override
    public void setListener() {
        mIvRightBtn.setOnClickListener(this);
        //父条目展开监听
        mExpanLv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        //父条目点击监听
        mExpanLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return false;
            }
        });

        // Returning true consumes the long press so no click follows it; a long press on any row
        // enters selection mode.
        mExpanLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                onItemLong();
                return true;
            }
        });

        mExpanLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                return false;
            }
        });

        mBinding.tvDel.setOnClickListener(this);
        mBinding.tvMove.setOnClickListener(this);
        mBinding.tvRename.setOnClickListener(this);
        mBinding.lySearch.setOnClickListener(this);
        mIvRightBtn.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MineFileListPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_topright:
                //新增文件
                FileAddActivity.startMe(this, 2);
                break;

            case R.id.ly_search:
                ClassFileSearchActivity.startMe(this, "", "", true);
                break;

            case R.id.tv_del:
                //删除
                String ids;//不管父item还是子item都点到一处就可以这么处理
                // Child ids come first, then parent ids, joined by a comma: selected children
                // "3,4" and parent "1" give "3,4,1". If neither is set the child string is used,
                // but the delete button stays disabled unless at least one item is selected.
                if (!StringUtils.isEmpty(adaper.getSelectParentIds()) && !StringUtils.isEmpty(adaper.getSelectChildrenIds())) {
                    ids = adaper.getSelectChildrenIds() + "," + adaper.getSelectParentIds();
                } else if (!StringUtils.isEmpty(adaper.getSelectParentIds())) {
                    ids = adaper.getSelectParentIds();
                } else {
                    ids = adaper.getSelectChildrenIds();
                }
                deletefile(ids);
                break;

            case R.id.tv_move:
                //移动
                FileMoveActivity.startMe(this, adaper.getSelectItemName(), "", adaper.getSelectChildrenIds());
                break;

            case R.id.tv_rename:
                final InputDialog dialog = InputDialog.createTipDialog(this, "重命名", "请输入文件夹名称");
                dialog.setLeftBtnBackground(R.drawable.dialog_btn_left_selector_gray);
                dialog.setRightBtnBackground(R.drawable.dialog_btn_right_selector_maincolor);
                dialog.setLeftBtnTxtColor(Color.parseColor("#757580"));
                dialog.setRightBtnTxtColor(Color.parseColor("#ffffff"));
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty entry keeps the dialog open and sends nothing.
                        if (!StringUtils.isEmpty(dialog.getInputContent())) {
                            dialog.dismiss();
                            // Rename is enabled only for exactly one selected item, so the child
                            // id is used when no group is selected and the group id otherwise.
                            mPresenter.reNameFile(dialog.getInputContent(), adaper.getSelectGroupSize() == 0 ? adaper.getSelectChildrenIds() : adaper.getSelectParentIds());
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getFileData(true);
    }

    @Override
    public void onLoadError() {
        onNetworkError();
    }

    @Override
    public void onEmptyData() {
        // Stops the refresh indicator, then clears the shared list and resets the adapter so the
        // empty view appears.
        refreshExpandableListView.onPullDownRefreshComplete();
        dataList.clear();
        mExpanLv.setAdapter(adaper);
    }

    @Override
    public void finishRefresh() {
        refreshExpandableListView.onPullUpRefreshComplete();
        refreshExpandableListView.onPullDownRefreshComplete();
    }

    @Override
    public void bindClassData(List<FileListData.FileItem> data, boolean clearFlag) {
        dataList.clear();
        dataList.addAll(data);
        // Setting the adapter again, rather than only notifying it, rebuilds the expandable groups
        // from the refilled list.
        mExpanLv.setAdapter(adaper);
    }

    @Override
    public void onCleanView() {

    }

    @Override
    public void operateSuccess(int operate) {
        // Leaves selection mode before refreshing so the reloaded rows show without checkboxes.
        if (mBinding.lyMenu.getVisibility() == View.VISIBLE) {
            adaper.setShowCheckbox(false);
            adaper.notifyDataSetChanged();
            mBinding.lyMenu.setVisibility(View.GONE);
        }
        mBinding.exlistview.doPullRefreshing(true, 300);
    }

    @Override
    public void openFile(final String file, final int type) {
        // Runs on the UI thread because it hides the loading dialog, shows toasts and starts
        // activities.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(MineFileListActivity.this, "com.mivovex.android.file_provider", new File(file));
                } else {
                    uri = Uri.fromFile(new File(file));
                }
                // Type 0 opens the file in a viewer chosen by MIME type; any other value sends it
                // to WeChat.
                if (type == 0) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The read grant lets the receiving app open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // This MIME string shadows the int type parameter inside this block; the
                        // int was already tested above.
                        String type = FileUtil.getMIMEType(new File(file));
                        intent.setDataAndType(uri, type);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("抱歉，找不到可以打开此文件的应用");
                    }
                } else {
                    sendFileByOtherApp(MineFileListActivity.this, uri, file);
                }
            }
        });
    }

    public static void sendFileByOtherApp(Context context, Uri uri, final String filePath) {

        // Builds a WeChat file message from the file's bytes and path and sends it as a share to a
        // chat.
        IWXAPI mWXApi = WXAPIFactory.createWXAPI(context, null);
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        WXFileObject fileObj = new WXFileObject();
        fileObj.fileData = inputStreamToByte(filePath);
        fileObj.filePath = filePath;
        //3.创建WXMediaMessage并装配数据
        WXMediaMessage msg = new WXMediaMessage(fileObj);
        msg.title = FileUtils.getFileName(filePath);
        //4.创建并装配请求数据
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string only has to tell this request apart; the current time in
        // milliseconds is used for that.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Targets a chat session as the share destination.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //5.发送请求
        mWXApi.sendReq(req);
    }

    /**
     * Copies the whole file into memory one byte at a time; on any exception it prints the trace
     * and returns null.
     */
    public static byte[] inputStreamToByte(String path) {
        byte[] data = null;
        try {
            FileInputStream fis = new FileInputStream(path);
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            while ((ch = fis.read()) != -1) {
                bytestream.write(ch);
            }
            data = bytestream.toByteArray();
            bytestream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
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
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        mPresenter.getFileData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        mPresenter.getFileData(false);
    }

    @Override
    public void onBackPressed() {
        // While the menu is showing, back only leaves selection mode; a second back closes the
        // screen.
        if (mBinding.lyMenu.getVisibility() == View.VISIBLE) {
            adaper.setShowCheckbox(false);
            adaper.notifyDataSetChanged();
            mBinding.lyMenu.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void operate(String ids, String operate) {
    }

    @Override
    public void deletefile(final String fid) {
        final TipDialog dialog = TipDialog.createTipDialog(this, "确定删除", "文件删除后将无法恢复");
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mPresenter.deleteFile(fid);
            }
        });
        dialog.show();

    }

    @Override
    public void onItemCLick(int position) {

    }

    @Override
    public void downloadOpen(String url, int type) {
        mPresenter.downLoadFile(url, type);
    }

    @Override
    public void onItemLong() {
        // Enters selection mode, then sets the button states from the current selection with the
        // same rules as changeButtonState.
        adaper.setShowCheckbox(true);
        adaper.notifyDataSetChanged();
        mBinding.lyMenu.setVisibility(View.VISIBLE);
        // Rename needs exactly one item: one group and no children, or no groups and one child.
        // For example, 1 group and 0 children enables rename and delete but not move.
        if (adaper.getSelectGroupSize() == 1 && adaper.getSelectChildrenSize() == 0 ||
                adaper.getSelectGroupSize() == 0 && adaper.getSelectChildrenSize() == 1) {
            mBinding.tvRename.setEnabled(true);
        } else {
            mBinding.tvRename.setEnabled(false);
        }
        if (adaper.getSelectGroupSize() <= 0 && adaper.getSelectChildrenSize() != 0) {
            //当父条目选中为0 子条目选中不为0的时候才允许移动；
            mBinding.tvMove.setEnabled(true);
        } else {
            mBinding.tvMove.setEnabled(false);
        }
        // Delete needs at least one group or child selected.
        mBinding.tvDel.setEnabled(adaper.getSelectChildrenSize() > 0 || adaper.getSelectGroupSize() > 0);
    }

    @Override
    public void changeButtonState() {
        // Same rules as onItemLong: 0 groups and 2 children enables move and delete but not
        // rename.
        if (adaper.getSelectGroupSize() == 1 && adaper.getSelectChildrenSize() == 0 ||
                adaper.getSelectGroupSize() == 0 && adaper.getSelectChildrenSize() == 1) {
            mBinding.tvRename.setEnabled(true);
        } else {
            mBinding.tvRename.setEnabled(false);
        }
        if (adaper.getSelectGroupSize() <= 0 && adaper.getSelectChildrenSize() != 0) {
            //当父条目选中为0 子条目选中不为0的时候才允许移动；
            mBinding.tvMove.setEnabled(true);
        } else {
            mBinding.tvMove.setEnabled(false);
        }
        mBinding.tvDel.setEnabled(adaper.getSelectChildrenSize() > 0 || adaper.getSelectGroupSize() > 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 2 and 3 are handled the same way; other codes and non-OK results leave the
        // screen unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                //返回刷新
                adaper.setShowCheckbox(false);
                mBinding.lyMenu.setVisibility(View.GONE);
                mBinding.exlistview.doPullRefreshing(true, 300);
            } else if (requestCode == 3) {
                //移动到 返回刷新
                adaper.setShowCheckbox(false);
                mBinding.lyMenu.setVisibility(View.GONE);
                mBinding.exlistview.doPullRefreshing(true, 300);
            }
        }
    }

}
