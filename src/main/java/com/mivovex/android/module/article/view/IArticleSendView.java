/*
 * Callbacks for the share screen: a submission success message and the fetched page title.
 */
package com.mivovex.android.module.article.view;

import com.mivovex.android.basic_mvp.IBaseView;

/**
 * 分享文章View
 */

public interface IArticleSendView extends IBaseView{
    void publishSuccess(String msg);
    void setTile(String title);
}
