/*
 * Abstract SimpleBaseView for course-and-member sections; it receives the list of course groups,
 * or a failure notice that carries no details.
 */
package com.mivovex.android.module.home.view;

import com.mivovex.android.basic_mvp.SimpleBaseView;
import com.mivovex.model.home.CoursesAndMemberData;

import java.util.List;

public abstract class ClassAndMemberView extends SimpleBaseView {
    public abstract void onClassAndMemberData(List<CoursesAndMemberData.CoursesBean> data);
    public abstract void onClassAndMemberDataFilure();
}
