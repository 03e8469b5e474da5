package com.mivovex.android.module.classmag.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.classlearn.ClassApplyData;

import java.util.List;

/**
 *   join 视图 接口
 */
public interface IClassApplyView extends IBaseView {

    /**
     * 绑定数据
     *
     * @param classItems
     */
    void bindClassData(List<ClassApplyData.ApplyItem> classItems, boolean hasMore);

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
     * 操作成功
     */
    void operateSuccess(String posTag);
}
