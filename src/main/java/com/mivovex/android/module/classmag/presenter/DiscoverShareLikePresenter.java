/*
 * Fetches a comment list and sends comment, reply, like, unlike and delete requests, and reports
 * each result through the IDiscoverShareLikeView passed to the constructor. Every action follows
 * one pattern: show a loader, build a map of string form fields, post it through OkRestUtils, then
 * in the callback hide the loader and either toast the error or forward the result to the view.
 * loadFirstPage and getMoreDatas both go through getPageData and differ only in whether the screen
 * is cleared first. No state is kept between calls, so every value a request needs arrives as an
 * argument.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;
import android.util.Log;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.classmag.entity.DiscoverAttentionBean;
import com.mivovex.android.module.classmag.entity.DiscoverCommendBean;
import com.mivovex.android.module.classmag.view.IDiscoverShareLikeView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class DiscoverShareLikePresenter extends BasePresenter<IDiscoverShareLikeView> {
    /**
     * Both arguments go to BasePresenter, whose context and mViewCallback fields are used by every
     * request below.
     */
    public DiscoverShareLikePresenter(Context context, IDiscoverShareLikeView viewCallback) {
        super(context, viewCallback);

    }

    /**
     * Both lifecycle hooks are empty, so nothing here cancels a request that is still in flight
     * when the screen goes away.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 方式activity的页面数据获取
     */
    public void loadFirstPage(boolean showDialogFlag, String id, int did) {
        getPageData(showDialogFlag, id, did);
    }

    /**
     * Shared by the first load and by paging. When showDialogFlag is true, the full-page loader is
     * shown and the current view is cleared before sending; when it is false, the content on
     * screen and the loader are left as they are.
     */
    public void getPageData(boolean showDialogFlag, String id, int did) {

        if (showDialogFlag) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // did is sent as decimal text, so 42 becomes "42". Only id and did are sent, so anything
        // that tells one page from another has to be carried in these two arguments.
        params.put("did", did+"");
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/dynamic/comment_list.do", params, new GenericsCallback<DiscoverCommendBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // On failure the loader is hidden, the message is toasted and onLoadError lets the
                // view show its error state.
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(DiscoverCommendBean data, int id) {
                mViewCallback.hidePageLoadingView();
                // Only a non-null body whose code is the string "200" reaches the view. Any other
                // code hides the loader and does nothing else: no toast and no onLoadError.
                if (data != null && "200".equals(data.getCode())) {

                    if (data != null) {
                        mViewCallback.onDataCallBack(data);
                    }
                }
            }
        });
    }

    /**
     * 获取更多数据
     */
    public void getMoreDatas(String id, int did) {
        // Passing false means paging never clears the view or shows the page loader.
        getPageData(false, id, did);

    }
    //请求评价发送
    public void onPublishData(final String did,final String content){
        mViewCallback.showPageLoadingView();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("did", did);
        stringMap.put("content", content);
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/dynamic/save_comment.do", stringMap, new GenericsCallback<DiscoverAttentionBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(DiscoverAttentionBean data, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.hidePageLoadingView();
                // The view is told on any parsed response, whatever its code, because the body is
                // not checked here.
                mViewCallback.onPublishData();

            }
        });


    }
    //请求回复评价
    public void onReplyData(String did,String content,String commentId){
        mViewCallback.showPageLoadingView();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("did", did);
        stringMap.put("content", content);
        // Posts to the same path as onPublishData and differs from it only by this extra commentId
        // field.
        stringMap.put("commentId",commentId);
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/dynamic/save_comment.do", stringMap, new GenericsCallback<DiscoverAttentionBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(DiscoverAttentionBean data, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.hidePageLoadingView();
                // The raw bean is passed on unchecked, so the view receives it even when it is
                // null or carries a code other than "200".
                mViewCallback.onReply(data);
                Log.e("aaaaaaa","aaa");
            }
        });
    }
    //点赞
    public void onLike(String resId,String resType){
        // Like and unlike send the same two fields to different paths. Only a "200" response calls
        // onLike or cancelLike, so on an error or any other code the view's like state is left as
        // it was.
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("resId", resId);
        params.put("resType", resType);
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/user/res_praise.do", params, new GenericsCallback<DiscoverAttentionBean>() {
            @Override
            public void onError(Call call, ErrorEntity exception, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, exception.getMessage());
            }

            @Override
            public void onSuccess(DiscoverAttentionBean data, int id) {
                mViewCallback.hidePageLoadingView();
                if (data != null && "200".equals(data.getCode())) {
                    mViewCallback.onLike();
                }
            }
        });
    }
    //取消点赞
    public void onCancelLike(String resId,String resType){
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("resId", resId);
        params.put("resType", resType);
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/user/res_praise_cancel.do", params, new GenericsCallback<DiscoverAttentionBean>() {
            @Override
            public void onError(Call call, ErrorEntity exception, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, exception.getMessage());
            }

            @Override
            public void onSuccess(DiscoverAttentionBean data, int id) {
                mViewCallback.hidePageLoadingView();
                if (data != null && "200".equals(data.getCode())) {
                    mViewCallback.cancelLike();
                }
            }
        });
    }
    //删除我的评价
    public void onDeleteComment(String id){
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/dynamic/del_comment.do", params, new GenericsCallback<DiscoverAttentionBean>() {
            // The callback's int id shadows the method's String id, so inside these callbacks id
            // means the request id, not the comment id.
            @Override
            public void onError(Call call, ErrorEntity exception, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, exception.getMessage());
            }

            @Override
            public void onSuccess(DiscoverAttentionBean data, int id) {
                mViewCallback.hidePageLoadingView();
                // deleteComment is called only for a "200" response, so an error or any other code
                // leaves the view untouched apart from the hidden loader.
                if (data != null && "200".equals(data.getCode())) {
                    mViewCallback.deleteComment();
                }
            }
        });

    }
}
