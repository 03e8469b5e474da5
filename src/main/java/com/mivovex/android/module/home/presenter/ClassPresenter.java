/*
 * Loads a paged list of classes for a view and passes class updates received over EventBus on to
 * it. getFirstClass resets to page 1 and getMoreVouchers moves on one page. Both go through
 * getClassData, which picks the endpoint from mType, posts page and pageSize, and reports the
 * result with the page number so the view can tell a refresh from an append. On every failure path
 * the page counter steps back, so the next "more" call asks for the same page again. onCreate
 * registers for events and onDestroy unregisters.
 */
package com.mivovex.android.module.home.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.home.view.IClassView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.androideventbus.Subscriber;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.classlearn.ClassData;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ClassPresenter extends BasePresenter<IClassView> {

    public static final int PAGE_SIZE = 10;
    private int mCurrentPage = 1;
    /**
     * Chooses the endpoint in getClassData: 1 selects the first list, and any other value,
     * including the default 0, selects the second. Set it before the first request.
     */
    private int mType;

    public ClassPresenter(Context context, IClassView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        // Registration lets onPaySuccess receive events tagged "tag_class" until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    public void setType(int type) {
        mType = type;
    }

    public void getFirstClass(boolean isShowLoad) {
        this.mCurrentPage = 1;
        getClassData(isShowLoad);
    }

    public void getMoreVouchers() {
        this.mCurrentPage += 1;
        getClassData(false);
    }

    private void getClassData(boolean isShowLoad) {
        if (isShowLoad) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", mCurrentPage + "");
        params.put("pageSize", PAGE_SIZE + "");
        String url;
        if (mType == 1) {
            url = "https://api.campus.example:8443/class/myclasses.do";
        } else {
            url = "https://api.campus.example:8443/class/joinedclasses.do";
        }
        OkRestUtils.postFormData(context, url, params, new GenericsCallback<ClassData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                ToastUtils.show(context, error.getMessage());
                mViewCallback.hidePageLoadingView();
                mViewCallback.onClassDataFailure(mCurrentPage);
                // Roll back the page that failed, with a floor of 1: a failed page 3 leaves 2, so
                // the next getMoreVouchers asks for 3 again, and a failed page 1 stays at 1. The
                // view has already been told the failed page number before this change.
                mCurrentPage = mCurrentPage - 1;
                if (mCurrentPage <= 1) {
                    mCurrentPage = 1;
                }
            }

            @Override
            public void onSuccess(ClassData response, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.hidePageLoadingView();
                // Only code "200" counts as success. A null body or any other code takes the same
                // failure and rollback path as a network error.
                if (response != null && "200".equals(response.getCode())) {
                    mViewCallback.hidePageLoadingView();
                    mViewCallback.onBindClassData(response.getData(), mCurrentPage);
                } else {
                    mViewCallback.hidePageLoadingView();
                    mViewCallback.onClassDataFailure(mCurrentPage);
                    mCurrentPage = mCurrentPage - 1;
                    if (mCurrentPage <= 1) {
                        mCurrentPage = 1;
                    }
                }
            }
        });
    }

    @Subscriber(tag = "tag_class")
    public void onPaySuccess(Integer msg) {
        // The Integer from the event goes to the view unchanged.
        mViewCallback.updateClass(msg);
    }

}
