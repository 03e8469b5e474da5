/*
 * Callbacks reporting code-sending outcomes and login success back to the screen.
 */
package com.mivovex.android.module.common.view;

import com.mivovex.android.basic_mvp.IBaseView;

public interface ILoginView extends IBaseView {
    void sendCodeSuccess();

    void sendCodeFialure();

    void loginSuccess();
}
