/*
 * Removes one user from a class by posting classId, userId and remark, then reports back through
 * IMemberView.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.classmag.view.IMemberView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class MemberInfoPresenter extends BasePresenter<IMemberView> {
    public MemberInfoPresenter(Context context, IMemberView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
     //踢出班级
    public void outClass(String id,String remark,String userId){
        Map<String, String> params = new HashMap<>();
        params.put("classId", id);
        params.put("userId", userId);
        params.put("remark", remark);
        // No loading dialog is shown here, yet both callbacks hide it, so a caller that shows the
        // dialog before calling gets it dismissed either way.
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/class/del_classuser.do", params, new GenericsCallback<Result>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result data, int id) {
                mViewCallback.hideLoadingDialog();
                // Every successful response toasts the server message, and only code "200" goes on
                // to call outSuccess.
                ToastUtils.show(context,data.getMessage());
                if (data != null && "200".equals(data.getCode())) {
                    mViewCallback.outSuccess();
                }
            }
        });
    }

}
