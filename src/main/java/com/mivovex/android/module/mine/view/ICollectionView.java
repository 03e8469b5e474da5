/*
 * Callbacks for a refreshable collection list: bind data with a refresh flag, stop refreshing,
 * show empty, clear.
 */
package com.mivovex.android.module.mine.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.user.CollectionData;

public interface ICollectionView extends IBaseView {
    void bindClassData(CollectionData bean ,boolean isRefresh);
    void finishRefresh();
    void onEmptyData();
    void onCleanView();

}
