/*
 * Contract a presenter uses to push an article's state info to its screen.
 */
package com.mivovex.android.module.common.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.common_entity.PariseData;

public interface IArticleStateView extends IBaseView {
    void setArticleState(PariseData.ParseInfo state);
}
