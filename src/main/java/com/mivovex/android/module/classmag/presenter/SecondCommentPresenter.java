/*
 * Follows the same request pattern as DiscoverShareLikePresenter, except that every list load also
 * carries a commentId, so each list is keyed by a comment as well as by id and did. Actions show
 * the page loader, post string form fields through OkRestUtils, and in the callbacks hide the
 * loader and either toast the error or call ISecondCommentView. loadFirstPage and getMoreDatas
 * both call getPageData and differ only in the showDialogFlag they pass. After a successful delete
 * the view is told through onPublishData, the same callback used after posting, rather than a
 * delete-specific one.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.classmag.entity.DiscoverAttentionBean;
import com.mivovex.android.module.classmag.entity.DiscoverCommendBean;
import com.mivovex.android.module.classmag.view.ISecondCommentView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SecondCommentPresenter extends BasePresenter<ISecondCommentView> {
    public SecondCommentPresenter(Context context, ISecondCommentView viewCallback) {
        super(context, viewCallback);

    }

    /**
     * Both lifecycle hooks are empty, so destroying the view does not cancel requests already
     * sent.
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
    public void loadFirstPage(boolean showDialogFlag, String id, int did,int commentId) {
        getPageData(showDialogFlag, id, did,commentId);
    }

    /**
     * When showDialogFlag is true, the page loader is shown and the view is cleared before
     * sending. When it is false, both are left as they are, which is how getMoreDatas keeps the
     * current rows on screen.
     */
    public void getPageData(boolean showDialogFlag, String id, int did,int commentId) {

        if (showDialogFlag) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The int arguments are sent as decimal text, so did 15 and commentId 7 become "15" and
        // "7".
        params.put("did", did+"");
        params.put("commentId",commentId+"");
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/dynamic/comment_list.do", params, new GenericsCallback<DiscoverCommendBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // On failure the loader is hidden, the error is toasted and onLoadError is called,
                // so the view can leave its loading state.
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(DiscoverCommendBean data, int id) {
                mViewCallback.hidePageLoadingView();
                // Only a non-null body with code "200" reaches onDataCallBack. Any other code ends
                // with the loader hidden and no further callback or toast.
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
    public void getMoreDatas(String id, int did,int commentId) {
        // Passing false keeps the current list on screen and the page loader hidden.
        getPageData(false, id, did,commentId);

    }
    //请求评价发送
    public void onPublishData(final String did,final String content){
        // The page loader shown here is hidden on both success and error.
        mViewCallback.showPageLoadingView();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("did", did);
        stringMap.put("content", content);
        // This form has no commentId, unlike onReplyData, which posts to the same path.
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
                // Called on every parsed response, whatever its code, because the body is not
                // inspected.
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
        // commentId is the only field that sets this request apart from onPublishData.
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
                // The bean is forwarded unchecked, so the view has to handle a null bean or a
                // non-200 code itself.
                mViewCallback.onReply(data);
            }
        });
    }
    //删除我的评价
    public void onDeleteComment(String id){
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/dynamic/del_comment.do", params, new GenericsCallback<DiscoverAttentionBean>() {
            // Inside these callbacks id is the callback's int request id, which hides the method's
            // comment id.
            @Override
            public void onError(Call call, ErrorEntity exception, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, exception.getMessage());
            }

            @Override
            public void onSuccess(DiscoverAttentionBean data, int id) {
                mViewCallback.hidePageLoadingView();
                // The list is reloaded from the first page once the delete is done.
                if (data != null && "200".equals(data.getCode())) {
                    mViewCallback.onPublishData();
                }
            }
        });
    }
    //点赞
    public void onLike(String resId,String resType){
        // Like and unlike post the same resId and resType fields, each to a different path.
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
                // Only code "200" calls onLike; after an error or any other code, nothing here
                // changes the view's state beyond hiding the loader.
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
                // cancelLike follows the same rule and runs only for code "200".
                if (data != null && "200".equals(data.getCode())) {
                    mViewCallback.cancelLike();
                }
            }
        });
    }
}
