/*
 * An ImageSpan that draws the span's text centred over a background picture fetched from a URL,
 * with a rounded placeholder shape until the picture arrives. The constructor builds the
 * placeholder, fixes the content width and the text size and colour, then starts a Fresco fetch
 * through setImageUri. When a bitmap arrives on the UI thread it becomes mDrawable, which
 * getDrawable prefers from then on, and the TextView is invalidated so getSize and draw run again.
 * The TextView is held through a SoftReference, and every use checks that it is still there.
 */
package com.mivovex.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.ref.SoftReference;

public class UrlBgImageSpan extends ImageSpan {

    float textY;
    float textboundhight;
    private int textSize = 20;
    private int color = Color.GRAY;
    private Drawable mDrawable;
    private SoftReference<TextView> mTv;
    private String mUrl;
    private int mContentWidth;

    public UrlBgImageSpan(TextView tv, String content, String url) {
        // super() must come first, so the placeholder is built by a static method from content and
        // tv before any field is set.
        super(getDefaultDrawable(content, tv));
        mTv = new SoftReference<>(tv);
        mContentWidth = getTextWidth(content, tv.getPaint());
        // An Integer tag on the TextView works as a minimum width: text measured at 30px plus 5dp
        // (10px at density 2) gives 40, and a tag of 60 raises it to 60.
        if(tv.getTag() != null && tv.getTag() instanceof Integer && (int)tv.getTag() > mContentWidth) {
            mContentWidth = (int) tv.getTag();
        }
        // Text size and colour are read once here, so later changes to the TextView do not reach
        // this span.
        this.textSize = (int) tv.getTextSize();
        this.color = tv.getTextColors().getDefaultColor();
        mUrl = url;
        setImageUri(mUrl);
    }


    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {

        Drawable d = getDrawable();
        Rect rect = d == null ? null : d.getBounds();

        //设置给定CharSequence中被此范围覆盖的文本范围的字体
        //计算文本的高度
        if (rect != null && fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            //计算文本高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // top and bottom add up to drHeight (less one when it is odd), so the line is exactly
            // as tall as the drawable. Example: drHeight 28 and fontHeight 40 give top 4 and
            // bottom 24, so ascent is -24 and descent is 4.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The advance width is the drawable's right bound, or 0 when there is no drawable.
        return rect == null ? 0 : rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {

        String content = text.subSequence(start, end).toString();
        Rect bounds = new Rect();
        // The shared paint is set to the captured size before measuring, so the measured bounds
        // match the text drawn below.
        paint.setTextSize(textSize);
        paint.getTextBounds(content, 0, content.length(), bounds);

        Drawable d = getDrawable();
        canvas.save();
        int transY = 0;
        // mVerticalAlignment comes from DynamicDrawableSpan; with baseline alignment the
        // background is lifted by the font descent.
        if (mVerticalAlignment == ImageSpan.ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        }
        canvas.translate(x, transY);
        try {
            // The bounds now span the line's top to bottom at mContentWidth. This replaces the
            // 14dp bounds set when the picture loaded, and getSize reads these bounds on its next
            // call.
            d.setBounds(0, top, mContentWidth, bottom);
            d.draw(canvas);
        } catch (Exception e) {
            // When drawing throws, the picture is requested again, but only while the TextView is
            // still referenced.
            if(mTv.get() != null) {
                setImageUri(mUrl);
            }
            e.printStackTrace();
        }
        canvas.restore();

        paint.setColor(color);
        //绘制文本
        //计算文本y
        Rect rect = this.getDrawable().getBounds();    //获得背景方块

        // Centring example: rect width 60 and x 100 give a centre of 130, and text 30 wide then
        // starts at textX 115.
        float rectXAlignMiddleX = rect.width() / 2 + x;

        float textX = rectXAlignMiddleX - bounds.width()/2;

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float topY = fontMetrics.top;
        float bottomY = fontMetrics.bottom;

        // This puts the baseline so that the glyph box is centred on the rect. Example: centerY
        // 30, top -40 and bottom 10 give 30 + 20 - 5 - 1 = 44.
        float textY = rect.centerY() - topY / 2 - bottomY / 2 - 1;

        canvas.drawText(content, textX, textY, paint);
    }

    private void setImageUri(String uri) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        ImageRequest imageRequest = builder.build();

        final ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The span is passed as the caller context of the request.
        final DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);

        // Results are delivered through UiThreadImmediateExecutorService, so the drawable and the
        // invalidate are handled on the UI thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    Bitmap tmp = Utils.fromFresco(bitmap);
                    mDrawable = mTv.get() != null ? new BitmapDrawable(mTv.get().getResources(), tmp) : new BitmapDrawable(tmp);
                    // The loaded picture gets the placeholder's 14dp height and the content width.
                    int dip2px = UIHelper.dip2px(14.0F);
                    mDrawable.setBounds(0, 0, mContentWidth, dip2px);
                    if (mTv.get() != null) {
                        mTv.get().invalidate();
                    }
                }
            }

            // A failed load is ignored, so the placeholder stays.
            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable != null ? mDrawable : super.getDrawable();
    }

    // Rounded placeholder background sized to the text width (or the view's Integer tag, if larger)
    public static Drawable getDefaultDrawable(String content, TextView tv) {
        //创建背景方块形
        float r = 8f;
        // Eight radii, an x and a y for each of the four corners.
        float[] outR = new float[]{r, r, r, r, r, r, r, r};
        // Null inset and inner radii make a filled shape, not a ring.
        RectF inserts = null;
        float[] inR = null;
        RoundRectShape rr = new RoundRectShape(outR, inserts, inR);

        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(0xfff3f3f3);
        drawable.setIntrinsicHeight(UIHelper.dip2px(14.0F));

        Rect bounds = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(tv.getTextSize());
        paint.getTextBounds(content, 0, content.length(), bounds);
        // This adds the same 5dp padding as getTextWidth, but measures with a fresh Paint set only
        // to the view's text size.
        int width = bounds.width() + UIHelper.dip2px(5);
        if(tv.getTag() != null && tv.getTag() instanceof Integer && (int)tv.getTag() > width) {
            width = (int) tv.getTag();
        }
        drawable.setIntrinsicWidth(width);
        drawable.setBounds(0, 0, width, UIHelper.dip2px(14.0F));
        return drawable;
    }

    /**
     * Returns the text width measured with the given paint, plus 5dp.
     */
    public int getTextWidth(String content, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(content, 0, content.length(), bounds);
        return bounds.width() + UIHelper.dip2px(5);
    }
}
