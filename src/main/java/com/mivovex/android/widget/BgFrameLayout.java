/*
 * A FrameLayout that loads an image from a URI through Fresco's image pipeline and sets the
 * decoded bitmap as its background. Before decoding, the request is given a resize hint taken from
 * the layout params when they give a usable size. The bitmap is delivered on the UI thread. A
 * failed load leaves the current background as it is.
 */
package com.mivovex.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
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

public class BgFrameLayout extends FrameLayout {
    public BgFrameLayout(Context context) {
        super(context);
    }

    public BgFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BgFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUri(String uri) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        // A fixed size such as 300x200 becomes ResizeOptions(300, 200); wrap_content (-2) in
        // either dimension gives no hint.
        if(getLayoutParams() != null && getLayoutParams().width > 0 && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(getLayoutParams().width, getLayoutParams().height));
        } else if(getLayoutParams() != null && getLayoutParams().width == LayoutParams.MATCH_PARENT && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(UIHelper.getDisplayWidth(), getLayoutParams().height));
        }
        ImageRequest imageRequest = builder.build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The view is passed as the caller context of the request.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                        // Null or recycled bitmaps are skipped, so only a usable bitmap replaces
                        // the background.
                        setBackgroundDrawable(new BitmapDrawable(getResources(), Utils.fromFresco(bitmap)));
                }
            }
            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
