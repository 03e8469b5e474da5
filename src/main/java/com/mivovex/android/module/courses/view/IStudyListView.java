package com.mivovex.android.module.courses.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.courses.StudyListData;

/**
 * 我的学习列表视图接口
 */
public interface IStudyListView extends IBaseView {

    /**
     * 绑定一页数据，clearFlag 为 true 时替换原有列表
     */
    void bindClassData(StudyListData data, boolean clearFlag);

    /**
     * 刷新数据 完成
     */
    void finishRefresh();

    /**
     * 当数据为空时触发
     */
    void onEmptyData();

    /**
     * 清除页面
     */
    void onCleanView();
}
