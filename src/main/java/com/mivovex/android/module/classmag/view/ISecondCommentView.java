/*
 * Second-level comment callbacks: DiscoverCommendBean data, a DiscoverAttentionBean reply, and
 * argument-free signals for publishing, liking, unliking and page clearing, without delete or
 * small-data callbacks.
 */
package com.mivovex.android.module.classmag.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.android.module.classmag.entity.DiscoverAttentionBean;
import com.mivovex.android.module.classmag.entity.DiscoverCommendBean;

/**
 * 二级评论
 */
public interface ISecondCommentView extends IBaseView {

    /**
     * 清除页面
     */
    void onCleanView();

    void onDataCallBack(DiscoverCommendBean discoverCommendBean);

    void onPublishData();

    void onReply(DiscoverAttentionBean discoverAttentionBean);

    void onLike();

    void cancelLike();
}
