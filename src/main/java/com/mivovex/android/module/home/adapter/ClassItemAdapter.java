/*
 * Binds each class in a list into a row showing its name, class number, member count and logo, and
 * wires four click targets. The type field decides the role of the action button. With type 1 the
 * button reads as a member invite and opens the invite screen; otherwise it calls the class's
 * teacher. Type 1 is also passed to the class file screen as a boolean.
 */
package com.mivovex.android.module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.CommonAdapter;
import com.mivovex.android.base_adapter.ViewHolder;
import com.mivovex.android.module.classmag.activity.ClassDetailActivity;
import com.mivovex.android.module.classmag.activity.InviteMemberActivity;
import com.mivovex.android.module.notification.activity.ClassFileActivity;
import com.mivovex.android.module.notification.activity.ClassMsgActivity;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.classlearn.ClassItems;
import com.mivovex.utils.ext.AppTools;

import java.util.List;

public class ClassItemAdapter extends CommonAdapter<ClassItems> {
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Read at click time as well as at bind time, so changing it without rebinding changes what
     * the action button does while its label stays the same.
     */
    int type;

    public ClassItemAdapter(Context context, List<ClassItems> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final ClassItems item, int position) {
        holder.setText(R.id.tv_classname, item.getName());
        holder.setText(R.id.tv_contents, "班级号：" + item.getCnum()+"     人数：" + item.getAmount());
        FrescoUtils.showThumb(item.getLogo(), (SimpleDraweeView) holder.getView(R.id.img_classheader));
        holder.setText(R.id.tv_add, type == 1 ? "成员邀请" : "联系老师");
        holder.getView(R.id.tv_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             ClassMsgActivity.startMe(mContext,item.getId());
            }
        });
        holder.getView(R.id.tv_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity here and in the invite branch, so the adapter must
                // be created with an Activity context or these clicks throw ClassCastException.
                ClassFileActivity.startMe((Activity) mContext,item.getId(),"0",type==1);
            }
        });
        holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // The class number is turned into a string by concatenation before being
                    // passed on.
                    InviteMemberActivity.startMe((Activity) mContext, item.getCnum() + "",item.getId(), item);
                } else {
                    AppTools.callPhone(mContext,item.getUser().getPhone());
                }
            }
        });
        // A tap anywhere else on the row opens the detail screen for this class item.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassDetailActivity.startMe(mContext, item);
            }
        });
    }
}
