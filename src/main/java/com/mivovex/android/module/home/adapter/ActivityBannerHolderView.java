/*
 * Builds and fills the image pages of a ConvenientBanner carousel, one BannerBean per page. The
 * setters configure the corner radius, style, aspect ratio and height. createView reads the first
 * three to build a rounded SimpleDraweeView with a placeholder. UpdateUI later loads the banner
 * image into that same view at full display width and the configured height. createView reads its
 * settings when it runs, so the setters must be called before the banner asks for views.
 */
package com.mivovex.android.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.convenientbanner.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.android.utils.UrlUtil;
import com.mivovex.android.widget.IBannerListener;
import com.mivovex.model.home.BannerBean;

public class ActivityBannerHolderView implements Holder<BannerBean> {

    private SimpleDraweeView imageView;
    /**
     * -1 marks that no aspect ratio was set; createView applies the ratio only when the value
     * differs from this.
     */
    private float mRatio = -1;
    static IBannerListener listener2;
    /**
     * Target height in pixels for the image request in UpdateUI; it stays zero unless setHeight is
     * called.
     */
    private int height;
    private String style;
    private int cornerRadius;

    public ActivityBannerHolderView() {
    }

    @Override
    public View createView(Context context) {
        //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页

        imageView = new SimpleDraweeView(context);
        /**
         *  禁用硬件加速
         */
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.ic_default_adimage, ScalingUtils.ScaleType.FIT_XY);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        // cornerRadius is read here, so a radius set after the view is created does not reach it.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(cornerRadius);
        hierarchy.setRoundingParams(roundingParams);

        // Styles "1" and "2" get a 2dp inset on a transparent background; any other value,
        // including null, keeps the default look.
        if ("1".equals(style) || "2".equals(style)) {
            int padding = UIHelper.dip2px(2);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setPadding(padding, padding, padding, padding);
        }
        if (mRatio != -1) {
            imageView.setAspectRatio(mRatio);
        }

        return imageView;
    }

    @Override
    public void UpdateUI(Context context, final int position, final BannerBean data) {
        // Binds into the view made by the latest createView call on this holder, requesting the
        // image sized to the display width and the stored height.
        FrescoUtils.showThumb(
                UrlUtil.wrapImageByType(data.getImageUrl(), UrlUtil.TARGET_MIDDLE, UIHelper.getDisplayWidth(), height), imageView, UIHelper.getDisplayWidth(), height);
    }

    public static void setListener(IBannerListener l) {
        listener2 = l;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setAspectRatio(double aspectRatio) {
        this.mRatio = (float) aspectRatio;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
