/*
 * Fetches the course groups and their members for one tid and hands them to the view. There is no
 * paging and no loading indicator, and onCreate and onDestroy do nothing.
 */
package com.mivovex.android.module.home.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.home.view.ClassAndMemberView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.home.CoursesAndMemberData;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class CourseAndMemberPresenter extends BasePresenter<ClassAndMemberView> {

    public CourseAndMemberPresenter(Context context, ClassAndMemberView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    public void getMemberData(String tid){
        Map<String,String> params = new HashMap<>();
        // tid is the only form field, so each call asks for a single tid's groups.
        params.put("tid", tid);
        // An error shows the server message as a toast and then signals failure. On success the
        // data is passed on as received, without checking the response code or whether the list is
        // empty.
        OkRestUtils.postFormData(context, "https://api.campus.example:8443/course/groups.do", params, new GenericsCallback<CoursesAndMemberData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                ToastUtils.show(context, error.getMessage());
                mViewCallback.onClassAndMemberDataFilure();
            }

            @Override
            public void onSuccess(CoursesAndMemberData response, int id) {
                mViewCallback.onClassAndMemberData(response.getData());
            }
        });
    }
}
