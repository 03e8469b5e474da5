package com.mivovex.android.module.classmag.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.android.module.classmag.entity.DiscoverRecommendBean;

/**
 * 关注首页--广场推荐视图接口
 */
public interface IDiscoverAttentionView extends IBaseView {
    /**
     * 清除页面
     */
    void onCleanView();

    /**
     * 刷新数据 完成
     */
    void finishRefresh();

    /**
     * 当数据为空时触发
     */
    void onEmptyWarehouse(DiscoverRecommendBean discoverRecommendBean);
}
