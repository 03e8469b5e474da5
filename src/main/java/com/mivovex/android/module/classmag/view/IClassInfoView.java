package com.mivovex.android.module.classmag.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.classlearn.ClassItems;

/**
 *   班级信息
 */
public interface IClassInfoView extends IBaseView {

    /**
     * 上传成功
     *
     * @param url
     */
    void uploadSuccess(String url);

    /**
     * 更新基本信息 成功
     *
     * @param classItem
     */
    void updateInfo(ClassItems classItem);
}
