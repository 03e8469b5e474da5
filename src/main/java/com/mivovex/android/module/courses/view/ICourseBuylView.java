package com.mivovex.android.module.courses.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.basic_entity.BaseEntity;
import com.mivovex.model.classlearn.ClassItems;
import com.mivovex.model.pay.PayData;

/**
 * 课程购买视图接口
 */
public interface ICourseBuylView extends IBaseView {

    /**
     * 订单已生成，交给支付方式去支付
     */
    void setDataForPay(PayData data, String payType);

    /**
     * 设置班级数据
     */
    void setDataForClass(ClassItems data);

    /**
     * 订单支付结果
     */
    void setPayResult(BaseEntity data);

    /**
     * 余额支付成功
     */
    void amountPaySuccess();

    /**
     * 开通会员成功
     */
    void bindVipSuccess();
}
