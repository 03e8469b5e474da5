package com.mivovex.android.module.courses.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.courses.CoursesDetailData;

/**
 * 备课详情视图接口
 */
public interface IPrepareDetaillView extends IBaseView {

    /**
     * 绑定备课详情
     */
    void bindPrepareData(CoursesDetailData data);
}
