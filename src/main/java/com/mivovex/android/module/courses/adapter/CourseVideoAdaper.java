/*
 * Lists a course's videos by title, marking which one is playing and which are locked. The
 * adapter-wide isPay flag and each item's free and play fields decide the icons and text color on
 * every bind. Callers change them through setPay and setPlay and then refresh the list.
 */
package com.mivovex.android.module.courses.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.CommonAdapter;
import com.mivovex.android.base_adapter.ViewHolder;
import com.mivovex.model.courses.CourseItem;

import java.util.List;

/**
 * 课程列表Adapter
 */
public class CourseVideoAdaper extends CommonAdapter<CourseItem.VideoItem> {

    public CourseVideoAdaper(Context context, List<CourseItem.VideoItem> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public boolean isPay() {
        return isPay;
    }

    private boolean isPay = false;

    public void setPay(boolean pay) {
        isPay = pay;
    }

    @Override
    public void convert(ViewHolder holder, CourseItem.VideoItem item, int position) {
        TextView tvTitle = holder.getView(R.id.tv_tab_title);
        // A lock icon is added on the right only when the video is not free (free == 0) and the
        // course is unpaid; a paid course or a free video shows just the video icon.
        if (item.getFree() == 0 && !isPay) {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_unit_video)
                    , null, mContext.getResources().getDrawable(R.drawable.ic_unit_horizon_lock)
                    , null);
        } else {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_unit_video)
                    , null, null
                    , null);
        }
        tvTitle.setTextColor(item.isPlay() ? mContext.getResources().getColor(R.color.colorPrimary) : mContext.getResources().getColor(R.color.txt_t1));
        tvTitle.setText(item.getTitle());
    }

    /**
     * 设置当前播放视频
     *
     * @param position
     */
    public void setPlay(int position) {
        // Clearing every item first leaves exactly one video marked as playing. position must be a
        // valid index into mDatas, and the views are not refreshed here.
        for (CourseItem.VideoItem item : mDatas) {
            item.setPlay(false);
        }
        mDatas.get(position).setPlay(true);
    }

}
