/*
 * Contract for a paged search screen: a presenter binds result item lists, signals empty or
 * cleared states, and ends refresh animations.
 */
package com.mivovex.android.module.common.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.common_entity.SearchData;

import java.util.List;

public interface ISearchResultView extends IBaseView {
    void onEmptyData();

    void onCleanView();

    void finishRefresh();

    void bindSearchData(List<SearchData.SearchItem> itemList, boolean clearFlag);

}
