/*
 * Handles phone login with an SMS code sent by the server. Requesting a code takes two chained
 * requests. getCodeCheck fetches a check value and, on success, passes it to the private sendCode,
 * which posts the actual code request; the view's loading dialog stays open across both steps.
 * login posts the phone, code, invite code and device details. It then stores the returned user,
 * sets the push alias and tag from the user id, and notifies the view. Event bus registration
 * follows onCreate and onDestroy.
 */
package com.mivovex.android.module.common.presenter;

import android.content.Context;

import com.mivovex.android.app_manager.ApplicationHelper;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.common.view.ILoginView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.android.receiver.JpushTagControler;
import com.mivovex.android.utils.SecretUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.model.basic_entity.BaseEntity;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.common_entity.SimpleNameBean;
import com.mivovex.model.user.UserData;
import com.mivovex.utils.DeviceUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class LoginPresenter extends BasePresenter<ILoginView> {

    public LoginPresenter(Context context, ILoginView viewCallback) {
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

    public void login(String phone, String code, String inviteCode) {
        mViewCallback.showLoadingDialog();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("phone", phone);
        stringMap.put("phoneCode", code);
        stringMap.put("inviteCode", inviteCode);
        // Besides the user's input, each login sends a fixed platform name, the app's channel info
        // and the device IMEI.
        stringMap.put("plat", "android");
        stringMap.put("source", ApplicationHelper.getInstance().getChannelInfo());
        stringMap.put("imei", DeviceUtils.getIMEI(context));
        OkRestUtils.postFormData(context, "https://api.service.example:8443/user/login.do", stringMap, new GenericsCallback<UserData>() {
            @Override
            public void onSuccess(UserData response, int id) {
                mViewCallback.hideLoadingDialog();
                // A refusal (wrong code) comes as a non-"200" code: the user stays with its message.
                if (!"200".equals(response.getCode())) {
                    ToastUtils.show(context, response.getMessage());
                    return;
                }
                // The user is stored before the push setup and the view callback, so code that
                // runs on loginSuccess can already read the new user info.
                UserOperation.getInstance().setUserInfo(response.getData());
                // 登录完成后注册推送的别名和tag
                String uid = response.getData().getId();
                // The alias is the raw user id and the tag adds a prefix to it: id 42 gives alias
                // "42" and tag "uid_42".
                JpushTagControler.getInstance().setAliasAndTag(context, uid, "uid_" + uid);
                mViewCallback.loginSuccess();
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }
        });
    }

    /**
     * Step one fetches a check code, which sendCode then sends with the phone. sendCodeSuccess is
     * called only when step two succeeds.
     */
    public void getCodeCheck(final String phone) {
        mViewCallback.showLoadingDialog();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("phone", phone);
        OkRestUtils.postFormData(context, "https://api.service.example:8443/user/phone_code_safe.do", stringMap, new GenericsCallback<SimpleNameBean>() {
            @Override
            public void onSuccess(SimpleNameBean response, int id) {
                // On success the dialog is left open here because sendCode hides it when the
                // second request finishes; only the failure branches close it at this step.
                if (response != null && response.getData() != null) {
                    sendCode(phone, response.getData().getCheckCode());
                } else {
                    mViewCallback.hideLoadingDialog();
                    mViewCallback.sendCodeFialure();
                }
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
                // Each failure path of step one ends in sendCodeFialure, and so does a refused
                // step two, so every code request ends in exactly one of sendCodeSuccess or
                // sendCodeFialure.
                mViewCallback.sendCodeFialure();
            }
        });
    }

    private void sendCode(String phone, String code) {
        mViewCallback.showLoadingDialog();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("phone", phone);
        // The type is always 0 in this flow, and the same 0 is part of the hashed string below, so
        // the two must change together.
        stringMap.put("type", 0 + "");
        stringMap.put("checkCode", code);
        // The check value is MD5 applied twice to "phone=<phone>&type=0"; for phone 123 the inner
        // hash input is "phone=123&type=0".
        stringMap.put("check", SecretUtils.md5(SecretUtils.md5("phone=" + phone + "&type=" + 0)));
        OkRestUtils.postFormData(context, "https://api.service.example:8443/user/phone_code.do", stringMap, new GenericsCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                // The server message is toasted for every reply, whether its code reports success
                // or refusal.
                ToastUtils.show(context, response.getMessage());
                if (!"200".equals(response.getCode())) {
                    mViewCallback.sendCodeFialure();
                    return;
                }
                mViewCallback.sendCodeSuccess();
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
                mViewCallback.sendCodeFialure();
            }
        });
    }
}
