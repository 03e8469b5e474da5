/*
 * Callbacks for a refreshable system message list: bind data with a refresh flag, stop refreshing,
 * show empty, clear.
 */
package com.mivovex.android.module.mine.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.user.SysMsgData;

public interface ISysMsgView extends IBaseView {
    void bindClassData(SysMsgData bean ,boolean isRefresh);
    void finishRefresh();
    void onEmptyData();
    void onCleanView();
}
