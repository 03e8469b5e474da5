/*
 * Binds course items into grid cells showing an image, name and subtitle; tapping a cell opens
 * that course's detail screen by its id.
 */
package com.mivovex.android.module.home.adapter;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.CommonAdapter;
import com.mivovex.android.base_adapter.ViewHolder;
import com.mivovex.android.module.courses.activity.CourseDetailActivity;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.android.utils.UrlUtil;
import com.mivovex.model.courses.CourseItem;

import java.util.List;

public class HomeGridModuleAdapter extends CommonAdapter<CourseItem> {
    public HomeGridModuleAdapter(Context context, List<CourseItem> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final CourseItem item, int position) {
        SimpleDraweeView image = (SimpleDraweeView) holder.getView(R.id.iv_module_image);
        // The image URL is wrapped before loading and requested at half the display width by 100dp
        // tall, e.g. 540px wide on a 1080px screen.
        FrescoUtils.showThumb(UrlUtil.wrapHttpURL(item.getImage()), image, UIHelper.getDisplayWidth() / 2, UIHelper.dip2px(100));
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_content, item.getSubtitle());
        // A new listener is set on every bind, so a recycled cell always opens the course it now
        // shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.startMe(mContext, item.getId());
            }
        });
    }
}
