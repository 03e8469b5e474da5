/*
 * Lists the user's folders, creates folders, uploads a file and saves its details, reporting to an
 * IFileAddView. createFloder reloads the folder list with iscreate set, so the new folder comes
 * back selected and the view receives operateSuccess(1). uploadFile passes the upload result
 * string to uploadFileSuccess. setFileInfo then records a file's name, path, keyword and remark
 * under a parent id and reports operateSuccess(3). Each request is asynchronous, and its callback
 * hides the view or dialog it belongs to.
 */
package com.mivovex.android.module.notification.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.notification.view.IFileAddView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.android.utils.FileUploadUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.model.classlearn.ClassItemData;
import com.mivovex.model.file.FileListData;
import com.mivovex.utils.ext.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class FileAddPresenter extends BasePresenter<IFileAddView> {
    public FileAddPresenter(Context context, IFileAddView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * showDialog controls only the page loading view; iscreate marks a reload that follows folder
     * creation.
     */
    public void getFiileData(boolean showDialog, final boolean iscreate){
        if(showDialog){
            mViewCallback.showPageLoadingView();
        }
        Map<String,String> params=new HashMap<>();
        // The folder request carries no parameters.
        OkRestUtils.postFormData(context, "https://api.classnotes.example:8443/myfile/folders.do", params, new GenericsCallback<FileListData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onNetworkError();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(FileListData data, int id) {
                mViewCallback.hidePageLoadingView();
                // A null body or a code other than "200" leads to no view update beyond hiding the
                // loading view.
                if(data!=null&& "200".equals(data.getCode())){
                    // a freshly created folder is the last one in the list; select it
                    if(iscreate){
                        data.getData().get(data.getData().size()-1).setSelect(true);
                    }
                    mViewCallback.bindClassData(data.getData());
                    // Reported after binding, so the view already holds the selected folder when
                    // it handles code 1.
                    if(iscreate){
                        mViewCallback.operateSuccess(1);
                    }
                }
            }
        });
    }
    public void uploadFile(File file){
        mViewCallback.showLoadingDialog();
        // The single callback is the only completion path here: the dialog is hidden and the
        // result string is passed on as received.
        FileUploadUtils.getInstance().singleFileUpload(context, file, new FileUploadUtils.SingleCallback() {
            @Override
            public void onCallback(String result) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.uploadFileSuccess(result);
            }
        });
    }
    public void setFileInfo(String pid,String fileName, String filePath,String keyword,String remark){
        Map<String,String> params=new HashMap<>();
        params.put("pid",pid);
        params.put("fileName",fileName);
        params.put("filePath",filePath);
        // The server key is keyWord, with a capital W.
        params.put("keyWord",keyword);
        params.put("remark",remark);
        OkRestUtils.postFormData(context, "https://api.classnotes.example:8443/myfile/savefileinfo.do", params, new GenericsCallback<ClassItemData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(ClassItemData data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,data.getMessage());
                // The server message is toasted whatever the code; only "200" reports code 3.
                if("200".equals(data.getCode())){
                    mViewCallback.operateSuccess(3);
                }
            }
        });

    }
    public void createFloder(String fname){
        mViewCallback.showLoadingDialog();
        Map<String,String> params=new HashMap<>();
        params.put("fileName",fname);
        OkRestUtils.postFormData(context, "https://api.classnotes.example:8443/myfile/createfolder.do", params, new GenericsCallback<Result>() {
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
                    // Reloads with the loading view and iscreate true, so the folder just created
                    // is selected and operateSuccess(1) follows.
                    getFiileData(true,true);
                }
            }
        });

    }
}
