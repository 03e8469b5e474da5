/*
 * Shows class message statistics entries, binding only each entry's nickname into the row's
 * username text view.
 */
package com.mivovex.android.module.classmag.adapter;

import android.content.Context;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.CommonAdapter;
import com.mivovex.android.base_adapter.ViewHolder;
import com.mivovex.model.classlearn.ClassMsgStatisticsData;

import java.util.List;

public class ClassMsgStatisticsAdaper extends CommonAdapter<ClassMsgStatisticsData.ClassMsgStatisticsItem> {

    public ClassMsgStatisticsAdaper(Context context, List<ClassMsgStatisticsData.ClassMsgStatisticsItem> datas,
                                    int layoutId) {
        // The layout given here must contain tv_username, the only view this adapter fills.
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final ClassMsgStatisticsData.ClassMsgStatisticsItem item, int position) {
        holder
                .setText(R.id.tv_username, item.getNickName());


    }
}
