/*
 * Presenter for the splash screen. onCreate, onDestroy and getCacheSetting all have empty bodies,
 * so creating it or calling them makes no request and no view callback.
 */
package com.mivovex.android.module.home.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.IBaseView;

public class SplashPresenter extends BasePresenter<IBaseView> {

    private final String TAG_GET_CACHE_SETTING = "tag_get_cache_setting";
    public SplashPresenter(Context context,IBaseView viewCallback) {
        super(context,viewCallback);
    }

    @Override
    public void onCreate() {


    }

    public void getCacheSetting(){
    }


    @Override
    public void onDestroy() {
    }
}
