/*
 * Fills a RecyclerView row for each comment with the author's avatar, nickname, text, time string
 * and a star rating. The avatar size comes from the same screen-width rule as the course adapters
 * and is fixed at construction. Rows are made clickable, but the click does nothing.
 */
package com.mivovex.android.module.courses.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.CommonAdapter;
import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.android.utils.UrlUtil;
import com.mivovex.model.courses.CommentData;

import java.util.List;

public class CommentListAdapter extends CommonAdapter<CommentData.CommentItem> {
    public static final int TYPE_MORE = 100;
    Context mContext;
    int mWidth = 0;

    public CommentListAdapter(Context context, int layoutid, List<CommentData.CommentItem> list) {
        super(context, layoutid, list);
        mContext = context;
        // The division truncates before the multiply, so 1080 pixels gives 1080 / 10 * 8 = 864.
        mWidth = UIHelper.getDisplayWidth() / 10 * 8;
    }

    @Override
    protected void convert(ViewHolder holder, CommentData.CommentItem detail, int position) {
        FrescoUtils.showThumb(UrlUtil.wrapImageByType(detail.getHeadImage(), UrlUtil.TARGET_SMALL, mWidth, mWidth),
                (SimpleDraweeView) holder.getView(R.id.img_header));
        holder.setText(R.id.tv_name, detail.getNickName());
        holder.setText(R.id.tv_content, detail.getContent());
        holder.setText(R.id.tv_time, detail.getCreateTimeStr());

        RatingBar ratingBar = (RatingBar) holder.getView(R.id.rtbar);
        // The score is cast to float because RatingBar takes a float rating.
        ratingBar.setRating((float) detail.getScore());

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}
