/*
 * Drives the profile screen by posting empty forms to four user endpoints and passing non-null
 * results to IMineView. getMineNumData, getUserInfo and getSignInfo each bind their data only when
 * the response and its data are present. sign() toasts the server message and calls signSuccess
 * when data comes back. onCreate registers with EventBus and onDestroy unregisters, so
 * updataMsgDot receives tag_msgdot events between those two calls.
 */
package com.mivovex.android.module.home.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.home.view.IMineView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.androideventbus.Subscriber;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.model.user.SignData;
import com.mivovex.model.user.UserData;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class MinePresenter extends BasePresenter<IMineView>{


    public MinePresenter(Context context, IMineView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        // Registration lets tag_msgdot posts reach updataMsgDot; it must be paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    public void getMineNumData(){
        Map<String, String> stringMap = new HashMap<>();
        // The form is empty; on failure the error callback does nothing, so the view keeps
        // whatever numbers it already shows.
        OkRestUtils.postFormData(context, "https://api.app.example:8443/user/my_amount.do", stringMap, new GenericsCallback<UserData>(){

            @Override
            public void onSuccess(UserData response, int id) {
                // A response whose data is null is dropped the same way as a failure.
                if (response != null && response.getData() != null){
                    mViewCallback.bindNumberData(response);
                }
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {

            }
        });
    }

    public void getUserInfo(){
        mViewCallback.showLoadingDialog();
        Map<String, String> stringMap = new HashMap<>();
        OkRestUtils.postFormData(context, "https://api.app.example:8443/user/info.do", stringMap, new GenericsCallback<UserData>(){

            @Override
            public void onSuccess(UserData response, int id) {
                // The dialog is hidden before the data check, so a success with null data still
                // closes it.
                mViewCallback.hideLoadingDialog();
                if (response != null && response.getData() != null){
                    mViewCallback.bindUserData(response);
                }
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // A failure only closes the dialog and shows no message.
                mViewCallback.hideLoadingDialog();
            }
        });
    }

    public void getSignInfo(){
        Map<String, String> stringMap = new HashMap<>();
        OkRestUtils.postFormData(context, "https://api.app.example:8443/user/signinfo.do", stringMap, new GenericsCallback<SignData>(){

            @Override
            public void onSuccess(SignData response, int id) {
                if (response != null && response.getData() != null){
                    mViewCallback.bindSignData(response);
                }
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {

            }
        });
    }

    public void sign(){
        mViewCallback.showLoadingDialog();
        Map<String, String> stringMap = new HashMap<>();
        OkRestUtils.postFormData(context, "https://api.app.example:8443/user/sign.do", stringMap, new GenericsCallback<Result>(){

            @Override
            public void onSuccess(Result response, int id) {
                mViewCallback.hideLoadingDialog();
                // The server message is toasted whether or not the sign-in returned data.
                ToastUtils.show(context, response.getMessage());
                // Only a non-null data payload counts as a successful sign-in.
                if (response.getData() != null){
                    mViewCallback.signSuccess();
                }
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // The error message is toasted before the dialog is hidden.
                ToastUtils.show(context, error.getMessage());
                mViewCallback.hideLoadingDialog();
            }
        });
    }

    /**
     * The Integer posted under tag_msgdot is unboxed to int when passed on to onUpdateMsgDot.
     */
    @Subscriber(tag = "tag_msgdot")
    public void updataMsgDot(Integer utype){
        mViewCallback.onUpdateMsgDot(utype);
    }
}
