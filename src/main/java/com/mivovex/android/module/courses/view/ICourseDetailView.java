package com.mivovex.android.module.courses.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.courses.CoursesDetailData;

/**
 * 课程详情视图接口
 */
public interface ICourseDetailView extends IBaseView {

    /**
     * 绑定课程详情
     */
    void bindClassData(CoursesDetailData data);

    /**
     * 收藏状态改变
     */
    void setCollection(boolean isLike);

    /**
     * 开通会员成功
     */
    void bindVipSuccess();
}
