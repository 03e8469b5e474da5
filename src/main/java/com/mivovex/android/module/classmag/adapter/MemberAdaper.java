/*
 * Binds class member rows: each row shows the member's avatar thumbnail through FrescoUtils and
 * the nickname, on the layout id passed to the constructor.
 */
package com.mivovex.android.module.classmag.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.CommonAdapter;
import com.mivovex.android.base_adapter.ViewHolder;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.classlearn.ClassMemberData;

import java.util.List;

public class MemberAdaper extends CommonAdapter<ClassMemberData.ClassMeber> {

    public MemberAdaper(Context context, List<ClassMemberData.ClassMeber> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ClassMemberData.ClassMeber item, int position) {
        // The cast requires img_classheader in that layout to be a SimpleDraweeView.
        FrescoUtils.showThumb(item.getHeadImage(), (SimpleDraweeView) holder.getView(R.id.img_classheader));
        holder.setText(R.id.tv_username, item.getNickName());
    }
}
