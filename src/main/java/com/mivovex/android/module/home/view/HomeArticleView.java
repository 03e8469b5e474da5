/*
 * Abstract SimpleBaseView for home articles; it receives the loaded article list, or a failure
 * call that carries no error details.
 */
package com.mivovex.android.module.home.view;

import com.mivovex.android.basic_mvp.SimpleBaseView;
import com.mivovex.model.home.HomeArticleData;

import java.util.List;

public abstract class HomeArticleView extends SimpleBaseView {
    public abstract void onGetHomeArticle(List<HomeArticleData.HomeArticleBean> homeArticleBeanList);
    public abstract void onGetHomeArticleFailure();
}
