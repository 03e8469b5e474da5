/*
 * Callbacks asking the view to update user info or accept an uploaded URL.
 */
package com.mivovex.android.module.mine.view;

import com.mivovex.android.basic_mvp.IBaseView;

public interface IMineView extends IBaseView {
    void updateInfo();
    void onUploadSuccess(String url);
}
