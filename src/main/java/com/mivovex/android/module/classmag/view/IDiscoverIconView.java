/*
 * View callbacks for clearing, ending a refresh and receiving a DiscoverRecommendBean, plus
 * argument-free signals for like, unlike and comment deletion.
 */
package com.mivovex.android.module.classmag.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.android.module.classmag.entity.DiscoverRecommendBean;

/**
 * 敬告、活动视图接口
 */
public interface IDiscoverIconView extends IBaseView {
    /**
     * 清除页面
     */
    void onCleanView();

    /**
     * 刷新数据 完成
     */
    void finishRefresh();

    void onDataCallBack(DiscoverRecommendBean discoverIconBean);

    void onLike();

    void cancelLike();

    void deleteComment();
}
