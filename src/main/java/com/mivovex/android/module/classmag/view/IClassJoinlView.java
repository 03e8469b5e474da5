package com.mivovex.android.module.classmag.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.classlearn.ClassItems;

/**
 *   加入班级视图接口
 */
public interface IClassJoinlView extends IBaseView {
    /**
     * 设置班级数据
     */
    void setDataForClass(ClassItems classItems);

    /**
     * 加入成功
     */
    void joinSuccess();
}
