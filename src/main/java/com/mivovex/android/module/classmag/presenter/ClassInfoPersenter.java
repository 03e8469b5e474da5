/*
 * Edits a class's logo and name. uploadPic sends an image file through FileUploadUtils. With the
 * returned string it updates the view and calls setInfo to save that string as the class logo.
 * setInfo posts logo, name and the class id held in cid, so setCid must be called before it. The
 * presenter registers with the EventBus in onCreate and unregisters in onDestroy, and these two
 * calls must stay paired.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.classmag.view.IClassInfoView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.android.utils.FileUploadUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.classlearn.ClassItemData;
import com.mivovex.utils.ext.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ClassInfoPersenter extends BasePresenter<IClassInfoView> {
   private String cid;


    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public ClassInfoPersenter(Context context, IClassInfoView viewCallback) {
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
    /**
     * The loading dialog shown here is hidden only by setInfo's callbacks, which start from the
     * upload callback.
     */
    public void uploadPic(File file){
        mViewCallback.showLoadingDialog();
        FileUploadUtils.getInstance()
                .singleFileUpload(context, file, new FileUploadUtils.SingleCallback() {
                    @Override
                    public void onCallback(String result) {
                        mViewCallback.uploadSuccess(result);
                        // Posts an empty string as the name together with the new logo.
                        setInfo(result, "");
                    }

                });
    }
    public void setInfo(String logo,String name){
        Map<String,String> parameters=new HashMap<>();
        parameters.put("logo",logo);
        parameters.put("name",name);
        parameters.put("id",cid);
        String url="https://api.school-app.example:8443/class/update.do";
        OkRestUtils.postFormData(context, url, parameters, new GenericsCallback<ClassItemData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(ClassItemData data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,data.getMessage());
                if("200".equals(data.getCode())){
                    // On "200" the view receives the class data returned by the server, not the
                    // values that were sent.
                    mViewCallback.updateInfo(data.getData());
                }

            }
        });
    }
}
