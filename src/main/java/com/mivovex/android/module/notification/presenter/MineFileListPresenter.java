/*
 * Manages the user's own files: loading the list, deleting and renaming entries, and downloading a
 * file to open, reporting each result to an IMineFileView. After a delete or a rename the
 * presenter only reports operateSuccess with code 1 or 2; reloading the list through getFileData
 * is left to the view. Each request is asynchronous, and its callback hides the indicator it
 * belongs to.
 */
package com.mivovex.android.module.notification.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.notification.view.IMineFileView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.android.utils.DownloadUtil;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.model.file.FileListData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class MineFileListPresenter extends BasePresenter<IMineFileView> {
    public MineFileListPresenter(Context context, IMineFileView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
    /**
     * Loads the whole list in one request with no parameters, and binding always passes true, so
     * results replace the view's rows.
     */
    public void getFileData(boolean showDialog){
        if(showDialog){
            mViewCallback.showPageLoadingView();
        }
        Map<String,String> params=new HashMap<>();
        OkRestUtils.postFormData(context, "https://api.classnotes.example:8443/myfile/list.do", params, new GenericsCallback<FileListData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                // A failed request ends the refresh and shows the network error state, while a bad
                // response shows the empty state.
                mViewCallback.onNetworkError();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(FileListData data, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                // A null body, a code other than "200" and an empty list all end in onEmptyData.
                if(data!=null&& "200".equals(data.getCode())){
                    if(!ListUtils.isEmpty(data.getData())){
                        mViewCallback.bindClassData(data.getData(),true);
                    }else{
                        mViewCallback.onEmptyData();
                    }
                }else{
                    mViewCallback.onEmptyData();
                }
            }
        });
    }
    /**
     * fids is sent as a single string; the view gets operateSuccess(1) only on code "200", and the
     * server message is toasted on every success callback.
     */
    public void deleteFile(String fids){
        mViewCallback.showLoadingDialog();
        Map<String,String> params=new HashMap<>();
        params.put("fids",fids);
        OkRestUtils.postFormData(context, "https://api.classnotes.example:8443/myfile/delete.do", params, new GenericsCallback<Result>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(Result data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,data.getMessage());
                if("200".equals(data.getCode())){
                    mViewCallback.operateSuccess(1);
                }
            }
        });
    }
    /**
     * Renames file fid to fname; success code 2 tells this apart from a delete, which reports 1.
     */
    public void reNameFile(String fname,String fid){
        mViewCallback.showLoadingDialog();
        Map<String,String> params=new HashMap<>();
        params.put("fileName",fname);
        params.put("fid",fid);
        OkRestUtils.postFormData(context, "https://api.classnotes.example:8443/myfile/rename.do", params, new GenericsCallback<Result>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(Result data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,data.getMessage());
                if("200".equals(data.getCode())){
                    mViewCallback.operateSuccess(2);
                }
            }
        });
    }
    /**
     * The download itself does not use type; it is handed back unchanged to openFile with the
     * local path. Progress updates are ignored.
     */
    public void downLoadFile(String url, final int type){
        mViewCallback.showLoadingDialog();
        DownloadUtil.get().download(url, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                mViewCallback.openFile(filePath,type);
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
