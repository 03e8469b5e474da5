/*
 * Backs a keyword file search: it searches, then deletes, renames or downloads the results,
 * reporting through the same IClassFileView callbacks as the class file list. Each request chooses
 * between two URLs by whether classId is empty, so the class URLs are used only after setClassId
 * has supplied a value. Nothing in this class changes mCurrentPage, so search results are always
 * bound with the first-page flag set. A successful delete is passed on as operateSuccess(1) and a
 * successful rename as operateSuccess(2).
 */
package com.mivovex.android.module.notification.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.notification.view.IClassFileView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.android.utils.DownloadUtil;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.model.file.FileListData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.StringUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ClassFileSearchPresenter extends BasePresenter<IClassFileView> {

    private String classId;//班级id

    private String pid;

    public ClassFileSearchPresenter(Context context, IClassFileView viewCallback) {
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
     * Nothing in this class changes this value, so it stays 1 and the class does no paging.
     */
    public int mCurrentPage = 1;


    /**
     * 删除文件
     */
    public void deleteFile(String fids) {
        // Posts fids as given, together with classId, to the delete URL chosen by classId. The
        // server message is toasted on any reply, and only a "200" code reports operateSuccess(1).
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("fids", fids);
        OkRestUtils.postFormData(context, StringUtils.isEmpty(classId) ? "https://api.school.example:8443/myfile/delete.do" : "https://api.school.example:8443/class/deletefiles.do", params, new GenericsCallback<Result>() {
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
                    mViewCallback.operateSuccess(1);
                }
            }
        });

    }

    /**
     * 重命名文件
     */
    public void createFloder(final String fname, final String fid) {
        // Posts fname and fid to the rename URL chosen by classId. The server message is toasted
        // on any reply, and a "200" code reports operateSuccess(2).
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("fileName", fname);
        params.put("fid", fid);
        OkRestUtils.postFormData(context, StringUtils.isEmpty(classId) ? "https://api.school.example:8443/myfile/rename.do" : "https://api.school.example:8443/class/renamefile.do", params, new GenericsCallback<Result>() {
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
     * 下载文件
     */
    public void downLoadFile(String url) {
        // Only http and https URLs are downloaded; anything else returns with nothing shown.
        if (url.startsWith("http")){
            // The dialog appears only once a download starts. Success passes the saved path to
            // openFile, and failure calls downFailure.
            mViewCallback.showLoadingDialog();
            DownloadUtil.get().download(url, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String filePath) {
                    mViewCallback.openFile(filePath);
                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed() {
                    mViewCallback.downFailure();
                }
            });
        }

    }


    /**
     * 关键字搜索
     */
    public void searchByKey(String kewWord) {
        // Posts the search text under the key keyWord, together with classId. No loading view is
        // shown here, although both callbacks hide it.
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("keyWord", kewWord);
        OkRestUtils.postFormData(context, StringUtils.isEmpty(classId) ? "https://api.school.example:8443/myfile/search.do" : "https://api.school.example:8443/class/searchfiles.do", params, new GenericsCallback<FileListData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // A failed request shows the empty state, and the page loading view and refresh
                // are finished here as they are on success.
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                mViewCallback.onEmptyData();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(FileListData data, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                // A null body, a code other than "200" or an empty list all end in onEmptyData.
                if (data != null && "200".equals(data.getCode())) {
                    if (!ListUtils.isEmpty(data.getData())) {
                        mViewCallback.bindClassData(data.getData(), 1 == mCurrentPage);
                    } else {
                        mViewCallback.onEmptyData();
                    }
                } else {
                    mViewCallback.onEmptyData();
                }
            }
        });
    }
}
