/*
 * Message-list view contract for ClassMsgData messages: binding with a refresh flag, a callback
 * once a notice is marked read, empty and cleared states, and opening a file path or reporting a
 * failed download.
 */
package com.mivovex.android.module.notification.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.classlearn.ClassMsgData;

import java.util.List;

public interface IClassMsgView extends IBaseView {
    void bindClassData(List<ClassMsgData.ClassMsgMessage> data,boolean refresh);

    void finishRefresh();

    void noticeReadSuccess();

    void onEmptyData();

    void onCleanView();

    void openFile(String path);

    void downFailure();
}
