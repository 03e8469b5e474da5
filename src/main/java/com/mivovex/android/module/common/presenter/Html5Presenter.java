/*
 * Reads and changes the praise state of a content item by id through three form POSTs. The status
 * query pushes a result into the view only when it carries data. The praise and cancel calls show
 * a loading dialog and toast the server message on either outcome. On success they query the
 * status again, so the view shows the state the server reports. Event bus registration follows
 * onCreate and onDestroy.
 */
package com.mivovex.android.module.common.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.common.view.IArticleStateView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.common_entity.PariseData;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class Html5Presenter extends BasePresenter<IArticleStateView> {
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

    public Html5Presenter(Context context, IArticleStateView viewCallback) {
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

    /**
     * 文章状态
     */
    public void getArticleState(final String ids) {
        // This query shows no loading UI. It runs both on its own and as the follow-up step of
        // setParise and setUnParise, whose dialogs are already hidden by then.
        Map<String, String> params = new HashMap<>();
        params.put("id", ids);
        OkRestUtils.postFormData(context, "https://api.service.example:8443/user/content_praise_status.do", params, new GenericsCallback<PariseData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {

            }

            @Override
            public void onSuccess(PariseData data, int id) {
                // A response without data leaves the view's praise state unchanged, and so does a
                // failed request.
                if (data != null && data.getData() != null) {
                    mViewCallback.setArticleState(data.getData());
                }
            }
        });
    }

    /**
     * 点赞
     */
    public void setParise(final String ids) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id", ids);
        OkRestUtils.postFormData(context, "https://api.service.example:8443/user/content_praise.do", params, new GenericsCallback<PariseData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                // The loading dialog is closed before the error toast, so a failed request does
                // not leave it on screen.
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(PariseData data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, data.getMessage());
                // Re-querying with the same id takes the new praise state from the server instead
                // of flipping it locally, so the view matches what the server recorded.
                getArticleState(ids);
            }
        });
    }

    /**
     * 取消点赞
     */
    public void setUnParise(final String ids) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id", ids);
        OkRestUtils.postFormData(context, "https://api.service.example:8443/user/content_praise_cancel.do", params, new GenericsCallback<PariseData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(PariseData data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, data.getMessage());
                // As after praising, the state shown comes from a new status query, not from this
                // response.
                getArticleState(ids);
            }
        });
    }
}
