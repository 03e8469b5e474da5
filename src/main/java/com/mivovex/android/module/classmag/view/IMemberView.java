package com.mivovex.android.module.classmag.view;

import com.mivovex.android.basic_mvp.IBaseView;

/**
 *   班级成员视图接口
 */
public interface IMemberView extends IBaseView {
    /**
     * 退出班级 成功
     */
    void outSuccess();
}
