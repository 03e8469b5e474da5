/*
 * Draws a full-width, 10dp-tall gap between home sections, filled with a flat light colour until
 * setBackgroundImgUrl swaps in an image. The image is fetched and decoded through Fresco's image
 * pipeline. It is resized from the current layout params when they give a usable size, and applied
 * on the UI thread when the bitmap arrives.
 */
package com.mivovex.android.module.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.android.utils.Utils;

/**
 * 首页 分隔用的空白视图，可设置背景图片
 */

public class SpaceView extends View {

    public SpaceView(Context context) {
        super(context);
        initLayout();
    }

    public SpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public SpaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        int titleHeight = UIHelper.dip2px(10);
        // FrameLayout params of MATCH_PARENT × 10dp; setBackgroundImgUrl reads these back to
        // choose a decode size.
        FrameLayout.LayoutParams bannerLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, titleHeight);
        setBackgroundColor(Color.parseColor("#f7f7fa"));
        this.setLayoutParams(bannerLP);
    }

    /**
     * uri must be non-null, because Uri.parse throws on null. Each call starts a new request, and
     * every successful result replaces the background.
     */
    public void setBackgroundImgUrl(String uri){
        ImageRequestBuilder build = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        // When both width and height are positive, a resize to exactly that size is requested. The
        // default params from initLayout instead take the second branch, giving display width ×
        // 10dp in px. WRAP_CONTENT or missing params request no resize.
        if (getLayoutParams() != null && getLayoutParams().width > 0 && getLayoutParams().height > 0) {
            build.setResizeOptions(new ResizeOptions(getLayoutParams().width, getLayoutParams().height));
        }else if(getLayoutParams() != null && getLayoutParams().width ==FrameLayout.LayoutParams.MATCH_PARENT && getLayoutParams().height > 0){
            build.setResizeOptions(new ResizeOptions(UIHelper.getDisplayWidth(), getLayoutParams().height));
        }
        ImageRequest imageRequest = build.build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        // Results are delivered on the UI thread through UiThreadImmediateExecutorService, so
        // setBackgroundDrawable can be called directly inside the callback.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(final Bitmap bitmap) {
                // A null or recycled bitmap is ignored, and the current background stays.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                setBackgroundDrawable(new BitmapDrawable(getResources(), Utils.fromFresco(bitmap)));
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
