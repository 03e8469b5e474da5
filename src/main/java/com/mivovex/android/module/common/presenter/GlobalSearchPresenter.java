/*
 * Loads the recommended hot-search data for a search view with one form POST that sends no
 * parameters. The page loading view is shown while the request runs and hidden on both outcomes.
 * The presenter joins the default event bus in onCreate and leaves it in onDestroy, so the owner's
 * lifecycle must call both.
 */
package com.mivovex.android.module.common.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.common.view.IGlobalSearchView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.common_entity.HotBean;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class GlobalSearchPresenter extends BasePresenter<IGlobalSearchView> {
    /**
     * 详情ID
     */
    private String tid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public GlobalSearchPresenter(Context context, IGlobalSearchView viewCallback) {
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

    public void getHotList() {
        // The loading view is shown before the request starts, and each callback below hides it
        // again.
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        OkRestUtils.postFormData(context, "https://api.service.example:8443/system/search_recommend.do", params, new GenericsCallback<HotBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
            }

            @Override
            public void onSuccess(HotBean data, int id) {
                mViewCallback.hidePageLoadingView();
                // Hot data is bound only when both the response and its data are present;
                // otherwise the view is not updated.
                if (data != null && data.getData() != null) {
                    mViewCallback.bindHotData(data);
                }
            }
        });
    }
}
