/*
 * View contract for the home tab host: it builds tabs from a tab bean list, shows an empty page,
 * and updates the message dot by an int type.
 */
package com.mivovex.android.module.home.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.home.HomeTabData;

import java.util.List;

public interface IHomeTabView extends IBaseView{
    /**
     * 用来配置Tab
     * @param bean
     */
    void onSetDataForTab(List<HomeTabData.HomeTabBean> bean);

    /**
     * 给用户展示一个空页面
     */
    void onEmptyView();


    void onUpdateMsgDot(int type);
}
