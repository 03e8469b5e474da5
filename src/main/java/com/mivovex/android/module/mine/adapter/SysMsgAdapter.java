/*
 * Binds system messages into a RecyclerView list through the recyclerview CommonAdapter. The
 * constructor hands the layout id and list to the base class and keeps the context. convert writes
 * each message's content and creation-time text into its row. A width of 80% of the display is
 * also computed at construction: a 1080-pixel display gives 1080 / 10 * 8 = 864.
 */
package com.mivovex.android.module.mine.adapter;

import android.content.Context;
import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.CommonAdapter;
import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.model.user.SysMsgData;

import java.util.List;

public class SysMsgAdapter extends CommonAdapter<SysMsgData.SysMsgItem> {

    Context mContext;
    public static final int TYPE_MORE = 100;
    int mWidth = 0;

    public SysMsgAdapter(Context context, int layoutid,
                         List<SysMsgData.SysMsgItem> list) {
        super(context, layoutid, list);

        mContext = context;


        mWidth = UIHelper.getDisplayWidth() / 10 * 8;
    }

    @Override
    protected void convert(ViewHolder holder, final SysMsgData.SysMsgItem detail, int position) {


        holder.setText(R.id.txt_good_name, detail.getContent());
        holder.setText(R.id.tv_time, detail.getCreateTimeStr());


        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
}
