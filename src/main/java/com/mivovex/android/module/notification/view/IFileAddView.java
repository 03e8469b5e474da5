/*
 * File-adding view contract: the item list is bound without a refresh flag, and a finished upload
 * reports the file id back as a string.
 */
package com.mivovex.android.module.notification.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.file.FileListData;

import java.util.List;

public interface IFileAddView extends IBaseView {
    void bindClassData(List<FileListData.FileItem> data);

    void operateSuccess(int position);

    void uploadFileSuccess(String fileId);
}
