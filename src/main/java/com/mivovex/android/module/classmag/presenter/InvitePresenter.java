/*
 * Fetches two values for one class, a QR string and an invite message, and hands each to
 * IInviteView only when the server returns code "200" with non-empty data. Both requests read the
 * class id from the cid field, so setCid has to be called before either of them; otherwise the
 * classId form field is null. Each post shows the loading dialog first, and both callbacks hide
 * it.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.classmag.view.IInviteView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.common_entity.StringDataBean;
import com.mivovex.utils.ext.StringUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class InvitePresenter extends BasePresenter<IInviteView> {
    /**
     * Read when a request is built, so a later setCid affects only requests sent after it.
     */
    private String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public InvitePresenter(Context context, IInviteView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
    //邀请加入班级
    public void getQrString(){
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("classId", cid);
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/class/share_image.do", params, new GenericsCallback<StringDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(StringDataBean data, int id) {
                mViewCallback.hideLoadingDialog();
                if (data != null && "200".equals(data.getCode())) {
                    // A null or empty data string is dropped: the dialog is hidden but bindQrUrl
                    // is never called.
                    if (!StringUtils.isEmpty(data.getData())) {
                        mViewCallback.bindQrUrl(data.getData());
                    }
                }
            }
        });

    }
    public void getMessage(){
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("classId", cid);
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/class/invite_message.do", params, new GenericsCallback<StringDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(StringDataBean data, int id) {
                mViewCallback.hideLoadingDialog();
                // The server's message is toasted for every successful response before the code is
                // checked, so a "200" reply also produces a toast.
                ToastUtils.show(context,data.getMessage());
                if (data != null && "200".equals(data.getCode())) {
                    if (!StringUtils.isEmpty(data.getData())) {
                        mViewCallback.bindMessageString(data.getData());
                    }
                }
            }
        });

    }
}
