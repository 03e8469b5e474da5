/*
 * Drives a recharge screen through IChargeView. getGoodData fetches the goods list, getPayInfo
 * creates an order for a chosen goods id and payment method, and getPayResult queries an order by
 * its number. Each request is an asynchronous form POST through OkRestUtils. Its GenericsCallback
 * hides the loading indicator that was raised, then either hands the parsed model to the view or
 * reports an error. A server code of "200" counts as success everywhere, and the device's IPv4
 * address is looked up once and kept in the ip field for later orders.
 */
package com.mivovex.android.module.mine.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.mine.view.IChargeView;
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

public class AccountChargePresenter extends BasePresenter<IChargeView> {
    public AccountChargePresenter(Context context, IChargeView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Shows the full-page loader and posts plat=android. The ChargeData reaches the view only when
     * the code is "200" and its goods list is non-empty; every other outcome ends in onLoadError.
     */
    public void getGoodData() {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("plat", "android");
        OkRestUtils.postFormData(context, "https://api.learning-app.example:8443/goods/account.do", params, new GenericsCallback<ChargeData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onLoadError();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(ChargeData data, int id) {
                mViewCallback.hidePageLoadingView();
                if(data!= null && "200".equals(data.getCode()))
                {
                    // A "200" reply is expected to carry a data object, since getGoods is read
                    // from it without a null test.
                    if(!ListUtils.isEmpty(data.getData().getGoods()))
                        mViewCallback.getChargeData(data);
                    else
                        mViewCallback.onLoadError();
                }else
                {
                    mViewCallback.onLoadError();
                }
            }
        });
    }


    /**
     * Cached IPv4 address sent with every order. It stays empty until the first getPayInfo call
     * fills it.
     */
    String ip;
    /**
     * 获取设备的ip地址
     *
     * @return 设备的ip地址
     */
    public static String getIpAddressString() {
        // Walks the network interfaces in the order the system enumerates them and returns the
        // first IPv4 address that is not loopback, as dotted text. IPv6 addresses are passed over.
        try {
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface
                    .getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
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
            e.printStackTrace();
        }
        // Reached when enumeration throws or no interface has a qualifying address. getPayInfo
        // posts the empty string as is, and retries the scan on its next call because the cache
        // test treats empty as unset.
        return "";
    }

    /**
     * method is final so the success callback can hand it back to setDataForPay together with the
     * order data.
     */
    public void getPayInfo(final String method, String id)
    {
        mViewCallback.showLoadingDialog();
        // The interface scan runs only while the cache is empty, so repeated orders reuse the
        // stored address.
        if(StringUtils.isEmpty(this.ip)) this.ip = getIpAddressString();

        Map<String,String> params = new HashMap<>();
        params.put("payMethod",method);
        params.put("id",id);
        params.put("ip",this.ip);
        OkRestUtils.postFormData(context, "https://api.learning-app.example:8443/course/create_order.do", params, new GenericsCallback<PayData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(PayData data, int id) {
                mViewCallback.hideLoadingDialog();
                // A null body or a non-"200" code only hides the dialog; in that case the view
                // gets no further callback.
                if(data!= null && "200".equals(data.getCode()))
                {
                    mViewCallback.setDataForPay(data,method);
                }
            }
        });

    }

    /**
     * No loading dialog is shown here, yet one is hidden on every outcome, so callers show it
     * before querying.
     */
    public void getPayResult(String orderNum)
    {
        Map<String,String> params = new HashMap<>();
        params.put("orderNum",orderNum);
        OkRestUtils.postFormData(context, "https://api.learning-app.example:8443/user/pay_query.do", params, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity data, int id) {
                mViewCallback.hideLoadingDialog();
                if(data!= null && "200".equals(data.getCode()))
                {
                    mViewCallback.setPayResult(data);
                }else if(data!= null)
                {
                    ToastUtils.show(context, data.getMessage());
                }
            }
        });
    }
}
