/*
 * Callbacks that a paged article list uses to stop refreshing, clear rows, show the empty state
 * and bind pages.
 */
package com.mivovex.android.module.article.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.home.HomeArticleData;

/**
 * 公众号文章列表View
 */

public interface IArticleView extends IBaseView {
    void finishRefresh();
    void onCleanView();

    /**
     * 数据为空
     */
    void onEmptyWarehouse();

    /**
     * 数据加载完成
     */
    void bindArticleData(HomeArticleData single, boolean isRefresh);
}
