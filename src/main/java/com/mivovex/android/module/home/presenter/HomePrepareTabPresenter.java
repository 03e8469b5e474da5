/*
 * Presenter tied to a PrepareTabView that adds nothing to BasePresenter: both lifecycle hooks are
 * empty and it keeps no state of its own.
 */
package com.mivovex.android.module.home.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.home.view.PrepareTabView;

/**
 * 首页备课 tab 的 Presenter
 */
public class HomePrepareTabPresenter extends BasePresenter<PrepareTabView> {

    public HomePrepareTabPresenter(Context context, PrepareTabView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }
}
