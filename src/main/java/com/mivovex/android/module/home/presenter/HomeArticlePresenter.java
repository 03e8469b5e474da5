/*
 * Requests the article list for a tid and tells the view either to show the articles or that there
 * are none. The request is a single form post with no paging. onCreate registers the presenter
 * with EventBus and onDestroy unregisters it.
 */
package com.mivovex.android.module.home.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.home.view.HomeArticleView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.home.HomeArticleData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class HomeArticlePresenter extends BasePresenter<HomeArticleView> {
    public HomeArticlePresenter(Context context, HomeArticleView viewCallback) {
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

    public void getArticleList(String tid) {
        final Map<String, String> stringMap = new HashMap<>();
        stringMap.put("tid", tid);
        OkRestUtils.postFormData(context, "https://api.campus.example:8443/user/content.do", stringMap, new GenericsCallback<HomeArticleData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                ToastUtils.show(context, error.getMessage());
                // A network error shows the server message as a toast and reports failure to the
                // view.
                mViewCallback.onGetHomeArticleFailure();
            }

            @Override
            public void onSuccess(HomeArticleData response, int id) {
                mViewCallback.hidePageLoadingView();
                // A null body or a code other than "200" ends here without calling either article
                // callback, so the view keeps its current content and only the loading view is
                // hidden.
                if (response == null || !"200".equals(response.getCode())) {
                    return;
                }

                // A successful response whose list ListUtils reports as empty is sent to the same
                // failure callback as a network error.
                if (!ListUtils.isEmpty(response.getData())) {
                    mViewCallback.onGetHomeArticle(response.getData());
                } else {
                    mViewCallback.onGetHomeArticleFailure();
                }

            }
        });
    }
}
