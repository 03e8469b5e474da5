package com.mivovex.android.module.classmag.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.classlearn.ClassItems;

import java.util.List;

/**
 *   加入班级视图接口
 */
public interface IClassSearchJoinlView extends IBaseView {
    /**
     * 设置班级数据
     */
    void setDataForClass(List<ClassItems> list);

    /**
     * 加入成功
     */
    void joinSuccess();
}
