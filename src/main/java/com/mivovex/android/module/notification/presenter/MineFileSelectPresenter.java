/*
 * Fetches a file list for a selection screen and hands it to an IMineFileListView. getSendClass
 * shows a loading dialog, posts an empty form through OkRestUtils, and hides the dialog in both
 * callback branches. A reply is bound only when its code is the string "200" and its data list is
 * non-empty; every other parsed reply shows an empty-state message. A transport error calls
 * onNetworkError and toasts the error text.
 */
package com.mivovex.android.module.notification.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.notification.view.IMineFileListView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.file.FileListData;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class MineFileSelectPresenter extends BasePresenter<IMineFileListView> {

    public MineFileSelectPresenter(Context context, IMineFileListView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * onCreate and onDestroy do nothing, so no request starts on its own and the view must call
     * this to load data.
     */
    public void getSendClass(){
        mViewCallback.showLoadingDialog();
        // No fields are put into the map, so the request body is an empty form.
        Map<String, String> params = new HashMap<>();
        OkRestUtils.postFormData(context, "https://api.school-app.example:8443/myfile/list.do", params, new GenericsCallback<FileListData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.onNetworkError();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(FileListData data, int id) {
                mViewCallback.hideLoadingDialog();
                // The code is compared as a string, so only the exact text "200" passes. A "200"
                // reply with a zero-size list falls through to the empty view, the same as a
                // non-200 code.
                if("200".equals(data.getCode()) && data.getData().size() > 0){
                    mViewCallback.bindClassData(data);
                }else {
                    mViewCallback.showEmpty("没有任何文件");
                }
            }
        });
    }

}
