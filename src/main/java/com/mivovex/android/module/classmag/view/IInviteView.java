package com.mivovex.android.module.classmag.view;

import com.mivovex.android.basic_mvp.IBaseView;

/**
 *
 *   邀请家长
 */
public interface IInviteView extends IBaseView {
    /**
     * 赋值二维码
     *
     * @param url
     */
    void bindQrUrl(String url);

    /**
     * 设置文字信息
     *
     * @param message
     */
    void bindMessageString(String message);
}
