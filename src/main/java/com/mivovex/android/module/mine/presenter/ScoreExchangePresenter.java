/*
 * Drives a points-exchange screen, reusing IChargeView with the ChargeData and PayData models.
 * getGoodData loads the goods that can be redeemed and follows the recharge screen's rule: a "200"
 * code with a non-empty goods list goes to getChargeData, and anything else goes to onLoadError.
 * exchangeJian redeems one goods id and calls onExchangeSuccess on a "200" reply. Each request
 * hides only the indicator it raised.
 */
package com.mivovex.android.module.mine.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.mine.view.IChargeView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.pay.PayData;
import com.mivovex.model.user.ChargeData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ScoreExchangePresenter extends BasePresenter<IChargeView> {
    public ScoreExchangePresenter(Context context, IChargeView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Uses the full-page loader, while exchangeJian uses the dialog; each callback hides the one
     * its own request showed.
     */
    public void getGoodData() {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("plat", "android");
        OkRestUtils.postFormData(context, "https://api.learning-app.example:8443/goods/integral_account.do", params, new GenericsCallback<ChargeData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onLoadError();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(ChargeData data, int id) {
                mViewCallback.hidePageLoadingView();
                if (data != null && "200".equals(data.getCode())) {
                    // getGoods is read directly from data.getData(), so a "200" reply must include
                    // a data object.
                    if (!ListUtils.isEmpty(data.getData().getGoods()))
                        mViewCallback.getChargeData(data);
                    else
                        mViewCallback.onLoadError();
                } else {
                    mViewCallback.onLoadError();
                }
            }
        });
    }

    /**
     * 兑换商品
     */
    public void exchangeJian(String id)
    {
        // The dialog is hidden in both callbacks, whatever the outcome.
        mViewCallback.showLoadingDialog();
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        OkRestUtils.postFormData(context, "https://api.learning-app.example:8443/user/exchange_goods.do", params, new GenericsCallback<PayData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(PayData data, int id) {
                mViewCallback.hideLoadingDialog();
                // The server's message is toasted on every reply, so the user sees why an exchange
                // was refused. The view receives no callback in that case.
                ToastUtils.show(context, data.getMessage());
                if ("200".equals(data.getCode())) {
                    mViewCallback.onExchangeSuccess();
                }
            }
        });

    }
}
