package com.mivovex.android.module.courses.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.courses.CommentData;

/**
 * 课程评论列表视图接口
 */
public interface ICommentListView extends IBaseView {

    /**
     * 绑定一页评论，clearFlag 为 true 时替换原有列表
     */
    void bindCommentData(CommentData data, boolean clearFlag);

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

    /**
     * 评论发布结束
     */
    void publishSuccess();
}
