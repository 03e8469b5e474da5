/*
 * Loads the comment list of one dynamic item and sends like and unlike requests. Each page request
 * is keyed by the item's did and by lastId, which changes only through setLastId. getMoreDatas
 * counts mCurrentPage up, loadFirstPage resets it to 1 and errors step it back, but the request
 * does not send it. Replies with code "200" go to onDataCallBack, while like and unlike results
 * are only logged.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;
import android.util.Log;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.classmag.entity.DiscoverAttentionBean;
import com.mivovex.android.module.classmag.entity.DiscoverCommendBean;
import com.mivovex.android.module.classmag.view.IDiscoverCommentView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class DiscoverCommentPresenter extends BasePresenter<IDiscoverCommentView> {

    /**
     * Sent as the id form field on every page request.
     */
    private String lastId = "";


    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }


    public DiscoverCommentPresenter(Context context, IDiscoverCommentView viewCallback) {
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
    public void loadFirstPage(boolean showDialogFlag, String did) {
        // Resets the counter before the request, so the error path's rollback starts from 1.
        mCurrentPage = 1;
        getPageData(showDialogFlag, did);
    }

    /**
     * The page counter is public. The error path never leaves it below 1. For example, a failed
     * first load goes from 1 to 0 and is clamped back to 1. A failed load after getMoreDatas
     * raised it from 1 to 2 returns it to 1.
     */
    public int mCurrentPage = 1;

    /**
     * With showDialogFlag true, the page loader appears and onCleanView runs first. With false, as
     * from getMoreDatas, the view is left as it is.
     */
    public void getPageData(boolean showDialogFlag, String did) {
        if (showDialogFlag) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", lastId);
        params.put("did", did);
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/dynamic/comment_list.do", params, new GenericsCallback<DiscoverCommendBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
                Log.e("nfdssgs", error.getMessage());

                mViewCallback.finishRefresh();
                mViewCallback.onLoadError();
                // Rolls back the increment made by getMoreDatas, so the counter matches the last
                // load that did not fail.
                mCurrentPage--;
                if (mCurrentPage <= 0) {
                    mCurrentPage = 1;
                }
            }

            @Override
            public void onSuccess(DiscoverCommendBean data, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                Log.e("nfdssgs", "成功");
                // Only a non-null body with code "200" reaches onDataCallBack. Other replies just
                // end the loader and the refresh.
                if (data != null && "200".equals(data.getCode())) {

                    if (data != null)
                        mViewCallback.onDataCallBack(data);

                }
            }
        });
    }

    /**
     * 加载更多数据
     */
    public void getMoreDatas(String did) {
        mCurrentPage++;
        getPageData(false, did);
    }

    /**
     * Posts resId and resType to the like endpoint. The result is only logged and not passed to
     * the view, which keeps its own like state.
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
                Log.e("dfsdgdssd", error.getMessage() + "111");

            }

            @Override
            public void onSuccess(DiscoverAttentionBean data, int id) {
                mViewCallback.hidePageLoadingView();
                if (data != null && "200".equals(data.getCode())) {
                    Log.e("点赞成功", "点赞成功" + data.toString() + "11");
                }
            }
        });
    }

    /**
     * Mirrors onLike against the unlike endpoint, with the same loader handling and logging and no
     * view call on success.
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
}
