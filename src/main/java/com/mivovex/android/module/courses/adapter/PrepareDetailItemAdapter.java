/*
 * Binds each ImageBean's path into a SimpleDraweeView in a list-view row. It uses the
 * non-RecyclerView CommonAdapter, whose constructor takes the list before the layout id.
 */
package com.mivovex.android.module.courses.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.CommonAdapter;
import com.mivovex.android.base_adapter.ViewHolder;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.model.courses.CourseItem;

import java.util.List;

public class PrepareDetailItemAdapter extends CommonAdapter<CourseItem.ImageBean> {


    public PrepareDetailItemAdapter(Context context, int layoutid, List<CourseItem.ImageBean> list) {
        super(context, list, layoutid);
        // mContext is not declared in this class, so this assigns the base adapter's field.
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, CourseItem.ImageBean item, int position) {
        SimpleDraweeView imgContent = holder.getView(R.id.img_content);
        imgContent.setImageURI(item.getPath());
         	// The image URI is set first, then FrescoUtils.setControllerListener receives the same
         	// path and the full display width.
         	FrescoUtils.setControllerListener(imgContent, item.getPath(), UIHelper.getDisplayWidth() );
    }

 
}
