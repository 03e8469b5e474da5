/*
 * Backs a recommendation feed screen through an IDiscoverRecommendView. It loads the feed and a
 * header image, and sends follow, unfollow, like and unlike requests. Every method posts a form
 * through OkRestUtils, shows the page loading view before the request, hides it in both callbacks,
 * and toasts the server error message on failure. Unlike DiscoverIconPresenter it keeps no paging
 * state: the caller supplies the "id" form field each time. Of the view's data callbacks, only
 * onEmptyWarehouse and the header callbacks are used, and only after a "200" code.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;
import android.util.Log;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.classmag.entity.DiscoverAttentionBean;
import com.mivovex.android.module.classmag.entity.DiscoverHeadIconBean;
import com.mivovex.android.module.classmag.entity.DiscoverRecommendBean;
import com.mivovex.android.module.classmag.view.IDiscoverRecommendView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class DiscoverRecommendPresenter extends BasePresenter<IDiscoverRecommendView>{

    public DiscoverRecommendPresenter(Context context, IDiscoverRecommendView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Resets nothing itself; the first page differs from later ones only by the id the caller
     * passes and by the flag.
     */
    public void loadFirstPage(boolean showDialogFlag,String id) {
       getPageData(showDialogFlag,id);//加载第一页数据
    }

    public void getPageData(boolean showDialogFlag,String id) {
        // With the flag set, the list is emptied before the reply arrives, so a failed request
        // leaves the view cleared.
        if (showDialogFlag) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }
        Map<String, String> params = new HashMap<>();
        params.put("id",id);

        OkRestUtils.postFormData(context, "https://api.app.example:8443/dynamic/list.do", params, new GenericsCallback<DiscoverRecommendBean>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
                mViewCallback.finishRefresh();
                // No page counter exists to roll back here, so onLoadError is the only recovery
                // hook.
                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(DiscoverRecommendBean response, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                // A reply whose code is not "200" ends loading and refresh but triggers neither
                // onEmptyWarehouse nor onLoadError.
                if (response != null && "200".equals(response.getCode())) {
                    if (response!=null){
                        mViewCallback.onEmptyWarehouse(response);
                    }

                }

            }
        });
    }

    /**
     * Sends an empty form, since the header request takes no parameters.
     */
    public void getHeadIcon() {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();


        OkRestUtils.postFormData(context, "https://api.app.example:8443/dynamic/top_image.do", params, new GenericsCallback<DiscoverHeadIconBean>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(DiscoverHeadIconBean response, int id) {
                mViewCallback.hidePageLoadingView();
                if (response != null && "200".equals(response.getCode())) {
                    // A "200" reply with no data body is reported through onHeadNoData. A reply
                    // whose code is not "200" only hides the loading view.
                    if (response.getData()!=null){
                        mViewCallback.onHeadIconData(response.getData().getPath());
                    }else {
                        mViewCallback.onHeadNoData();
                    }

                }
            }
        });
    }

    /**
     * Sends the same request as the first page, but without the loading view and without clearing,
     * so existing items remain until the view handles the reply.
     */
    public void getMoreDatas(String id) {
        getPageData(false,id);
    }

    /**
     * Follows the user passed as "uid". On success the view is not notified, so any follow state
     * shown on screen has to be updated by the caller.
     */
    public void onAttention(String userId) {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId);

        OkRestUtils.postFormData(context, "https://api.app.example:8443/dynamic/attent.do", params, new GenericsCallback<DiscoverAttentionBean>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(DiscoverAttentionBean response, int id) {
                mViewCallback.hidePageLoadingView();
                if (response != null && "200".equals(response.getCode())) {
                    Log.e("关注成功","成功"+response.toString());
                }
            }
        });
    }

    /**
     * Mirrors onAttention against the cancel endpoint with the same "uid" field. The view sees
     * only the loading view being shown and hidden.
     */
    public void cancelAttention(String userId) {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId);

        OkRestUtils.postFormData(context, "https://api.app.example:8443/dynamic/cancel_attent.do", params, new GenericsCallback<DiscoverAttentionBean>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(DiscoverAttentionBean response, int id) {
                mViewCallback.hidePageLoadingView();
                if (response != null && "200".equals(response.getCode())) {
                    Log.e("关注成功","关注成功"+response.toString());
                }
            }
        });
    }

    /**
     * Posts resId and resType to the praise endpoint. No view callback fires on success, unlike
     * the icon presenter's onLike.
     */
    public void onLike(String resId, String resType) {

        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("resId", resId);

        params.put("resType", resType);

        Log.e("resId",resId+"-----122");
        OkRestUtils.postFormData(context, "https://api.app.example:8443/user/res_praise.do", params, new GenericsCallback<DiscoverAttentionBean>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());

            }

            @Override
            public void onSuccess(DiscoverAttentionBean response, int id) {
                mViewCallback.hidePageLoadingView();
                if (response != null && "200".equals(response.getCode())) {
                }
            }
        });
    }


    /**
     * Sends the same fields as onLike to the cancel endpoint. Failures are also written to the
     * error log besides the toast.
     */
    public void onCancelLike(String resId, String resType) {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("resId", resId);

        Log.e("resId",resId+"-----1");
        params.put("resType", resType);
        OkRestUtils.postFormData(context, "https://api.app.example:8443/user/res_praise_cancel.do", params, new GenericsCallback<DiscoverAttentionBean>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
                Log.e("dfsdgdssd",error.getMessage());
            }

            @Override
            public void onSuccess(DiscoverAttentionBean response, int id) {
                mViewCallback.hidePageLoadingView();
                if (response != null && "200".equals(response.getCode())) {
                    Log.e("点赞成功","取消点赞成功"+response.toString());
                }
            }
        });

    }

}
