/*
 * Binds class members into cells showing an avatar and nickname; an entry whose nickname is 添加成员
 * acts as an add-member cell. That cell shows a fixed drawable and, when tapped, opens the invite
 * screen with the class number, id and ClassItems given to the constructor. Any other cell shows
 * the member's head image, or a fixed default drawable when the head image is empty. Tapping it
 * opens the member info screen for a result, passing the current roleType.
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
import com.mivovex.android.module.classmag.activity.InviteMemberActivity;
import com.mivovex.android.module.classmag.activity.MemberInfoActivity;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.classlearn.ClassItems;
import com.mivovex.model.classlearn.ClassMemberData;
import com.mivovex.utils.ext.StringUtils;

import java.util.List;

public class ClassMemberAdaper extends CommonAdapter<ClassMemberData.ClassMeber> {

    ClassItems classItems;
    /**
     * Read when a cell is tapped, not when it is bound, so setting it later still affects existing
     * rows.
     */
    int roleType;

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public ClassMemberAdaper(Context context, List<ClassMemberData.ClassMeber> datas, int layoutId, ClassItems items) {
        super(context, datas, layoutId);
        classItems = items;
    }

    @Override
    public void convert(ViewHolder holder, final ClassMemberData.ClassMeber item, int position) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.img_classheader);
        // The nickname must not be null, because the sentinel test calls equals on it.
        if (item.getNickName().equals("添加成员")) {
            Uri uri = Uri.parse("res://drawable/2131230941");
            simpleDraweeView.setImageURI(uri);
        } else if (StringUtils.isEmpty(item.getHeadImage())) {
            Uri uri = Uri.parse("res://drawable/2131230972");
            simpleDraweeView.setImageURI(uri);
        } else {
            FrescoUtils.showThumb(item.getHeadImage(), simpleDraweeView);
        }
        holder.setText(R.id.tv_teacher, item.getNickName());
        // The listener is reattached on every bind, so a recycled view always acts on the item it
        // currently shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.getNickName().equals("添加成员"))
                    MemberInfoActivity.startMeResult((Activity) mContext, item, roleType);
                else {
                    //添加班级成员
                    InviteMemberActivity.startMe((Activity) mContext, classItems.getCnum(), classItems
                            .getId(), classItems);
                }
            }
        });

    }
}
