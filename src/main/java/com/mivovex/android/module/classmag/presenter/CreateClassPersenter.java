/*
 * Drives class creation with two server calls. uploadPic sends an image file through
 * FileUploadUtils and passes the returned string to uploadSuccess. createClass posts a logo and a
 * name and calls createSuccess when the code is "200". Both show the loading dialog first and hide
 * it in every callback. The presenter registers with the default EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.classmag.view.ICreateClassView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.android.utils.FileUploadUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.utils.ext.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class CreateClassPersenter extends BasePresenter<ICreateClassView> {

    public CreateClassPersenter(Context context, ICreateClassView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }


    public void uploadPic(File file) {
        mViewCallback.showLoadingDialog();
        //上传图片
        FileUploadUtils.getInstance().singleFileUpload(context, file, new FileUploadUtils.SingleCallback() {
            @Override
            public void onCallback(String result) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.uploadSuccess(result);

            }
        });
    }

    public void createClass(String logo, String name) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("logo", logo);
        params.put("name", name);

        // The toast shows the server's message on every reply, and createSuccess follows only when
        // the code equals "200".
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/class/create.do", params, new GenericsCallback<Result>() {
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
                    mViewCallback.createSuccess();
                }
            }
        });
    }



}
