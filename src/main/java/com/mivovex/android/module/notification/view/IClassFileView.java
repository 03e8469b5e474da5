/*
 * File-list view contract: binding takes a refresh flag, operateSuccess reports an item position,
 * and openFile or downFailure report a path to open or a failed download.
 */
package com.mivovex.android.module.notification.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.file.FileListData;

import java.util.List;

public interface IClassFileView extends IBaseView {
    void bindClassData(List<FileListData.FileItem> data,boolean refresh);

    void operateSuccess(int position);

    void finishRefresh();

    void onEmptyData();

    void onCleanView();

    void openFile(String path);

    void downFailure();
}
