/*
 * Supplies banner pages for ConvenientBanner. createView builds a SimpleDraweeView with a
 * stretched placeholder, and UpdateUI loads the bean's picture URL sized to the display width and
 * the set height.
 */
package com.mivovex.android.utils;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.model.basic_entity.ActivityBean;

public class BannerImageV2HolderView implements Holder<ActivityBean> {
    private SimpleDraweeView imageView;
    private int height;
    /**
     * -1 means no ratio; setAspectRatio must be called before createView for the ratio to reach
     * the view.
     */
    private float mRatio = -1;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        GenericDraweeHierarchy roundingParams = imageView.getHierarchy();
        roundingParams.setPlaceholderImage(R.drawable.ic_default_adimage, ScalingUtils.ScaleType.FIT_XY);
        roundingParams.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        if (mRatio != -1)
            imageView.setAspectRatio(mRatio);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, ActivityBean data) {
        // height is 0 until setHeight is called, and that 0 is then passed to both the URL wrapper
        // and showThumb.
        FrescoUtils.showThumb(UrlUtil.wrapImageByType(data.getActPicUrl(), UrlUtil.TARGET_MIDDLE, UIHelper.getDisplayWidth(), height), imageView, UIHelper.getDisplayWidth(), height);
    }

    public void setHeight(int h) {
        this.height = h;
    }

    public void setAspectRatio(double ratio) {
        this.mRatio = (float) ratio;
    }
}
