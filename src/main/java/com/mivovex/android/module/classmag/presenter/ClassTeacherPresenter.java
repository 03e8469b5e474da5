/*
 * Loads the teacher members of one class and hands the whole parsed response to the view's
 * bindMemberData. getMemberData posts the class id and hides the loading dialog on any reply or
 * error. Only a non-null body with code "200" reaches the view; other replies make no further view
 * call. The id field is kept for callers and is not read by the request.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.classmag.view.IClassTeacherlView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.classlearn.ClassTeacherData;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ClassTeacherPresenter extends BasePresenter<IClassTeacherlView> {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ClassTeacherPresenter(Context context, IClassTeacherlView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }


    /**
     * The parameter id, not the field, is sent as classId. Inside the callbacks, the callback's
     * own int id shadows both.
     */
    public void getMemberData(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", id);


        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/class/get_teacher_members.do", params, new GenericsCallback<ClassTeacherData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(ClassTeacherData data, int id) {
                mViewCallback.hideLoadingDialog();
                // Passes the full response object rather than its inner data, so the view reads
                // the members from it.
                if (data != null && "200".equals(data.getCode())) {
                    mViewCallback.bindMemberData(data);
                }
            }
        });
    }


}
