/*
 * Handles changing the account's phone number through IChangePhoneView. Requesting a verification
 * code takes two steps: getCodeCheck first asks the server for a check code, then its success
 * handler calls sendCode. sendCode posts that check code with a double-MD5 signature. changePhone
 * submits the new number with the received code, and on a "200" reply stores the number locally
 * through UserOperation before telling the view. The presenter registers with EventBus in onCreate
 * and unregisters in onDestroy, so the two calls must be paired.
 */
package com.mivovex.android.module.mine.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.mine.view.IChangePhoneView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.android.utils.SecretUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.model.basic_entity.BaseEntity;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.common_entity.SimpleNameBean;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ChangePhonePresenter extends BasePresenter<IChangePhoneView> {
    public ChangePhonePresenter(Context context, IChangePhoneView viewCallback) {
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
     * The dialog is hidden on both outcomes. The stored phone changes only after the server
     * answers "200", so a rejected change leaves the local number as it was.
     */
    public void changePhone(final String phone, final String code) {
        mViewCallback.showLoadingDialog();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("phone", phone);
        stringMap.put("phoneCode", code);
        OkRestUtils.postFormData(context, "https://api.learning-app.example:8443/user/change_phone.do", stringMap, new GenericsCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                if (!"200".equals(response.getCode())) {
                    ToastUtils.show(context, response.getMessage());
                    return;
                }
                UserOperation.getInstance().setUserPhone(phone);
                mViewCallback.changeSuccess();

            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }
        });
    }

    /**
     * On success the loading dialog stays up, because sendCode carries on and hides it when its
     * own request ends. It is hidden here only on the failure paths.
     */
    public void getCodeCheck(final String phone) {
        mViewCallback.showLoadingDialog();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("phone", phone);
        OkRestUtils.postFormData(context, "https://api.learning-app.example:8443/user/phone_code_safe.do", stringMap, new GenericsCallback<SimpleNameBean>() {
            @Override
            public void onSuccess(SimpleNameBean response, int id) {
                if(response!= null && response.getData()!= null) {
                    sendCode(phone, response.getData().getCheckCode());
                }else
                {
                    mViewCallback.hideLoadingDialog();
                    mViewCallback.sendCodeFialure();
                }
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
                mViewCallback.sendCodeFialure();
            }
        });
    }


    private void sendCode(final String phone, String code) {
        mViewCallback.showLoadingDialog();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("phone", phone);
        stringMap.put("type", "1");
        stringMap.put("checkCode", code);
        // The signature is MD5 applied twice to literal query text, for example the input
        // "phone=123&type=1" for phone 123. The type inside that text must match the type
        // parameter above.
        stringMap.put("check", SecretUtils.md5(SecretUtils.md5("phone=" + phone + "&type=1")));
        OkRestUtils.postFormData(context, "https://api.learning-app.example:8443/user/phone_code.do", stringMap, new GenericsCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                // The server's message is toasted on every reply, before the code chooses between
                // sendCodeFialure and sendCodeSuccess.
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
