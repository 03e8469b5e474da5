/*
 * Fetches teacher-recommended courses for the tid given at construction and passes them to the
 * view, or reports failure. The tid never changes afterward, so every getPresellListData call
 * requests the same list. onCreate registers with EventBus and onDestroy unregisters.
 */
package com.mivovex.android.module.home.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.home.view.HomeLearnView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.courses.TeacherLearnData;
import com.mivovex.utils.ext.ListUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class HomeLearnPresenter extends BasePresenter<HomeLearnView> {
    /**
     * Set once in the constructor and sent as the only form field on every request.
     */
    private String tid;
    public HomeLearnPresenter(Context context, HomeLearnView viewCallback, String tid) {
        super(context, viewCallback);
        this.tid = tid;
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    public void getPresellListData() {
        Map<String,String> params =new HashMap<>();
        params.put("tid",tid);
        OkRestUtils.postFormData(context, "https://api.campus.example:8443/course/teacher_recommends.do", params, new GenericsCallback<TeacherLearnData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // A network error shows no toast; the view only gets the failure callback.
                mViewCallback.onGetLearnDataFialure();
            }

            @Override
            public void onSuccess(TeacherLearnData response, int id) {
                mViewCallback.hidePageLoadingView();
                // No response code is checked here. Any non-null body with a non-empty list counts
                // as success, and a null body or an empty list gets the failure callback.
                if (response != null && !ListUtils.isEmpty(response.getData()) ) {
                    mViewCallback.onGetLearnData(response.getData());
                } else {
                    mViewCallback.onGetLearnDataFialure();
                }
            }
        });
    }
}
