/*
 * A RelativeLayout that loads an image from a URI through Fresco and uses it as its background,
 * optionally scaled to the view's size. setImageUri ignores empty URIs, closes any earlier request
 * and keeps the decoded bitmap in mBitmap. After setImageSizeByView, a background AsyncTask scales
 * that bitmap to the current view size before setting it; otherwise the bitmap is set directly.
 * Size changes after the first layout rescale the stored bitmap, and detaching cancels the task,
 * closing the request too in view-size mode.
 */
package com.mivovex.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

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
import com.mivovex.utils.ImageUtil;

public class BgRelativeLayout extends RelativeLayout {
    /**
     * Set once by setImageSizeByView and never cleared.
     */
    private boolean mImageSizeByView;
    /**
     * The last decoded bitmap, kept so it can be rescaled when the size changes.
     */
    private Bitmap mBitmap;
    /**
     * At most one scaling task is tracked; starting a new one cancels the previous one.
     */
    private MakeQrImageTask makeQrImageTask;

    public BgRelativeLayout(Context context) {
        super(context);
    }

    public BgRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BgRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Kept so that a new request, or detaching, can close the earlier one.
     */
    private DataSource<CloseableReference<CloseableImage>> dataSource;

    public void setImageUri(String uri) {
        // A null or empty URI returns without touching the current background or request.
        if(TextUtils.isEmpty(uri)){
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        if(getLayoutParams() != null && getLayoutParams().width > 0 && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(getLayoutParams().width, getLayoutParams().height));
        } else if(getLayoutParams() != null && getLayoutParams().width == LayoutParams.MATCH_PARENT && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(UIHelper.getDisplayWidth(), getLayoutParams().height));
        }
        ImageRequest imageRequest = builder.build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The previous request is closed before a new one starts, releasing its resources.
        if (dataSource != null && !dataSource.isClosed()) {
            dataSource.close();
        }
        dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    mBitmap = Utils.fromFresco(bitmap);
                    if (mImageSizeByView) {
                        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so an
                        // older task cannot set the background after this one.
                        if (makeQrImageTask != null) {
                            makeQrImageTask.cancel(true);
                        }
                        makeQrImageTask = new MakeQrImageTask();
                        makeQrImageTask.execute();
                    } else {
                        setBackgroundDrawable(new BitmapDrawable(getResources(), mBitmap));
                    }
                }
            }
            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    final class MakeQrImageTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // Reads mBitmap on the worker thread; when it is null or recycled, null is returned
            // and onPostExecute sets nothing.
            if (mBitmap == null || mBitmap.isRecycled()) {
                return null;
            }
            return createImageByView(mBitmap);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
            }
        }
    }

    @Nullable
    private Bitmap createImageByView(@Nullable Bitmap bitmap) {

        Bitmap drawBitmap = null;
        if (bitmap != null) {
            // The width and height are read when the task runs, so they are 0 before the first
            // layout.
            int viewWdith = getWidth();
            int viewHeight = getHeight();
            drawBitmap = ImageUtil.getScaleBitmap(bitmap, viewWdith, viewHeight, false);
        }

        return drawBitmap;
    }

    /**
     * Has effect only on bitmaps that arrive after the call.
     */
    public void setImageSizeByView() {
        mImageSizeByView = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldw is 0 on the first layout, which is skipped. This runs whether or not
        // setImageSizeByView was called, so after a resize a background set directly is replaced
        // by a scaled copy.
        if (oldw != 0 && mBitmap != null) {
            if (makeQrImageTask != null) {
                makeQrImageTask.cancel(true);
            }
            makeQrImageTask = new MakeQrImageTask();
            makeQrImageTask.execute();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (makeQrImageTask != null) {
            makeQrImageTask.cancel(true);
        }
        // Without view-size mode, the request stays open after detaching.
        if (mImageSizeByView && dataSource != null && !dataSource.isClosed()) {
            dataSource.close();
        }
        super.onDetachedFromWindow();
    }
}
