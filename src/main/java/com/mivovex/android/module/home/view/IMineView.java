/*
 * Callbacks a profile screen implements. MinePresenter calls the number, user, sign and
 * signSuccess methods after its requests, and calls onUpdateMsgDot with the tag_msgdot event type.
 */
package com.mivovex.android.module.home.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.common_entity.SplashImageData;
import com.mivovex.model.user.SignData;
import com.mivovex.model.user.UserData;

public interface IMineView extends IBaseView {

    void onUpdateMsgDot(int type);

    void onUpdateSplashCache(SplashImageData data);

    void bindNumberData(UserData data);

    void bindUserData(UserData data);

    void bindSignData(SignData data);

    void signSuccess();
}
