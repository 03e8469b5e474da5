/*
 * File-list view contract. Binding takes a refresh flag, operateSuccess reports an item position,
 * and downFailure reports a failed download. Unlike the other file views, openFile carries an int
 * type together with the path.
 */
package com.mivovex.android.module.notification.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.file.FileListData;

import java.util.List;

public interface IMineFileView extends IBaseView {
    void bindClassData(List<FileListData.FileItem> data,boolean refresh);

    void operateSuccess(int position);

    void finishRefresh();

    void onEmptyData();

    void onCleanView();

    void openFile(String path,int type);

    void downFailure();
}
