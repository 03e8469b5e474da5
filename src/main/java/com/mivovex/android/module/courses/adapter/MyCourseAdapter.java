/*
 * Binds each CourseItem into a RecyclerView row showing a thumbnail, name, remark, the regular
 * price struck through beside the VIP price, and a play count. Both prices are passed to
 * StringUtils.convertPriceSame as strings, together with a yen sign. Clicking a row opens the
 * course detail screen for that item's id.
 */
package com.mivovex.android.module.courses.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.CommonAdapter;
import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;
import com.mivovex.android.module.courses.activity.CourseDetailActivity;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.android.utils.UrlUtil;
import com.mivovex.model.courses.CourseItem;
import com.mivovex.utils.ext.StringUtils;

import java.util.List;

public class MyCourseAdapter extends CommonAdapter<CourseItem> {
    public static final int TYPE_MORE = 100;
    Context mContext;
    int mWidth = 0;

    public MyCourseAdapter(Context context, int layoutid, List<CourseItem> list) {
        super(context, layoutid, list);
        mContext = context;
        // With integer math, 1080 / 10 * 8 = 864 pixels, which is used as both thumbnail
        // dimensions.
        mWidth = UIHelper.getDisplayWidth() / 10 * 8;
    }

    @Override
    protected void convert(ViewHolder holder, final CourseItem detail, int position) {
        FrescoUtils.showThumb(UrlUtil.wrapImageByType(detail.getImage(), UrlUtil.TARGET_SMALL, mWidth, mWidth),
         (SimpleDraweeView) holder.getView(R.id.img_good));
        holder.setText(R.id.txt_good_name, detail.getName());
        holder.setText(R.id.tv_content, detail.getRemark());

        holder.setText(R.id.tv_oldprice, StringUtils.convertPriceSame(detail.getPrice() + "", "¥"));

        TextView textView = (TextView) holder.getView(R.id.tv_oldprice);
        textView.getPaint().setAntiAlias(true);// 抗锯齿
        // setFlags replaces the paint's whole flag set, so anti-aliasing is OR'd in here alongside
        // the strike-through; otherwise it would be cleared.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        holder.setText(R.id.tv_price, StringUtils.convertPriceSame(detail.getVipPrice() + "", "¥"));
        // A course with 12 plays shows "播放12次".
        holder.setText(R.id.tv_list_play, "播放" + detail.getTimes() + "次");


        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.startMe(mContext, detail.getId());
            }
        });
    }

}
