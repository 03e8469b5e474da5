/*
 * Callbacks a presenter uses to reach a class-detail screen: member data to bind, a
 * pending-application count, and notice that a deletion succeeded.
 */
package com.mivovex.android.module.classmag.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.classlearn.ClassMemberData;

/**
 *   详细班级信息、成员管理视图接口
 */
public interface IClassDetaillView extends IBaseView {

    void bindMemberData(ClassMemberData.ClassMemberBean classMemberBean);

    /**
     * 设置申请标注
     *
     * @param todoApplyNum
     */
    void setAyylyNum(int todoApplyNum);

    /**
     * 删除班级成功
     */
    void delSuccess();
}
