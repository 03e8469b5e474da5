/*
 * Presenter that posts form requests for one prepare item and reports back to an
 * IPrepareDetaillView. getInfo drives the page loading view and hands a detail whose code is "200"
 * to bindPrepareData. sendEmail drives the loading dialog instead and only toasts the server's
 * answer. Each callback hides its loader before doing anything else, so the indicator is cleared
 * whichever callback runs. Neither lifecycle hook holds or releases anything.
 */
package com.mivovex.android.module.courses.presenter;

import android.content.Context;

import com.mivovex.android.InterfaceValues;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.courses.view.IPrepareDetaillView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.BaseEntity;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.courses.CoursesDetailData;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter for one prepare item: loads its detail and sends its file to an e-mail address.
 */
public class PrepareDetailPresenter extends BasePresenter<IPrepareDetaillView> {

    public PrepareDetailPresenter(Context context, IPrepareDetaillView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Only the error path calls onLoadError. A success with another code toasts the message but
     * leaves the page as it is, and a null body only hides the loader.
     */
    public void getInfo(String id) {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);

        OkRestUtils.postFormData(context, InterfaceValues.Courses.PREPARE_DETAIL
                , params
                , new GenericsCallback<CoursesDetailData>() {
                    // Inside these callbacks, id is the callback's int argument, which hides the
                    // String id passed to the method.
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        ToastUtils.show(context, error.getMessage());
                        mViewCallback.onLoadError();
                    }

                    @Override
                    public void onSuccess(CoursesDetailData data, int id) {
                        mViewCallback.hidePageLoadingView();
                        // The code is compared as a string, so only "200" binds and any other code
                        // falls through to the toast branch.
                        if ((data != null) && "200".equals(data.getCode())) {
                            mViewCallback.bindPrepareData(data);
                        } else if (data != null) {
                            ToastUtils.show(context, data.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the item's file to the address; the server's message is shown either way.
     */
    public void sendEmail(String id, String email) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("email", email);

        OkRestUtils.postFormData(context, InterfaceValues.Courses.PREPARE__SEND
                , params
                , new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, error.getMessage());
                    }

                    // No view callback reports success, so the screen learns the outcome only
                    // through the toast.
                    @Override
                    public void onSuccess(BaseEntity data, int id) {
                        mViewCallback.hideLoadingDialog();
                        if (data != null) {
                            ToastUtils.show(context, data.getMessage());
                        }
                    }
                });
    }
}
