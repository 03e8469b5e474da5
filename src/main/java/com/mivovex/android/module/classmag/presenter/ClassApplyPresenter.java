/*
 * Loads the pending join applications of a class page by page and lets the view act on them.
 * Paging uses lastId, sent as the "id" form field, and mCurrentPage, which stays local and only
 * tells the view whether a result is the first page. loadFirstPage resets both, and getMoreDatas
 * advances the page counter. Nothing here updates lastId from a response, so the caller must set
 * it with setLastId between pages. classId is optional: when it is null it is left out of the
 * request, and opeate posts a decision for the given application ids.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.classmag.view.IClassApplyView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.model.classlearn.ClassApplyData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ClassApplyPresenter extends BasePresenter<IClassApplyView> {
    /**
     * Page number starting at 1; it is never sent to the server.
     */
    public int mCurrentPage = 1;
    private String classId;
    /**
     * Cursor for the next page; loadFirstPage puts it back to empty.
     */
    private String lastId="";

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

    public ClassApplyPresenter(Context context, IClassApplyView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
    public void loadFirstPage(boolean showDialogFlag) {
        mCurrentPage = 1;
        lastId="";
        getPageData(showDialogFlag);
    }
    /**
     * With showDialogFlag true, the page loader is shown and the current list is cleared before
     * the request. getMoreDatas passes false, so rows already shown stay visible.
     */
    public void getPageData(final boolean showDialogFlag) {
        if (showDialogFlag) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }
        String url="https://api.school-app.example:8443/class/get_all_applys.do";
        Map<String,String> parames=new HashMap<>();
        parames.put("id",lastId);
        if(classId!=null)
        parames.put("classId",classId);
        OkRestUtils.postFormData(context, url, parames, new GenericsCallback<ClassApplyData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context,error.getMessage());
                mViewCallback.finishRefresh();
                mViewCallback.onLoadError();
                // Undoes the increment made by getMoreDatas: if page 3 fails the counter goes back
                // to 2, and a failed first page goes from 1 to 0 and is clamped back to 1.
                mCurrentPage--;
                if (mCurrentPage <= 0)
                    mCurrentPage = 1;
            }

            @Override
            public void onSuccess(ClassApplyData data, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                if(data != null && "200".equals(data.getCode()))
                {
                    if(!ListUtils.isEmpty(data.getData()))
                    {
                        // The second argument is true only when mCurrentPage is 1.
                        mViewCallback.bindClassData(data.getData(),1==mCurrentPage);
                    }else{
                        mViewCallback.onEmptyData();
                    }
                }else{
                    // A null response or a code other than 200 reaches the view as empty data, not
                    // as a load error.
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
     * ids and operate are posted unchanged, and operate is passed on to operateSuccess so the view
     * knows which action finished.
     */
    public void opeate(String ids,String operate){
        mViewCallback.showLoadingDialog();
        Map<String,String> params=new HashMap<>();
        params.put("ids",ids);
        params.put("operate",operate);
        OkRestUtils.postFormData(context, "https://api.school-app.example:8443/class/handle_apply.do", params, new GenericsCallback<Result>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(Result data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, data.getMessage());
                if("200".equals(data.getCode())){
                    mViewCallback.operateSuccess(operate);
                }
            }
        });

    }
}
