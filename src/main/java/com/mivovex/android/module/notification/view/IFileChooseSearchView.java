/*
 * Search-result view for choosing a file: binding with a refresh flag plus refresh-finished, empty
 * and cleared states, with no per-item operation or file-opening callbacks.
 */
package com.mivovex.android.module.notification.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.file.FileListData;

import java.util.List;

public interface IFileChooseSearchView extends IBaseView {
    void bindClassData(List<FileListData.FileItem> data,boolean refresh);

    void finishRefresh();

    void onEmptyData();

    void onCleanView();
}
