/*
 * Binds each CourseItem into a RecyclerView row with a thumbnail, the course name and a row click
 * that opens that course's detail screen. The thumbnail is requested as a square whose side comes
 * from the screen width, computed once in the constructor and reused for every row.
 */
package com.mivovex.android.module.courses.adapter;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.CommonAdapter;
import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;
import com.mivovex.android.module.courses.activity.CourseDetailActivity;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.android.utils.UrlUtil;
import com.mivovex.model.courses.CourseItem;

import java.util.List;

public class BuyAdapter extends CommonAdapter<CourseItem> {
    public static final int TYPE_MORE = 100;
    Context mContext;
    int mWidth = 0;

    public BuyAdapter(Context context, int layoutid, List<CourseItem> list) {
        super(context, layoutid, list);
        mContext = context;
        // Integer division runs before the multiply, so a 1080-pixel screen gives 108 * 8 = 864,
        // and any width from 1080 to 1089 gives the same value.
        mWidth = UIHelper.getDisplayWidth() / 10 * 8;
    }

    @Override
    protected void convert(ViewHolder holder, final CourseItem detail, int position) {
        FrescoUtils.showThumb(UrlUtil.wrapImageByType(detail.getImage(), UrlUtil.TARGET_SMALL, mWidth, mWidth), (SimpleDraweeView) holder.getView(R.id.img_good));

        holder.setText(R.id.txt_good_name, detail.getName());

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.startMe(mContext,detail.getId());
            }
        });
    }

}
