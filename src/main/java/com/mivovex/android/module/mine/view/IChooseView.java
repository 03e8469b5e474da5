/*
 * One callback that delivers the user data after a successful choice.
 */
package com.mivovex.android.module.mine.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.user.UserData;

public interface IChooseView extends IBaseView {
    void chooseSuccess(UserData userData);
}
