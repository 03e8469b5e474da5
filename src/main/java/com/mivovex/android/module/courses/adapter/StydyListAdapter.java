/*
 * Binds each StudyItem into a RecyclerView row with a thumbnail, a title, and a learning-progress
 * percentage shown both as text and on a ProgressBar. Progress is the ratio of amount to
 * allAmount, formatted to two decimals as a string and then turned into a whole percent. Clicking
 * a row opens the course detail screen for the item's cid.
 */
package com.mivovex.android.module.courses.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.CommonAdapter;
import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;
import com.mivovex.android.module.courses.activity.CourseDetailActivity;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.android.utils.UrlUtil;
import com.mivovex.model.courses.StudyListData;

import java.text.DecimalFormat;
import java.util.List;

public class StydyListAdapter extends CommonAdapter<StudyListData.StudyItem> {
    public static final int TYPE_MORE = 100;
    Context mContext;
    int mWidth = 0;

    public StydyListAdapter(Context context, int layoutid, List<StudyListData.StudyItem> list) {
        super(context, layoutid, list);
        mContext = context;
        mWidth = UIHelper.getDisplayWidth() / 10 * 8;
    }

    @Override
    protected void convert(ViewHolder holder, final StudyListData.StudyItem detail, int position) {
        FrescoUtils.showThumb(UrlUtil.wrapImageByType(detail.getImage(), UrlUtil.TARGET_SMALL, mWidth, mWidth),
                (SimpleDraweeView) holder.getView(R.id.img_good));

        holder.setText(R.id.txt_good_name, detail.getTitle());

        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progesss);

        String progress = "0";
        // When allAmount is 0 or less, the ratio is skipped and progress stays "0", which avoids
        // dividing by zero.
        if (detail.getAllAmount() > 0) {
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
            progress = df.format((float) detail.getAmount() / detail.getAllAmount());
        }
        if (!"0".equals(progress)) {
            // For amount 1 and allAmount 4, the string is "0.25", giving val 25 and "学习进度   25%".
            // An amount of 0 formats as "0.00", not "0", so it also takes this branch, with val 0.
            int val = (int) (Double.parseDouble(progress) * 100);
            holder.setText(R.id.txt_progress, "学习进度   " + val + "%");
            progressBar.setProgress(val);
        } else {
            holder.setText(R.id.txt_progress, "学习进度   " + progress + "%");
            progressBar.setProgress(0);
        }


        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.startMe(mContext, detail.getCid());
            }
        });
    }

}
