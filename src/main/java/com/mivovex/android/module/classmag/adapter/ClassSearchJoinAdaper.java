/*
 * Lists classes found by a search, showing name, logo and a summary line with class number and
 * member count. A tap on a row's join button is passed, with that class's id, to the JoinClick set
 * by the host.
 */
package com.mivovex.android.module.classmag.adapter;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.CommonAdapter;
import com.mivovex.android.base_adapter.ViewHolder;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.classlearn.ClassItems;

import java.util.List;

public class ClassSearchJoinAdaper extends CommonAdapter<ClassItems> {
    /**
     * Must be set before a join button is tapped, because the handler calls it without checking
     * for null.
     */
    private JoinClick joinClick;

    public ClassSearchJoinAdaper(Context context, List<ClassItems> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public JoinClick getJoinClick() {
        return joinClick;
    }

    public void setJoinClick(JoinClick joinClick) {
        this.joinClick = joinClick;
    }

    @Override
    public void convert(ViewHolder holder, final ClassItems item, int position) {
        holder
                .setText(R.id.tv_classname, item.getName());

        // For example, cnum 1024 and amount 30 give "班级号：1024     人数：30", with five spaces between
        // the two parts.
        holder.setText(R.id.tv_contents, "班级号：" + item.getCnum() + "     人数：" + item
                .getAmount());
        FrescoUtils.showThumb(item.getLogo(), (SimpleDraweeView) holder.getView(R.id.img_classheader));
        holder.getView(R.id.tv_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinClick.onJoinClick(item.getId());
            }
        });


    }

    public interface JoinClick {
        public void onJoinClick(String cId);
    }
}
