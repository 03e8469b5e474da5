/*
 * Binds search results of one content kind into rows of the layout passed in. The type given at
 * construction chooses the image source, the title field and the type label. Every row, whatever
 * its kind, opens CourseDetailActivity with the item's id when tapped.
 */
package com.mivovex.android.module.common.adapter;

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
import com.mivovex.model.common_entity.SearchData;

import java.util.List;

public class SearchResultAdapter extends CommonAdapter<SearchData.SearchItem> {
    public static final int TYPE_MORE = 100;
    /**
     * Chooses the branch in convert: 1 labels rows as video, 2 as article and 3 as lesson plan.
     * Any other value leaves the row's image and texts unset, though the click handler is still
     * attached.
     */
    private int type;
    Context mContext;
    public SearchResultAdapter(Context context, int layoutId, List<SearchData.SearchItem> datas, int type) {
        super(context, layoutId, datas);
        this.type = type;
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final SearchData.SearchItem searchItem, final int position) {
        switch (type){
            case 1:
                // The thumbnail size is 90 by 54 dp, converted to pixels by UIHelper.dip2px. All
                // three branches use the same size.
                FrescoUtils.showThumb(UrlUtil.wrapImageByType(searchItem.getImage(), UrlUtil.TARGET_SMALL,
                        UIHelper.dip2px(90), UIHelper.dip2px(54)), ((SimpleDraweeView)holder.getView(R.id.img_good)));
                holder.setText(R.id.tv_type,"视频");
                holder.setText(R.id.txt_good_name,searchItem.getName());

                break;
            case 2:
                // Articles take their picture from getImageUrl and their title from getTitle, not
                // from getImage and getName.
                FrescoUtils.showThumb(UrlUtil.wrapImageByType(searchItem.getImageUrl(), UrlUtil.TARGET_SMALL,
                        UIHelper.dip2px(90), UIHelper.dip2px(54)), ((SimpleDraweeView)holder.getView(R.id.img_good)));
                holder.setText(R.id.tv_type,"文章");
                holder.setText(R.id.txt_good_name,searchItem.getTitle());
                break;

            case 3:
                // Lesson plans show the file name as the row title.
                FrescoUtils.showThumb(UrlUtil.wrapImageByType(searchItem.getImage(), UrlUtil.TARGET_SMALL,
                        UIHelper.dip2px(90), UIHelper.dip2px(54)), ((SimpleDraweeView)holder.getView(R.id.img_good)));
                holder.setText(R.id.txt_good_name,searchItem.getFileName());
                holder.setText(R.id.tv_type,"教案");

                break;
            default:
                break;

        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is converted to text before it is passed. The same detail screen opens
                // for every type.
                CourseDetailActivity.startMe(mContext,searchItem.getId()+"");
            }
        });

    }
}
