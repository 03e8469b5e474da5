/*
 * Receives the whole NoticeClassData reply, which NoticeClassPresenter binds only when its code is
 * "200" and its list is non-empty.
 */
package com.mivovex.android.module.notification.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.android.module.notification.presenter.NoticeClassData;

public interface IClassNoticeView extends IBaseView {
    void bindClassData(NoticeClassData data);
}
