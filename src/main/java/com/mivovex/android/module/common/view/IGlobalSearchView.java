/*
 * Contract a presenter uses to deliver hot search data to its screen.
 */
package com.mivovex.android.module.common.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.common_entity.HotBean;

public interface IGlobalSearchView extends IBaseView {
    void bindHotData(HotBean isEmpty);
}
