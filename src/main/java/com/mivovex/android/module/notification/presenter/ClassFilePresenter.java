/*
 * Drives the class file list: it lists files under a pid, and deletes, creates, renames, downloads
 * and uploads files, passing each outcome to IClassFileView. loadFirstPage stores the pid that
 * later list requests and uploadPic reuse, so it must be called before uploading. Every list and
 * edit request posts classId, which setClassId supplies. Successful edits are reported as
 * operateSuccess codes: 1 for delete, 2 for create or rename, and 3 after an upload's file record
 * is saved.
 */
package com.mivovex.android.module.notification.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.notification.view.IClassFileView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.android.utils.DownloadUtil;
import com.mivovex.android.utils.FileUploadUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.model.classlearn.ClassItemData;
import com.mivovex.model.file.FileListData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ClassFilePresenter extends BasePresenter<IClassFileView> {

    private String classId;//班级id

    /**
     * Set by loadFirstPage. It is sent with each list request and with the file record saved after
     * an upload.
     */
    private String pid;

    public ClassFilePresenter(Context context, IClassFileView viewCallback) {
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
     * Never posted; it is only compared with 1 to set the flag passed to bindClassData.
     */
    public int mCurrentPage = 1;


    /**
     * 加载第一页文件列表
     */
    public void loadFirstPage(boolean isShowDialog, String pid) {
        mCurrentPage = 1;
        // Stored before the request so that getMoreDatas and uploadPic keep using the same pid.
        this.pid = pid;
        getPageData(isShowDialog);
    }

    public void getPageData(boolean dialogFlag) {
        // Passing false keeps the current rows on screen; only true clears the view and shows the
        // page loader.
        if (dialogFlag) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("pid", pid);
        OkRestUtils.postFormData(context, "https://api.school.example:8443/class/files.do", params, new GenericsCallback<FileListData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
                mViewCallback.finishRefresh();
                mViewCallback.onLoadError();
                // Steps back the increment made by getMoreDatas; a first-page failure goes from 1
                // to 0 and is clamped back to 1.
                mCurrentPage--;
                if (mCurrentPage <= 0) {
                    mCurrentPage = 1;
                }
            }

            @Override
            public void onSuccess(FileListData data, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                if (data != null && "200".equals(data.getCode())) {
                    // Every returned item is bound as is, with no filtering by file type.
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

    /**
     * 获取更多文件
     */
    public void getMoreDatas() {
        mCurrentPage++;
        getPageData(false);
    }

    /**
     * 删除文件
     */
    public void deleteFile(String fids) {
        // fids is posted as given, so the caller decides how several ids are joined. The message
        // is toasted on any reply, and only a "200" code reports operateSuccess(1).
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("fids", fids);
        OkRestUtils.postFormData(context, "https://api.school.example:8443/class/deletefiles.do", params, new GenericsCallback<Result>() {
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
     * 新建文件夹（type 为 0）或重命名文件
     */
    public void createFloder(final String fname, final String fid, final int type) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("fileName", fname);
        // fid is posted for both actions; when creating a folder, the server receives whatever the
        // caller passes.
        params.put("fid", fid);
        String s;
        // Type 0 selects folder creation and any other value selects rename. Both report
        // operateSuccess(2) on a "200" code.
        if (type == 0) {
            s = "https://api.school.example:8443/class/createfolder.do";
        } else {
            s = "https://api.school.example:8443/class/renamefile.do";
        }
        OkRestUtils.postFormData(context,
                s,
                params,
                new GenericsCallback<Result>() {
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
        // On success the saved file path is handed to openFile; on failure downFailure is called.
        // Progress updates are ignored.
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


    public void uploadPic(File file, final String fileName) {
        // Works in two steps: the file is uploaded first, and the string the uploader returns is
        // then saved as filePath by setFileInfo. The dialog shown here stays up until a
        // setFileInfo callback hides it.
        mViewCallback.showLoadingDialog();
        FileUploadUtils.getInstance().singleFileUpload(context, file, new FileUploadUtils.SingleCallback() {
            @Override
            public void onCallback(String result) {
                // Uses the pid last passed to loadFirstPage and an empty fid.
                setFileInfo(result, pid, fileName, "");

            }
        });
    }

    /**
     * Posts the file record (classId, pid, fid, fileName and filePath). The server message is
     * toasted on any reply, and a "200" code reports operateSuccess(3).
     */
    public void setFileInfo(String url, final String pid, String fileName, String fId) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("pid", pid);
        params.put("fid", fId);
        params.put("fileName", fileName);
        params.put("filePath", url);
        OkRestUtils.postFormData(context, "https://api.school.example:8443/class/savefileinfo.do",
                params, new GenericsCallback<ClassItemData>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(ClassItemData classItemData, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, classItemData.getMessage());
                        if ("200".equals(classItemData.getCode()))
                            mViewCallback.operateSuccess(3);
                    }
                });
    }
}
