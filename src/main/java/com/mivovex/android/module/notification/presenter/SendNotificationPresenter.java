/*
 * Sends a notice by posting four form fields and reports the outcome to an ISendNotificationView.
 * sendNotification shows a loading dialog, and both callback branches hide it. Every parsed reply
 * has its server message toasted, whether it succeeded or not, and only code "200" calls
 * sendSuccess. Unlike the list presenters, a transport error only toasts and does not call
 * onNetworkError.
 */
package com.mivovex.android.module.notification.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.notification.view.ISendNotificationView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SendNotificationPresenter extends BasePresenter<ISendNotificationView> {
    public SendNotificationPresenter(Context context, ISendNotificationView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * All four arguments go into the form exactly as given; HashMap accepts null values, so a null
     * argument is stored as a null entry and its encoding is left to OkRestUtils.
     */
    public void sendNotification(String content,String fid,String edit,String cids){
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("fid", fid);
        params.put("edit", edit);
        params.put("cids", cids);
        OkRestUtils.postFormData(context, "https://api.school-app.example:8443/notice/send.do", params, new GenericsCallback<Result>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result data, int id) {
                mViewCallback.hideLoadingDialog();
                // The toast runs before the code check, so a rejected send still shows the
                // server's message to the user.
                ToastUtils.show(context, data.getMessage());
                if("200".equals(data.getCode())) {
                    mViewCallback.sendSuccess();
                }
            }
        });
    }
}
