/*
 * Callbacks for a VIP payment screen: charge data loaded, payment data with its pay type, payment
 * result, load failure.
 */
package com.mivovex.android.module.mine.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.basic_entity.BaseEntity;
import com.mivovex.model.pay.PayData;
import com.mivovex.model.user.ChargeData;

public interface IVipView extends IBaseView{
    void getChargeData(ChargeData data);
    void setDataForPay(PayData data , String payType);
    void setPayResult(BaseEntity result);
    void getDataFailure();
}
