/*
 * Binds point-history entries into a RecyclerView list. Each row shows the entry's change amount,
 * its time text and its title, and has no click handling.
 */
package com.mivovex.android.module.mine.adapter;

import android.content.Context;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.CommonAdapter;
import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;
import com.mivovex.model.user.ScoreData;

import java.util.List;

public class ScoreListAdapter extends CommonAdapter<ScoreData.ScoreItem> {

    Context mContext;
    public static final int TYPE_MORE = 100;

    public ScoreListAdapter(Context context, int layoutid,
                             List<ScoreData.ScoreItem> list) {
        super(context, layoutid, list);

        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, ScoreData.ScoreItem detail, int position) {

        // The change value is concatenated to an empty string, so setText receives text whatever
        // the value's type.
        holder.setText(R.id.tv_score,""+detail.getChangeValue());
        holder.setText(R.id.tv_time,detail.getCreateTimeStr());
        holder.setText(R.id.tv_remark,detail.getTitle());



    }
}
