/*
 * File search view contract with the same callbacks as IClassFileView: refresh-flagged binding,
 * position-based operation success, empty and cleared states, and file opening or download
 * failure.
 */
package com.mivovex.android.module.notification.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.file.FileListData;

import java.util.List;

public interface ISearchFileView extends IBaseView {
    void bindClassData(List<FileListData.FileItem> data,boolean refresh);

    void operateSuccess(int position);

    void finishRefresh();

    void onEmptyData();

    void onCleanView();

    void openFile(String path);

    void downFailure();
}
