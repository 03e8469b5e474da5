/*
 * Creates course orders, checks payment results and loads class details for an ICourseBuylView,
 * and relays the "tag_vip" event to it. Each request shows a loader, posts a form through
 * OkRestUtils, and hides the loader in both callbacks before acting on the reply. The device's
 * IPv4 address is looked up lazily, cached in ip and sent with each order. The presenter registers
 * on the default EventBus in onCreate and unregisters in onDestroy, so onVipSuccess fires only
 * between those two calls.
 */
package com.mivovex.android.module.courses.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.courses.view.ICourseBuylView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.androideventbus.Subscriber;
import com.mivovex.model.basic_entity.BaseEntity;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.classlearn.ClassData;
import com.mivovex.model.pay.PayData;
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

public class CourseBuyPresenter extends BasePresenter<ICourseBuylView> {

    /**
     * Held for callers through getId and setId; the request methods take their id as an argument
     * and do not read this field.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CourseBuyPresenter(Context context, ICourseBuylView viewCallback) {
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
     * Cached result of getIpAddressString, filled on first use and looked up again only while it
     * is empty, for example when no interface had an IPv4 address.
     */
    private String ip;


    /**
     * Returns the first non-loopback IPv4 address of the device, or an empty string.
     */
    public static String getIpAddressString() {
        // Interfaces and their addresses are walked in enumeration order and the first match wins,
        // so with several active networks the result depends on that order; a SocketException is
        // printed and falls through to the empty result.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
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
        return "";
    }

    public void getPayInfo(String method, String id, String voucherId) {
        mViewCallback.showLoadingDialog();
        // Scans the interfaces only while no address is cached, so a successful lookup is reused
        // by later orders.
        if (StringUtils.isEmpty(ip)) {
            ip = getIpAddressString();
        }

        Map<String, String> params = new HashMap<>();
        params.put("payMethod", method);
        params.put("id", id);
        params.put("ip", ip);
        // A missing voucher is sent as an empty couponId rather than left out.
        params.put("couponId", voucherId == null ? "" : voucherId);

        OkRestUtils.postFormData(context, "https://api.lessonhub.example:8443/course/create_course_order.do"
                , params
                , new GenericsCallback<PayData>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, error.getMessage());
                        mViewCallback.onLoadError();
                    }

                    @Override
                    public void onSuccess(PayData data, int id) {
                        mViewCallback.hideLoadingDialog();
                        // A null reply or a code other than "200" only hides the dialog: no
                        // message is shown and no error callback is made.
                        if ((data != null) && "200".equals(data.getCode())) {
                            // For method "account" a "200" reply is reported straight to the view
                            // as a completed payment with the server's message; any other method
                            // hands the order data and the method to setDataForPay.
                            if ("account".equals(method)) {
                                mViewCallback.amountPaySuccess();
                                ToastUtils.show(context, data.getMessage());
                            } else {
                                mViewCallback.setDataForPay(data, method);
                            }
                        }
                    }
                });
    }


    public void getPayResult(String orderNum) {
        mViewCallback.showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("orderNum", orderNum);

        OkRestUtils.postFormData(context, "https://api.lessonhub.example:8443/user/pay_query.do"
                , params
                , new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity data, int id) {
                        mViewCallback.hideLoadingDialog();
                        // Only a "200" reply reaches setPayResult; another code shows the server's
                        // message, and a null reply shows nothing.
                        if ((data != null) && "200".equals(data.getCode())) {
                            mViewCallback.setPayResult(data);
                        } else if (data != null) {
                            ToastUtils.show(context, data.getMessage());
                        }
                    }
                });
    }

    public void getClassInfo(String id) {
        mViewCallback.showPageLoadingView();
        if (StringUtils.isEmpty(ip)) {
            ip = getIpAddressString();
        }

        Map<String, String> params = new HashMap<>();
        params.put("classId", id);

        OkRestUtils.postFormData(context, "https://api.lessonhub.example:8443/class/search.do"
                , params
                , new GenericsCallback<ClassData>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        ToastUtils.show(context, error.getMessage());
                        mViewCallback.onLoadError();
                    }

                    @Override
                    public void onSuccess(ClassData data, int id) {
                        mViewCallback.hidePageLoadingView();
                        // Only the first entry of the returned list is used; an empty list, a null
                        // reply or another code leaves the loader hidden and nothing bound.
                        if ((data != null) && "200".equals(data.getCode()) && !ListUtils.isEmpty(data.getData())) {
                            mViewCallback.setDataForClass(data.getData().get(0));
                        }
                    }
                });
    }

    /**
     * Delivered by EventBus only while registered, between onCreate and onDestroy; the message
     * text is not used.
     */
    @Subscriber(tag = "tag_vip")
    public void onVipSuccess(String msg) {
        mViewCallback.bindVipSuccess();
    }
}
