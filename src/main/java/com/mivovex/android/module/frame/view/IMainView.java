/*
 * Callbacks MainPresenter uses to hand the main screen a splash image or null, newer version info,
 * and role-choice events.
 */
package com.mivovex.android.module.frame.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.common_entity.SplashImageData;
import com.mivovex.model.common_entity.VersionBean;

public interface IMainView extends IBaseView {

    void onUpdateSplashCache(SplashImageData.SplashImage data);

    void onShowUpdateDialog(VersionBean.VersionInfo versionInfo);

    void onChooseRole();
}
