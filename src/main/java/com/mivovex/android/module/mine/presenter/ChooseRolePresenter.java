/*
 * Switches the user's role by posting the chosen type. On a "200" reply that carries user data, it
 * saves that data as the current user through UserOperation, then notifies IChooseView. The
 * server's message is toasted whenever a reply body exists.
 */
package com.mivovex.android.module.mine.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.mine.view.IChooseView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.user.UserData;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ChooseRolePresenter extends BasePresenter<IChooseView> {
    public ChooseRolePresenter(Context context, IChooseView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 角色选择
     */
    public void chooseRole(int type)
    {
        mViewCallback.hideLoadingDialog();
        Map<String,String> params = new HashMap<>();
        // The int type is sent as decimal text, so 2 becomes "2".
        params.put("utype",type+"");
        OkRestUtils.postFormData(context, "https://api.learning-app.example:8443/user/change_user_type.do", params, new GenericsCallback<UserData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(UserData data, int id) {
                mViewCallback.hideLoadingDialog();
                if(data!= null)
                    ToastUtils.show(context, data.getMessage());
                // Local user info is replaced only when all three checks pass. A reply without
                // data leaves the stored user unchanged, even though its message was shown.
                if(data!= null && data.getData()!= null && "200".equals(data.getCode()))
                {
                    UserOperation.getInstance().setUserInfo(data.getData());
                    mViewCallback.chooseSuccess(data);
                }
            }
        });

    }

}
