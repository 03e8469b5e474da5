/*
 * Drives the class detail screen. It fetches the number of pending applications, then the member
 * list, and lets the user delete the class or leave it. getAyylyNum and getMemberData form one
 * chain: the first shows the loading dialog and starts the member request on success and on
 * failure, and the second's callbacks hide the dialog. delClass and outClass both end in the
 * view's delSuccess on a "200" code, so the view handles deleting and leaving the same way. The id
 * field is only reached through its accessors, while the request methods take the class id as an
 * argument.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.classmag.view.IClassDetaillView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.model.classlearn.ClassMemberData;
import com.mivovex.model.common_entity.SimpleNameBean;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ClassDetailPresenter extends BasePresenter<IClassDetaillView> {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ClassDetailPresenter(Context context, IClassDetaillView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
        /**
         * The dialog opened here is closed only by getMemberData's callbacks, so the member
         * request follows on both paths. A failed count is toasted but still lets the member list
         * load.
         */
        public void getAyylyNum(final String classId){
            mViewCallback.showLoadingDialog();
            Map<String,String> parameters=new HashMap<>();
            parameters.put("classId",classId);
            OkRestUtils.postFormData(context, "https://api.school-app.example:8443/class/get_apply_num.do", parameters, new GenericsCallback<SimpleNameBean>() {
                @Override
                public void onError(Call call, ErrorEntity error, int id) {
                    ToastUtils.show(context,error.getMessage());
                    getMemberData(classId);
                }

                @Override
                public void onSuccess(SimpleNameBean data, int id) {
                    if(data!=null&&"200".equals(data.getCode())){
                        // Runs only on a 200 code, so after a failed count the view keeps its
                        // previous value.
                        mViewCallback.setAyylyNum(data.getData().getNum());
                    }
                    getMemberData(classId);
                }
            });

    }
    /**
     * Can be called alone to reload members. It hides the loading dialog in both callbacks whether
     * or not one was shown. A response that is not 200 leaves the list unbound and shows no
     * message.
     */
    public void getMemberData(String id){
        Map<String,String> parameters=new HashMap<>();
        parameters.put("classId",id);
        OkRestUtils.postFormData(context, "https://api.school-app.example:8443/class/members.do", parameters, new GenericsCallback<ClassMemberData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(ClassMemberData data, int id) {
                mViewCallback.hideLoadingDialog();
                if(data!=null&&"200".equals(data.getCode())){
                    mViewCallback.bindMemberData(data.getData());
                }
            }
        });
    }

    /**
     * Posts only classId and calls delSuccess when the server returns "200".
     */
    public void delClass(String id){
        Map<String,String> parameters=new HashMap<>();
        parameters.put("classId",id);
        OkRestUtils.postFormData(context, "https://api.school-app.example:8443/class/del_class.do", parameters, new GenericsCallback<Result>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,data.getMessage());
                if("200".equals(data.getCode())){
                    mViewCallback.delSuccess();
                }
            }
        });
    }

    /**
     * Removes the logged-in user from the class, with an empty remark. The user id comes from
     * UserOperation, not from the caller.
     */
    public void outClass(String id){
        Map<String,String> parameters=new HashMap<>();
        parameters.put("classId",id);
        parameters.put("userId", UserOperation.getInstance().getUserId());
        parameters.put("remark","");
        OkRestUtils.postFormData(context, "https://api.school-app.example:8443/class/del_classuser.do", parameters, new GenericsCallback<Result>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,data.getMessage());
                if(data!=null&&"200".equals(data.getCode())){
                    mViewCallback.delSuccess();
                }
            }
        });
    }
}
