/*
 * Fetches VIP recharge goods, creates payment orders and queries payment results for an IVipView,
 * each as a form POST through OkRestUtils. getGoodData loads the goods list. getPayInfo sends the
 * chosen pay method, the package id and this device's IPv4 address, then hands the order back to
 * the view together with that method. getPayResult checks an order number afterwards. The address
 * is looked up on demand and cached in the ip field for later orders. Every call pairs showing a
 * loading view or dialog with hiding it in both callbacks.
 */
package com.mivovex.android.module.mine.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.mine.view.IVipView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.BaseEntity;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.pay.PayData;
import com.mivovex.model.user.ChargeData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.StringUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class VipPresenter extends BasePresenter<IVipView> {

    public VipPresenter(Context context, IVipView mViewCallback) {
        super(context, mViewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Cached local address sent with each order. It stays null or empty until getPayInfo finds a
     * non-empty one.
     */
    String ip;

    /**
     * 获取本机第一个非回环的IPv4地址，获取失败时返回空字符串
     */
    public static String getIpAddressString() {
        try {
            for (Enumeration<NetworkInterface> enNetI =
                         NetworkInterface.getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = netI
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException is only logged. The method then returns the empty string, as it
            // also does when no interface has a matching address.
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取支付订单接口
     * @param method   支付方式
     * @param id       充值套餐包ID
     */
    public void getPayInfo(String method, String id) {
        mViewCallback.showLoadingDialog();
        // An empty lookup result is not treated as cached, so a failed lookup is tried again on
        // the next order.
        if (StringUtils.isEmpty(ip)){
            ip = getIpAddressString();
        }
        Map<String,String> params = new HashMap<>();
        params.put("payMethod",method);  //支付方式
        params.put("id",id);
        params.put("ip",ip);
        OkRestUtils.postFormData(context, "https://api.service.example:8443/course/create_order.do", params, new GenericsCallback<PayData>() {
            @Override
            public void onError(Call call, ErrorEntity errBody, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,errBody.getMessage());
                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(PayData response, int id) {
                mViewCallback.hideLoadingDialog();
                // A null reply or a non-"200" code only closes the dialog; no message or error
                // state is shown.
                if (null != response && "200".equals(response.getCode())){   //请求成功
                    // The method argument is captured by the callback, so the view receives the
                    // order together with the payment method it was created for.
                    mViewCallback.setDataForPay(response,method);
                }
            }
        });
    }


    /**
     * VIP充值商品数据
     */
    public void getGoodData(){
        mViewCallback.showPageLoadingView();
        Map<String,String> params = new HashMap<>();
        params.put("plat","android");   //平台
        OkRestUtils.postFormData(context, "https://api.service.example:8443/goods/vip.do", params, new GenericsCallback<ChargeData>() {
            @Override
            public void onError(Call call, ErrorEntity errBody, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onLoadError();
                ToastUtils.show(context,errBody.getMessage());
            }


            @Override
            public void onSuccess(ChargeData response, int id) {
                mViewCallback.hidePageLoadingView();
                if (null != response && "200".equals(response.getCode())){//请求成功,处理数据
                    // A "200" reply with no goods is handled like a failed request and shows the
                    // load error.
                    if (!ListUtils.isEmpty(response.getData().getGoods())){
                        mViewCallback.getChargeData(response);
                    } else {
                        mViewCallback.onLoadError();
                    }
                } else {    //请求失败
                    mViewCallback.onLoadError();
                }
            }
        });
    }

    /**
     * 获取支付结果信息
     * @param orderNum 订单号
     */
    public void getPayResult(String orderNum){
        mViewCallback.showLoadingDialog();
        Map<String,String> param = new HashMap<>();
        param.put("orderNum",orderNum);
        OkRestUtils.postFormData(context, "https://api.service.example:8443/user/pay_query.do", param, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity errBody, int id) {
                // A failed query only closes the dialog. Unlike the other calls in this presenter,
                // it shows no toast and no error state.
                mViewCallback.hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                if (null != response && "200".equals(response.getCode())){
                    mViewCallback.setPayResult(response);
                }else if (null != response) {
                    ToastUtils.show(context,response.getMessage());
                }
            }
        });
    }
}
