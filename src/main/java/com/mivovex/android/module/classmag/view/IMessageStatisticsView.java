package com.mivovex.android.module.classmag.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.classlearn.ClassMsgStatisticsData;

/**
 *   班级消息统计视图接口
 */
public interface IMessageStatisticsView extends IBaseView {
    /**
     * 班级消息数据绑定
     *
     * @param classMsgStatisticsBean
     */
    void bindStatisticsData(ClassMsgStatisticsData.ClassMsgStatisticsBean classMsgStatisticsBean);

    /**
     * 发送消息结果
     *
     * @param message
     */
    public void sendMsg(String message);
}
