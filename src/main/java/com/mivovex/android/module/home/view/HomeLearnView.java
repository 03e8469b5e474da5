/*
 * Abstract SimpleBaseView for teacher learning items; it receives the item list, or a failure
 * notice that carries no error details.
 */
package com.mivovex.android.module.home.view;

import com.mivovex.android.basic_mvp.SimpleBaseView;
import com.mivovex.model.courses.TeacherLearnData;

import java.util.List;

public abstract class HomeLearnView extends SimpleBaseView {
    public abstract void onGetLearnData(List<TeacherLearnData.TeacherLearnItem> data);
    public abstract void onGetLearnDataFialure();
}
