/*
 * Callbacks for a refreshable voucher list: bind data with a refresh flag, stop refreshing, show
 * empty, clear.
 */
package com.mivovex.android.module.mine.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.user.VoucherData;

public interface IVoucherView extends IBaseView {
    void bindVoucherData(VoucherData bean ,boolean isRefresh);
    void finishRefresh();
    void onEmptyData();
    void onCleanView();
}
