/*
 * Callbacks for a file list: binding takes a refresh flag, operateSuccess reports an item
 * position, and further calls signal that refresh finished, that the list is empty, or that the
 * view was cleared.
 */
package com.mivovex.android.module.notification.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.file.FileListData;

import java.util.List;

public interface IClassFileMoveView extends IBaseView {
    void bindClassData(List<FileListData.FileItem> data,boolean refresh);

    void operateSuccess(int position);

    void finishRefresh();

    void onEmptyData();

    void onCleanView();
}
