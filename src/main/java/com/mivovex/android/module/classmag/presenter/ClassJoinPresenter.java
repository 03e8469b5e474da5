/*
 * Shows a class found by its id and lets the user join it. getClassInfo posts the id to the search
 * endpoint and gives the view only the first class in the returned list. join2Class posts the id
 * to the join endpoint and calls joinSuccess on a "200" code. Both requests toast the error
 * message when they fail. The presenter is registered with the EventBus from onCreate until
 * onDestroy.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.classmag.view.IClassJoinlView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.classlearn.ClassData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ClassJoinPresenter extends BasePresenter<IClassJoinlView> {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ClassJoinPresenter(Context context, IClassJoinlView viewCallback) {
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
     * Uses the full-page loader, not the dialog; only a network error calls onLoadError.
     */
    public void getClassInfo(String id){
        mViewCallback.showPageLoadingView();
        Map<String,String> parameters=new HashMap<>();
        parameters.put("classId",id);
        OkRestUtils.postFormData(context, "https://api.school-app.example:8443/class/search.do", parameters, new GenericsCallback<ClassData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context,error.getMessage());
                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(ClassData data, int id) {
                mViewCallback.hidePageLoadingView();
                // A code other than 200 or an empty list hides the loader without telling the
                // view, so the page keeps what it showed before. A search that returns two classes
                // binds only the first.
                if(data!=null&&"200".equals(data.getCode())&&!ListUtils.isEmpty(data.getData())){
                    mViewCallback.setDataForClass(data.getData().get(0));
                }
            }
        });
    }
    public void join2Class(String id){
        mViewCallback.showLoadingDialog();
        Map<String,String> parameters=new HashMap<>();
        parameters.put("classId",id);
        OkRestUtils.postFormData(context, "https://api.school-app.example:8443/class/join.do", parameters, new GenericsCallback<ClassData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(ClassData data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,data.getMessage());
                if("200".equals(data.getCode())){
                    mViewCallback.joinSuccess();
                }
            }
        });
    }
}
