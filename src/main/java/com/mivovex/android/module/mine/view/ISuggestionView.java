/*
 * One callback that hands the view a list of suggestion items to show.
 */
package com.mivovex.android.module.mine.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.user.SuggestionData;

import java.util.List;

public interface ISuggestionView extends IBaseView{
    void bindListData(List<SuggestionData.SuggestionItem> data);

}
