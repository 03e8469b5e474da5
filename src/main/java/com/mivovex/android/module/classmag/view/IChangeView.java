package com.mivovex.android.module.classmag.view;

import com.mivovex.android.basic_mvp.IBaseView;

/**
 *
 *   视图接口
 */
public interface IChangeView extends IBaseView {
    /**
     * 切换账号  成功
     */
    void changeSuccess();
}
