/*
 * Single callback that hands a loaded ClassTeacherData object to the implementing view.
 */
package com.mivovex.android.module.classmag.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.classlearn.ClassTeacherData;

/**
 *   班主任信息
 */
public interface IClassTeacherlView extends IBaseView {

    void bindMemberData(ClassTeacherData classTeacherData);
}
