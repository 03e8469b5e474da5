/*
 * Updates the user's profile through IMineView. uploadPic sends a picture through FileUploadUtils.
 * Once the upload callback returns its result string, that string goes to the view and then to
 * setInfo as the new headImage. setInfo posts the head image and nick name together and toasts the
 * server's message.
 */
package com.mivovex.android.module.mine.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.mine.view.IMineView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.android.utils.FileUploadUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.utils.ext.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class MineInfoPresenter extends BasePresenter<IMineView>
{
    public MineInfoPresenter(Context context, IMineView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 文件上传
     */
    public void uploadPic(File file)
    {
        // This dialog is hidden by setInfo's request callbacks rather than here, since the upload
        // is followed by that request.
        mViewCallback.showLoadingDialog();
        FileUploadUtils.getInstance().singleFileUpload(context,file,new FileUploadUtils.SingleCallback() {
            @Override
            public void onCallback(String result) {
                mViewCallback.onUploadSuccess(result);
                // The upload result is posted as headImage with an empty nickName.
                setInfo(result,"");
            }
        });

    }

    /**
     * Both fields are always sent. A caller changing only one passes an empty string for the
     * other, as uploadPic does for the name.
     */
    public void setInfo(String logo,String name)
    {
        Map<String,String> params = new HashMap<>();
        params.put("headImage",logo);
        params.put("nickName",name);
        OkRestUtils.postFormData(context, "https://api.learning-app.example:8443/user/update.do", params, new GenericsCallback<Result>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, data.getMessage());
                if("200".equals(data.getCode()))
                {

                }
            }
        });
    }
}
