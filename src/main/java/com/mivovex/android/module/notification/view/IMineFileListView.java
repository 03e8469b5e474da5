/*
 * Receives the whole FileListData reply, which MineFileSelectPresenter binds only when the list is
 * non-empty and the code is "200".
 */
package com.mivovex.android.module.notification.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.file.FileListData;

public interface IMineFileListView extends IBaseView {
    void bindClassData(FileListData data);
}
