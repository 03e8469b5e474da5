/*
 * Callbacks for a refreshable score list: bind data with a refresh flag, stop refreshing, show
 * empty, clear.
 */
package com.mivovex.android.module.mine.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.user.ScoreData;

public interface IScoreLisView extends IBaseView {
    void bindScoreData(ScoreData bean, boolean isRefresh);

    void finishRefresh();

    void onEmptyData();

    void onCleanView();
}
