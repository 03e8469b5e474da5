/*
 * Binds each article bean to a list row: a thumbnail sized from the screen width, the title,
 * remark and read count. Tapping anywhere on the row opens the article's detail page in
 * ShowHtml5Activity. The width is computed once in the constructor, and tid, set from outside, is
 * passed along on every click.
 */
package com.mivovex.android.module.article.adapter;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.CommonAdapter;
import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;
import com.mivovex.android.module.common.ShowHtml5Activity;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.android.utils.UrlUtil;
import com.mivovex.model.home.HomeArticleData;

import java.util.List;

/**
 * 公众号文章适配器
 */

public class ActivityArticleAdapter extends CommonAdapter<HomeArticleData.HomeArticleBean> {

    public static final int TYPE_MORE = 100;

    int mWidth = 0;
    Context mContext;
    private String tid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public ActivityArticleAdapter(Context context, int layoutid, List<HomeArticleData.HomeArticleBean> list) {
        super(context, layoutid, list);
        mContext = context;
        // Integer division runs before the multiply, so a 1080-pixel display gives 1080 / 10 =
        // 108, then 108 * 8 = 864; that value is used for both image dimensions.
        mWidth = UIHelper.getDisplayWidth() / 10 * 8;

    }

    @Override
    protected void convert(ViewHolder holder, final HomeArticleData.HomeArticleBean detail, int position) {
        FrescoUtils.showThumb(UrlUtil.wrapImageByType(detail.getImageUrl(), UrlUtil.TARGET_SMALL, mWidth, mWidth), (SimpleDraweeView) holder.getView(R.id.img_good));
        holder.setText(R.id.txt_good_name, detail.getTitle());
        holder.setText(R.id.tv_goodnum, detail.getRemark());
        holder.setText(R.id.tv_seenum, detail.getReadNum());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads tid when the row is clicked, not when it is bound, so a later
                // setTid also affects rows already on screen.
                ShowHtml5Activity.startMe(mContext, detail.getTitle(), "https://api.sample-host.example:8443/user/content_detail.do?id=" + detail.getId(), detail.getImageUrl(), true, tid);
            }
        });


    }


}
