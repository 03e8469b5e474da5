/*
 * Sends edits of class members to the server: renaming a member, making a member a teacher,
 * inviting a teacher by phone and changing a member's role. Every action follows one pattern. It
 * shows the loading dialog and posts form parameters through OkRestUtils. In either callback it
 * hides the dialog and toasts the error message or the server's message. The view's changeSuccess
 * runs only when the response code equals the string "200", so one view callback serves all four
 * actions and does not say which one finished. No state is kept between calls, and onCreate and
 * onDestroy do nothing.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.classmag.view.IChangeView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ChangeNickPresenter extends BasePresenter<IChangeView> {
    public ChangeNickPresenter(Context context, IChangeView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
    /**
     * Picks the endpoint from roleType and the target. When roleType is 1 and userId is not the
     * logged-in user's id, the other-member endpoint is used and userId is added to the form.
     * Otherwise only classId and nickName go to the own-nickname endpoint, and userId is not sent.
     * For example, roleType 1 with another member's id posts three fields, while roleType 2 with
     * that same id posts two.
     */
    public void changeOther(String classId,String name,String userId,int roleType){
        mViewCallback.showLoadingDialog();
        Map<String,String> parameters=new HashMap<>();
        parameters.put("classId",classId);
        parameters.put("nickName",name);
        String url;
        // roleType is tested first, so by short-circuit userId is compared with the stored user id
        // only when roleType is 1.
        if(roleType == 1&&!userId.equals(UserOperation.getInstance().getUserId())){
             url="https://api.school-app.example:8443/class/update_other_nickname.do";
             parameters.put("userId",userId);
        }else{
            url="https://api.school-app.example:8443/class/update_nickname.do";
        }
        OkRestUtils.postFormData(context, url, parameters, new GenericsCallback<Result>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(Result data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,data.getMessage());
                // The literal is on the left, so a null code counts as failure instead of
                // throwing.
                if("200".equals(data.getCode())){
                    mViewCallback.changeSuccess();
                }
            }
        });


    }
    /**
     * Posts the member's classId and userId with the fixed subjectId "0" and subjectName "x"; the
     * caller cannot choose these values.
     */
    public void member2Teacher(String classId,String userId){
        mViewCallback.showLoadingDialog();
        Map<String,String> parameters=new HashMap<>();
        parameters.put("classId",classId);
        parameters.put("userId",userId);
        parameters.put("subjectId","0");
        parameters.put("subjectName","x");
        String url="https://api.school-app.example:8443/class/change_teacher.do";
        OkRestUtils.postFormData(context, url, parameters, new GenericsCallback<Result>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(Result data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,data.getMessage());
                if("200".equals(data.getCode())){
                    mViewCallback.changeSuccess();
                }
            }
        });
    }
    /**
     * Identifies the invitee by phone number, not user id; the server's message is toasted
     * whatever the code.
     */
    public void teacherInvite(String classId,String nickname,String phone){
        mViewCallback.showLoadingDialog();
        Map<String,String> parameters=new HashMap<>();
        parameters.put("classId",classId);
        parameters.put("nickName",nickname);
        parameters.put("phone",phone);
        String url="https://api.school-app.example:8443/class/add_teacer_by_phone.do";
        OkRestUtils.postFormData(context, url, parameters, new GenericsCallback<Result>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(Result data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,data.getMessage());
                if("200".equals(data.getCode())){
                    mViewCallback.changeSuccess();
                }
            }
        });
    }
    /**
     * Passes type unchanged as the classType form field, and the presenter does not check its
     * value.
     */
    public void changeRole(String classId,String userId,String type){
        mViewCallback.showLoadingDialog();
        Map<String,String> parameters=new HashMap<>();
        parameters.put("classId",classId);
        parameters.put("userId",userId);
        parameters.put("classType",type);
        String url="https://api.school-app.example:8443/class/change_power.do";
        OkRestUtils.postFormData(context, url, parameters, new GenericsCallback<Result>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(Result data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,data.getMessage());
                if("200".equals(data.getCode())){
                    mViewCallback.changeSuccess();
                }
            }
        });
    }
}
