/*
 * SendNotificationPresenter calls sendSuccess only when a send returns code "200".
 */
package com.mivovex.android.module.notification.view;

import com.mivovex.android.basic_mvp.IBaseView;

public interface ISendNotificationView extends IBaseView {
    void sendSuccess();
}
