/*
 * View contract for class data: it binds a class item list or reports a failure, both with a
 * failHeight, and updates by an Integer type.
 */
package com.mivovex.android.module.home.view;

import com.mivovex.android.basic_mvp.IBaseView;
import com.mivovex.model.classlearn.ClassItems;

import java.util.List;

public interface IClassView extends IBaseView {

    void onBindClassData(List<ClassItems> list,int failHeight);

    void onClassDataFailure( int failHeight );

    void updateClass(Integer type);
}
