/*
 * Callbacks reporting phone change outcomes: code sent, code failed, change finished.
 */
package com.mivovex.android.module.mine.view;

import com.mivovex.android.basic_mvp.IBaseView;

public interface IChangePhoneView extends IBaseView {
    void sendCodeSuccess();

    void changeSuccess();

    void sendCodeFialure();

}
