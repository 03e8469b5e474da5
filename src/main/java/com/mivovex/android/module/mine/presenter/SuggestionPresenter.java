/*
 * Loads the user's feedback list and submits new feedback for an ISuggestionView, each as a form
 * POST through OkRestUtils. getSuggestionList drives the full-page loading view and binds the list
 * only when the reply has code "200" and a non-empty list. commit uses a loading dialog instead
 * and, on a "200" reply, calls getSuggestionList again so the list includes the new entry. Both
 * paths toast the server's message when the request fails.
 */
package com.mivovex.android.module.mine.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.mine.view.ISuggestionView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.BaseEntity;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.user.SuggestionData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SuggestionPresenter extends BasePresenter<ISuggestionView> {

    public SuggestionPresenter(Context context, ISuggestionView mViewCallback) {
        super(context, mViewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    //意见反馈列表
    public void getSuggestionList(){
        // The page loading view is hidden in both callbacks, so every call pairs one show with one
        // hide.
        mViewCallback.showPageLoadingView();
        Map<String,String> params = new HashMap<>();
        params.put("plat","android");  //平台
        OkRestUtils.postFormData(context, "https://api.service.example:8443/user/getfeedbacks.do", params, new GenericsCallback<SuggestionData>() {
            @Override
            public void onError(Call call, ErrorEntity errBody, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onLoadError();
                ToastUtils.show(context,errBody.getMessage());
            }

            @Override
            public void onSuccess(SuggestionData response, int id) {
                mViewCallback.hidePageLoadingView();
                // A null reply, any code other than "200", or an empty list leaves the view
                // unbound: only the loading view is hidden, and no error or empty state is shown.
                if (null != response && "200".equals(response.getCode()) && !ListUtils.isEmpty(response.getData())){   //请求成功
                    mViewCallback.bindListData(response.getData());
                }
            }
        });
    }

    //意见提交
    public void commit(String content){
        mViewCallback.showLoadingDialog();
        Map<String,String> params = new HashMap<>();
        params.put("content",content);  //内容
        OkRestUtils.postFormData(context, "https://api.service.example:8443/user/feedback.do", params, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity errBody, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,errBody.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                // The message is toasted whatever the code, so a failure reported inside a
                // delivered reply still reaches the user.
                ToastUtils.show(context,response.getMessage());
                // On success the list reload shows the page loading view again, after the dialog
                // has already closed.
                if ("200".equals(response.getCode())){          //请求成功
                    //刷新列表数据
                    getSuggestionList();
                }
            }
        });
    }
}
