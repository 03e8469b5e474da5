/*
 * Loads the list of files for a class and keeps only entries whose file type is 1, then creates
 * folders or moves files, reporting each result through the IClassFileMoveView callbacks. Each
 * network call chooses between two URLs by whether classId is empty, so setClassId must run before
 * a request for the class URLs to be used. mCurrentPage is shared by loadFirstPage, getMoreDatas
 * and the list callbacks, and it only decides the flag passed to bindClassData. A successful
 * create is reported to the view as operateSuccess(2) and a successful move as operateSuccess(3).
 */
package com.mivovex.android.module.notification.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.notification.view.IClassFileMoveView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.model.classlearn.ClassItemData;
import com.mivovex.model.file.FileListData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.StringUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ClassFileMovePresenter extends BasePresenter<IClassFileMoveView> {

    private String classId;//班级id

    private String pid;

    public ClassFileMovePresenter(Context context, IClassFileMoveView viewCallback) {
        super(context, viewCallback);
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Page counter. It is never posted with the request; it is only compared with 1 to tell
     * bindClassData whether this result is the first page.
     */
    public int mCurrentPage = 1;


    /**
     * 加载第一页文件列表
     */
    public void loadFirstPage(boolean isShowDialog) {
        // Reset so the callback reports a first page; if this request fails, the counter goes from
        // 1 to 0 and is clamped back to 1.
        mCurrentPage = 1;
        getPageData(isShowDialog);
    }

    public void getPageData(boolean dialogFlag) {
        // Only a call with true clears the view and shows the page loader; getMoreDatas passes
        // false, so the rows already shown stay on screen while it waits.
        if (dialogFlag) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        // The list URL is picked by whether classId is empty. Only classId is posted, so every
        // page request sends the same parameters.
        OkRestUtils.postFormData(context, StringUtils.isEmpty(classId) ? "https://api.school.example:8443/myfile/list.do" : "https://api.school.example:8443/class/files.do", params, new GenericsCallback<FileListData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
                mViewCallback.finishRefresh();
                mViewCallback.onLoadError();
                // Undoes the increment made by getMoreDatas so the next load-more asks for the
                // same page again: a failure at page 3 leaves 2, and the next getMoreDatas moves
                // it back to 3.
                mCurrentPage--;
                if (mCurrentPage <= 0) {
                    mCurrentPage = 1;
                }
            }

            @Override
            public void onSuccess(FileListData data, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                // A null body or any code other than "200" is treated the same as an empty list.
                if (data != null && "200".equals(data.getCode())) {
                    List<FileListData.FileItem> items = new ArrayList<>();
                    if (data.getData() != null) {
                        for (FileListData.FileItem item : data.getData()) {
                            // Only entries with file type 1 are kept, so a page that contains none
                            // of them reaches onEmptyData even when the server returned items.
                            if (item.getFileType() == 1) {
                                items.add(item);
                            }
                        }
                    }
                    if (!ListUtils.isEmpty(items)) {
                        mViewCallback.bindClassData(items, 1 == mCurrentPage);
                    } else {
                        mViewCallback.onEmptyData();
                    }
                } else {
                    mViewCallback.onEmptyData();
                }
            }
        });
    }

    /**
     * 获取更多文件
     */
    public void getMoreDatas() {
        // Advanced before the request is sent; the error callback steps it back.
        mCurrentPage++;
        getPageData(false);
    }

    /**
     * 新建文件夹
     */
    public void createFloder(final String fname) {
        // Posts the new folder name with classId. The dialog shown here is hidden in both
        // callbacks. The server message is toasted on any reply, and only a "200" code reports
        // operateSuccess(2).
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("fileName", fname);
        OkRestUtils.postFormData(context, StringUtils.isEmpty(classId) ? "https://api.school.example:8443/myfile/createfolder.do" : "https://api.school.example:8443/class/createfolder.do", params, new GenericsCallback<Result>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, data.getMessage());
                if ("200".equals(data.getCode())) {
                    mViewCallback.operateSuccess(2);
                }
            }
        });
    }


    /**
     * 移动文件
     */
    public void moveFile(final String pid, String fid) {
        // Posts fid under the key fids, together with pid and classId, to the move URL chosen by
        // classId. The message is toasted first, and only a "200" code reports operateSuccess(3).
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("fids", fid);
        params.put("pid", pid);
        OkRestUtils.postFormData(context, StringUtils.isEmpty(classId) ? "https://api.school.example:8443/myfile/move.do" : "https://api.school.example:8443/class/movefiles.do", params, new GenericsCallback<ClassItemData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(ClassItemData data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, data.getMessage());
                if ("200".equals(data.getCode())) {
                    mViewCallback.operateSuccess(3);
                }
            }
        });

    }
}
