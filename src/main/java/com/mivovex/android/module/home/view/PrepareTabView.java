/*
 * Abstract SimpleBaseView for tabs; it receives the tab bean list, or a failure notice that
 * carries no error details.
 */
package com.mivovex.android.module.home.view;

import com.mivovex.android.basic_mvp.SimpleBaseView;
import com.mivovex.model.home.HomeTabData;

import java.util.List;

public abstract class PrepareTabView extends SimpleBaseView{
    public abstract void onGetTabData(List<HomeTabData.HomeTabBean> data);
    public abstract void onGetTabFailure();

}
