/*
 * Searches classes by number and lets the user join a found class. getClassInfo posts the number
 * and ends every path in setDataForClass, passing a new empty list when anything fails. join2Class
 * posts the class id and calls joinSuccess only on a "200" code. The presenter registers with the
 * default EventBus in onCreate and unregisters in onDestroy, so those two calls belong together.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.classmag.view.IClassSearchJoinlView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.classlearn.ClassData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ClassSearchJoinPresenter extends BasePresenter<IClassSearchJoinlView> {

    public ClassSearchJoinPresenter(Context context, IClassSearchJoinlView viewCallback) {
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
     * Sends the given number under the form key cnum and covers the page with the page-level
     * loading view until a callback hides it.
     */
    public void getClassInfo(String nmmber) {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("cnum", nmmber);

        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/class/search.do", params, new GenericsCallback<ClassData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
                // On an error the view still receives a list, an empty one, so it is never left
                // waiting for data.
                mViewCallback.setDataForClass(new ArrayList<>());//对页面赋值
            }

            @Override
            public void onSuccess(ClassData data, int id) {
                mViewCallback.hidePageLoadingView();
                // A list is passed only when the body is non-null, its code is "200" and ListUtils
                // finds the list non-empty. Every other case, including a null body, gives the
                // view a new empty list.
                if (data != null && "200".equals(data.getCode()) && !ListUtils.isEmpty(data.getData())) {
                    mViewCallback.setDataForClass(data.getData());
                } else {
                    mViewCallback.setDataForClass(new ArrayList<>());//对页面赋值
                }
            }
        });
    }

    /**
     * Shows the blocking dialog while joining. The toast shows the server's message on every
     * reply, and joinSuccess follows only when the code equals "200".
     */
    public void join2Class(String id) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("classId", id);

        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/class/join.do", params, new GenericsCallback<ClassData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(ClassData data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, data.getMessage());
                if ("200".equals(data.getCode())) {
                    mViewCallback.joinSuccess();
                }
            }
        });
    }
}
