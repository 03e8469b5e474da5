/*
 * Searches the user's files by keyword and reports the matching list to an IFileChooseSearchView.
 * Each search sends one request, and its callback ends the page loading and refresh indicators
 * before it binds the list or shows the empty state.
 */
package com.mivovex.android.module.notification.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.notification.view.IFileChooseSearchView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.file.FileListData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class FileChooseSearchPresenter extends BasePresenter<IFileChooseSearchView> {
    /**
     * Public and not changed in this class; while it stays 1, each result replaces the view's
     * list.
     */
    public int mCurrentPage = 1;
    public FileChooseSearchPresenter(Context context, IFileChooseSearchView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
    public void searchByKey(String kewWord){
        Map<String,String> params=new HashMap<>();
        // The keyword is sent as given under the key keyWord.
        params.put("keyWord",kewWord);
        OkRestUtils.postFormData(context, "https://api.classnotes.example:8443/myfile/search.do", params, new GenericsCallback<FileListData>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // A failed request is shown as an empty result rather than a network error; page
                // loading and refresh are finished as on success.
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                mViewCallback.onEmptyData();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(FileListData data, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                // A null body, a code other than "200" and an empty list all end in onEmptyData.
                if (data != null && "200".equals(data.getCode())) {
                    if (!ListUtils.isEmpty(data.getData())) {
                        mViewCallback.bindClassData(data.getData(), 1 == mCurrentPage ? true : false);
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
