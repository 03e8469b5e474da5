/*
 * Loads the home tab list for the signed-in user and passes message-dot updates from EventBus on
 * to the view. getTabData shows the loading view before posting the user token, and both callbacks
 * hide it again. onCreate registers for events and onDestroy unregisters, so updataMsgDot fires
 * only between the two.
 */
package com.mivovex.android.module.home.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.home.view.IHomeTabView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.androideventbus.Subscriber;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.home.HomeTabData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class HomeTabListPresenter extends BasePresenter<IHomeTabView> {

    public HomeTabListPresenter(Context context, IHomeTabView viewCallback) {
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


    public void getTabData() {
        mViewCallback.showPageLoadingView();
        Map<String,String> stringMap = new HashMap<>();
        // The token is read from the UserOperation singleton at call time, so each call sends
        // whatever token is current then.
        stringMap.put("token", UserOperation.getInstance().getUserToken());
        OkRestUtils.postFormData(context, "https://api.campus.example:8443/system/tags.do", stringMap, new GenericsCallback<HomeTabData>() {
            @Override
            public void onSuccess(HomeTabData response, int id) {
                mViewCallback.hidePageLoadingView();
                // A null body or an empty list shows the empty view. The response code is not
                // checked, so any body that has tabs is accepted.
                if (response == null || ListUtils.isEmpty(response.getData())) {
                    mViewCallback.onEmptyView();
                } else {
                    mViewCallback.onSetDataForTab(response.getData());
                }
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // An error hides the loading view and shows the network-error view before the
                // toast appears.
                mViewCallback.hidePageLoadingView();
                mViewCallback.onNetworkError();
                ToastUtils.show(context,error.getMessage());
            }
        });
    }


    /**
     * Receives Integer events posted with the tag "tag_msgdot" and passes the value straight to
     * the view.
     */
    @Subscriber(tag = "tag_msgdot")
    public void updataMsgDot(Integer utype) {
        mViewCallback.onUpdateMsgDot(utype);
    }
}
