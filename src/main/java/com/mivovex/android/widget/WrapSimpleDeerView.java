/*
 * An ImageView that loads an image from a URL through Fresco's image pipeline and widens itself so
 * the bitmap keeps its aspect ratio at a given height. setImageUri builds a request, fetches the
 * decoded image and handles the bitmap on the UI thread. There the height comes from the layout
 * params, the current height, or a 15dp fallback. The width is computed from that height and
 * written into the layout params, or set as minimum and maximum width, before relayout and
 * display.
 */
package com.mivovex.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.android.utils.Utils;

/**
 * 按图片宽高比自适应宽度的 ImageView
 */

public class WrapSimpleDeerView extends ImageView {
    public WrapSimpleDeerView(Context context) {
        super(context);
    }

    public WrapSimpleDeerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapSimpleDeerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUri(String url) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        ImageRequest imageRequest = builder.build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // This view is passed as the caller context of the fetch.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        // The immediate UI-thread executor runs the callback on the main thread, where reading
        // layout params, requesting layout and setting the bitmap are allowed.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // A null or recycled bitmap cannot be measured or drawn, so the view is left
                // unchanged.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                int height = 0;
                if (getLayoutParams() != null) {
                    height = getLayoutParams().height;
                    // Negative values are MATCH_PARENT or WRAP_CONTENT constants, not pixel sizes,
                    // so the current laid-out height is used instead, or 15dp if the view has no
                    // height yet.
                    if (height < 0) {
                        height = getHeight() > 0 ? getHeight() : UIHelper.dip2px(15f);
                    }
                } else {
                    // Without layout params there is no declared height, so the 15dp fallback is
                    // converted to pixels.
                    height = UIHelper.dip2px(15f);
                }
                bitmap = Utils.fromFresco(bitmap);
                // The float cast keeps the ratio from truncating, e.g. height 45 with a 200×100
                // bitmap gives 45 * 200 / 100 = 90.
                int width = (int) ((float) height * bitmap.getWidth() / bitmap.getHeight());
                if (getLayoutParams() != null) {
                    getLayoutParams().width = width;
                } else {
                    // With no layout params to write to, pinning the minimum and maximum width to
                    // the same value fixes the width.
                    setMaxWidth(width);
                    setMinimumWidth(width);
                }
                requestLayout();
                setImageBitmap(bitmap);
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
