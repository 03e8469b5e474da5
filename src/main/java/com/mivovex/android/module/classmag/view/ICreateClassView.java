/*
 * Callbacks for class creation success and for an uploaded file's returned URL.
 */
package com.mivovex.android.module.classmag.view;

import com.mivovex.android.basic_mvp.IBaseView;

/**
 *   创建班级
 */
public interface ICreateClassView extends IBaseView {
    /**
     * 创建班级 成功
     */
    void createSuccess();

    void uploadSuccess(String url);
}
