/*
 * Callbacks reporting an upload's returned id string and the completion of publishing.
 */
package com.mivovex.android.module.classmag.view;

import com.mivovex.android.basic_mvp.IBaseView;

/**
 * 发布视图
 */
public interface IDiscoverIssueView extends IBaseView {

    /**
     * 成功上传返回
     *
     * @param id
     */
    void uploadSuccess(String id);


    void issueData();
}
