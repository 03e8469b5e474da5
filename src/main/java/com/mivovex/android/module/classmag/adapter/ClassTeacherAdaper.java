/*
 * Binds class teachers into cells showing an avatar and name; an entry named 添加老师 works as an
 * add-teacher cell. When AddTeacher is set, a tap opens the screen for turning the tapped member
 * into a teacher. Otherwise a tap opens member info for a result with roleType, or, on the
 * sentinel cell, the teacher-adding screen for classId. classId, roleType and AddTeacher are plain
 * fields read at tap time, so the host sets them before the user taps.
 */
package com.mivovex.android.module.classmag.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.CommonAdapter;
import com.mivovex.android.base_adapter.ViewHolder;
import com.mivovex.android.module.classmag.activity.ClassTeacherActivity;
import com.mivovex.android.module.classmag.activity.Member2TeacherActivity;
import com.mivovex.android.module.classmag.activity.MemberInfoActivity;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.classlearn.ClassItems;
import com.mivovex.model.classlearn.ClassMemberData;
import com.mivovex.utils.ext.StringUtils;

import java.util.List;

public class ClassTeacherAdaper extends CommonAdapter<ClassMemberData.ClassMeber> {
    private String classId;
    /**
     * When true, every cell, including the sentinel, opens the member-to-teacher screen.
     */
    private boolean AddTeacher = false;

    public boolean isAddTeacher() {
        return AddTeacher;
    }

    public void setAddTeacher(boolean addTeacher) {
        this.AddTeacher = addTeacher;
    }

    public ClassTeacherAdaper(Context context, List<ClassMemberData.ClassMeber> datas, int layoutId,
                              ClassItems items) {
        super(context, datas, layoutId);
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    int roleType;

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    @Override
    public void convert(ViewHolder holder, final ClassMemberData.ClassMeber item, final int position) {
        holder.setText(R.id.tv_teacher, item.getNickName());
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.img_classheader);

        // A sentinel entry follows the normal head-image rules unless it is the last item in the
        // list.
        if (item.getNickName().equals("添加老师")) {
            // Only the final position gets the fixed add drawable; with four items, only position
            // 3 qualifies.
            if (position == getCount() - 1) {

                Uri uri = Uri.parse("res://drawable/2131230941");
                simpleDraweeView.setImageURI(uri);
            } else if (StringUtils.isEmpty(item.getHeadImage())) {
                Uri uri = Uri.parse("res://drawable/2131230972");
                simpleDraweeView.setImageURI(uri);
            } else {
                FrescoUtils.showThumb(item.getHeadImage(), simpleDraweeView);
            }
        } else if (StringUtils.isEmpty(item.getHeadImage())) {
            Uri uri = Uri.parse("res://drawable/2131230972");
            simpleDraweeView.setImageURI(uri);
        } else {
            FrescoUtils.showThumb(item.getHeadImage(), simpleDraweeView);
        }
        holder.setText(R.id.tv_teacher, item.getNickName());
        // Which screen opens is decided at tap time from the current AddTeacher, roleType and
        // classId values.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAddTeacher()) {
                    Member2TeacherActivity.startMe((Activity) mContext, item);
                } else {
                    if (!item.getNickName().equals("添加老师"))
                        MemberInfoActivity.startMeResult((Activity) mContext, item, roleType);
                    else {//添加老师
                        // classId is null unless setClassId was called before the tap.
                        ClassTeacherActivity.startMe((Activity) mContext, classId);
                    }
                }

            }
        });

    }

}
