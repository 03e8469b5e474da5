/*
 * Loads the notice class list and hands it to an IClassNoticeView, using the same show-loading,
 * post, hide-loading steps as the file presenter. getSendClass posts an empty form. A reply with
 * code "200" and at least one entry goes to bindClassData, and any other parsed reply shows an
 * empty-state message. A transport failure calls onNetworkError and toasts the error text.
 */
package com.mivovex.android.module.notification.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.notification.view.IClassNoticeView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class NoticeClassPresenter extends BasePresenter<IClassNoticeView> {

    public NoticeClassPresenter(Context context, IClassNoticeView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * This is the only entry point, because the lifecycle hooks are empty; the loading dialog
     * opened here is closed by whichever callback branch runs.
     */
    public void getSendClass(){
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        OkRestUtils.postFormData(context, "https://api.school-app.example:8443/class/noticeclasses.do", params, new GenericsCallback<NoticeClassData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.onNetworkError();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(NoticeClassData data, int id) {
                mViewCallback.hideLoadingDialog();
                // For example, code "200" with an empty list shows the empty message instead of
                // binding a list with nothing in it.
                if("200".equals(data.getCode()) && data.getData().size() > 0){
                    mViewCallback.bindClassData(data);
                }else {
                    mViewCallback.showEmpty("没有可发送的班级");
                }
            }
        });
    }

}
