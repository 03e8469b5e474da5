/*
 * Loads the feed of followed dynamic items and sends like and unlike requests for single
 * resources. loadFirstPage and getMoreDatas both end in getPageData and differ only in the flag
 * that shows the page loader and clears the view. The same id is posted on each call, and no page
 * counter is kept. A "200" reply goes to onEmptyWarehouse, and every reply or error finishes the
 * refresh. Like and unlike results are not passed to the view.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;
import android.util.Log;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.classmag.entity.DiscoverAttentionBean;
import com.mivovex.android.module.classmag.entity.DiscoverRecommendBean;
import com.mivovex.android.module.classmag.view.IDiscoverAttentionView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class DiscoverAttentionPresenter extends BasePresenter<IDiscoverAttentionView> {
    public DiscoverAttentionPresenter(Context context, IDiscoverAttentionView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 加载数据的入口
     *
     * @param showDialogFlag true:显示对话框 false:不显示
     */
    public void loadFirstPage(boolean showDialogFlag, String id) {
        getPageData(showDialogFlag, id);
    }

    /**
     * With showDialogFlag true, the page loader appears and onCleanView runs before the request.
     * With false, as from getMoreDatas, neither call is made.
     */
    public void getPageData(boolean showDialogFlag, final String id) {
        if (showDialogFlag) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/dynamic/attention_dynamic_list.do", params, new GenericsCallback<DiscoverRecommendBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // Errors hide the loader, stop the refresh and report onLoadError. The callback's
                // int id shadows the method's id parameter.
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
                mViewCallback.finishRefresh();

                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(DiscoverRecommendBean data, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                // The view receives data only for a non-null body with code "200". Other codes end
                // the loader and refresh with no further view call.
                if (data != null && "200".equals(data.getCode())) {
                    if (data != null)
                        mViewCallback.onEmptyWarehouse(data);


                }
            }
        });
    }

    /**
     * 加载更多数据
     */
    public void getMoreDatas(String id) {
        getPageData(false, id);
    }

    /**
     * Posts resId and resType to the unlike endpoint. A "200" reply is only logged, so any change
     * to the shown like state is left to the view.
     */
    public void onCancelLike(String resId, String resType) {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("resId", resId);
        Log.e("resId", resId + "-----1");
        params.put("resType", resType);
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/user/res_praise_cancel.do", params, new GenericsCallback<DiscoverAttentionBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
                Log.e("dfsdgdssd", error.getMessage());

            }

            @Override
            public void onSuccess(DiscoverAttentionBean data, int id) {
                mViewCallback.hidePageLoadingView();
                if (data != null && "200".equals(data.getCode())) {
                    Log.e("点赞成功", "取消点赞成功" + data.toString());
                }
            }
        });
    }

    /**
     * Has the same request shape as onCancelLike but targets the like endpoint. A "200" reply
     * leads to nothing beyond hiding the loader.
     */
    public void onLike(String resId, String resType) {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("resId", resId);
        params.put("resType", resType);
        Log.e("resId", resId + "-----122");
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/user/res_praise.do", params, new GenericsCallback<DiscoverAttentionBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());

            }

            @Override
            public void onSuccess(DiscoverAttentionBean data, int id) {
                mViewCallback.hidePageLoadingView();
                if (data != null && "200".equals(data.getCode())) {

                }
            }
        });
    }
}
