/*
 * Loads a class's message list page by page, marks a notice as read and downloads attachments,
 * reporting each outcome to an IClassMsgView. loadFirstPage resets paging and calls getPageData,
 * and getMoreDatas raises the page counter before calling it. lastId is the cursor sent to the
 * server, while mCurrentPage only decides whether results replace or extend the list. Each request
 * completes asynchronously in a GenericsCallback.
 */
package com.mivovex.android.module.notification.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.notification.view.IClassMsgView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.android.utils.DownloadUtil;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.model.classlearn.ClassMsgData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ClassMsgPresenter extends BasePresenter<IClassMsgView> {
    /**
     * When null, the classId parameter is left out of the list request.
     */
    private String classId;
    public int mCurrentPage=1;
    /**
     * Sent as the id parameter; this class only resets it, so callers move it forward through
     * setLastId between pages.
     */
    private String lastId="";

    public ClassMsgPresenter(Context context, IClassMsgView viewCallback) {
        super(context, viewCallback);
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    public void loadFirstPage(boolean showDialogFlag){
        // Resetting the counter and the cursor together makes the response bind as a fresh list.
        mCurrentPage=1;
        lastId="";
        getPageData(showDialogFlag);
    }
    public void getPageData(final boolean showDialogFlag){
        if(showDialogFlag){
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }
        Map<String,String> params=new HashMap<>();
        params.put("id",lastId);
        if(classId!=null){
            params.put("classId",classId);
        }
        OkRestUtils.postFormData(context, "https://api.classnotes.example:8443/message/list.do", params, new GenericsCallback<ClassMsgData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context,error.getMessage());
                mViewCallback.finishRefresh();
                mViewCallback.onLoadError();
                // Undoes the increment from getMoreDatas so a retry asks for the same page; e.g. a
                // failed load of page 3 leaves 2, and a failed first load goes from 1 to 0 and is
                // clamped back to 1.
                mCurrentPage--;
                if(mCurrentPage<=0){
                    mCurrentPage=1;
                }
            }

            @Override
            public void onSuccess(ClassMsgData data, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                // A null body or any code other than "200" is shown as empty.
                if(data!=null&& "200".equals(data.getCode())){
                    if(!ListUtils.isEmpty(data.getData().getMessages())){
                        // True on page 1 so the view replaces its rows, false later so they are
                        // appended.
                        mViewCallback.bindClassData(data.getData().getMessages(),1==mCurrentPage?true:false);
                    }else{
                        mViewCallback.onEmptyData();
                    }
                }else{
                    mViewCallback.onEmptyData();
                }
            }
        });
    }
    public void getMoreDatas(){
        mCurrentPage++;
        getPageData(false);
    }
    /**
     * The server message is toasted either way, and noticeReadSuccess fires only on code "200".
     */
    public void noticeRead(String classId, String nid){
        mViewCallback.showLoadingDialog();
        Map<String,String> params=new HashMap<>();
        params.put("classId",classId);
        params.put("nid",nid);
        OkRestUtils.postFormData(context, "https://api.classnotes.example:8443/notice/read.do", params, new GenericsCallback<Result>() {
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
                    mViewCallback.noticeReadSuccess();
                }
            }
        });
    }
    /**
     * Hands the local path to the view to open; progress updates are ignored.
     */
    public void downLoadFile(String url){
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
