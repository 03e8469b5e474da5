/*
 * Drives a paged list of dynamic posts for one user, plus delete, like and unlike actions, on
 * behalf of an IDiscoverIconView. Each action posts a form through OkRestUtils. In the callback it
 * hides the loading view and calls back into the view only when the response code is the string
 * "200". Failures show the server error message as a toast. The list requests share two pieces of
 * state: lastId, which the caller sets with setLastId, and mCurrentPage, which loadFirstPage
 * resets, getMoreDatas advances and a failed list request rolls back.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;
import android.util.Log;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.classmag.entity.DiscoverAttentionBean;
import com.mivovex.android.module.classmag.entity.DiscoverRecommendBean;
import com.mivovex.android.module.classmag.view.IDiscoverIconView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class DiscoverIconPresenter extends BasePresenter<IDiscoverIconView>{

    /**当前页*/
    public int mCurrentPage = 1;
    /**
     * Sent as the "id" form field of every list request. It starts empty and changes only through
     * setLastId, so the caller must update it between pages.
     */
    private String lastId = "";

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public DiscoverIconPresenter(Context context, IDiscoverIconView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Resets only the page counter. lastId is left as it is, so a caller that wants a fresh start
     * has to reset it with setLastId first.
     */
    public void loadFirstPage(boolean showDialogFlag,String uid) {
        mCurrentPage = 1;
        getPageData(showDialogFlag,uid);//加载第一页数据
    }

    public void getPageData(boolean showDialogFlag,String uid) {
        // With the flag set, the view shows its loading state and clears old items before the
        // request. Load-more calls pass false so existing items stay on screen.
        if (showDialogFlag) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }
        Map<String, String> params = new HashMap<>();
        params.put("id",lastId);
        // String concatenation turns a null uid into the text "null" rather than leaving the value
        // null.
        params.put("uid", uid +"");


        OkRestUtils.postFormData(context, "https://api.app.example:8443/dynamic/my_list.do", params, new GenericsCallback<DiscoverRecommendBean>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
                mViewCallback.finishRefresh();
                mViewCallback.onLoadError();
                // Rolls back the increment made by getMoreDatas so a retry asks for the same page:
                // page 3 moves to 4, fails, and returns to 3. After a failed first page, 1 drops
                // to 0 and is clamped back to 1.
                mCurrentPage--;
                if(mCurrentPage <= 0){
                    mCurrentPage = 1;
                }
            }

            @Override
            public void onSuccess(DiscoverRecommendBean response, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                // A reply whose code is not "200" only ends the loading and refresh states. The
                // view gets neither data nor an error callback.
                if (response != null && "200".equals(response.getCode())) {
                    if (response!=null){
                        mViewCallback.onDataCallBack(response);
                    }

                }
            }
        });
    }

    /**
     * Advances the counter before the request is sent; if the request fails, onError undoes the
     * step.
     */
    public void getMoreDatas(String uid) {
        mCurrentPage++;
        getPageData(false,uid);
    }


    /**
     * Deletes the item with the given id. deleteComment is called with no argument, so the view
     * has to track which item was targeted.
     */
    public void onDeleteComment(String id) {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);

        OkRestUtils.postFormData(context, "https://api.app.example:8443/dynamic/del.do", params, new GenericsCallback<DiscoverAttentionBean>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(DiscoverAttentionBean response, int id) {
                mViewCallback.hidePageLoadingView();
                if (response != null && "200".equals(response.getCode())) {

                    mViewCallback.deleteComment();

                }
            }
        });
    }
    /**
     * Like and unlike send the same pair of form fields, resId and resType. They differ only in
     * the endpoint and in the view callback fired on a "200" reply.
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
                    mViewCallback.onLike();
                }
            }
        });
    }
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
            }

            @Override
            public void onSuccess(DiscoverAttentionBean response, int id) {
                mViewCallback.hidePageLoadingView();
                if (response != null && "200".equals(response.getCode())) {
                    mViewCallback.cancelLike();
                }
            }
        });
    }

}
