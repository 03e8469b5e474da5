/*
 * Binds collected course items into a RecyclerView list. The constructor fixes a thumbnail size
 * once, and convert loads each item's image at that size, shows its name and opens the course
 * detail screen on tap.
 */
package com.mivovex.android.module.mine.adapter;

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
import com.mivovex.model.user.CollectionData;

import java.util.List;

public class CollectionAdapter extends CommonAdapter<CollectionData.CollectionItem> {

    Context mContext;
    public static final int TYPE_MORE = 100;
    int mWidth = 0;

    public CollectionAdapter(Context context, int layoutid,
                             List<CollectionData.CollectionItem> list) {
        super(context, layoutid, list);

        mContext = context;


        // Integer division runs first: a 1080-pixel display gives 1080 / 10 = 108, and 108 * 8 =
        // 864, which is 80% of the width rounded down to a multiple of 8.
        mWidth = UIHelper.getDisplayWidth() / 10 * 8;
    }

    @Override
    protected void convert(ViewHolder holder, final CollectionData.CollectionItem detail, int position) {

        FrescoUtils.showThumb(
                UrlUtil.wrapImageByType(detail.getResourceImage(),
                        UrlUtil.TARGET_SMALL, mWidth, mWidth),
                (SimpleDraweeView) holder.getView(R.id.img_good));
        holder.setText(R.id.txt_good_name, detail.getResourceName());


        // The listener is replaced on every bind, so the captured item always matches the row's
        // current data even when the view is recycled.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CourseDetailActivity.startMe(mContext, detail.getResourceId());

            }
        });

    }
}
