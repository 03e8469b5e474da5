/*
 * Draws a horizontal progress track with a money label below it. onDraw lays the track 60dp plus
 * 3dp in from each side, at a quarter of the view height. It draws the full track in pink with
 * white end dots, draws the completed part in a lighter colour in proportion to mProgress (a
 * percentage), and puts a dot bitmap at the end of that part. The two-colour label is centred near
 * the progress end and kept from starting left of the padding or running past the right edge.
 * setProgress and setContent supply the state, and only the progress is saved and restored across
 * instance-state changes.
 */
package com.mivovex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.mivovex.widget.R;

/**
 * 进度条
 */
public class MyIndicatorView extends View {
    public MyIndicatorView(Context context) {
        super(context);
        init();
    }

    public MyIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private Paint mWhitePaint;//白色背景画笔
    private Paint mNormalPaint;//默认未完成进度画笔
    private Paint mProgressPaint;//完成进度画笔
    private Paint mTextPaint;//文字画笔
    /**
     * A percentage, 50 by default. onDraw divides it by 100 to get the filled share of the track.
     */
    private float mProgress = 50;
    private Bitmap dot;

    private String currentText = "";//当前值文字
    private String totalText = "";//全额文字

    public void init() {
        mWhitePaint = new Paint();
        mWhitePaint.setColor(Color.WHITE);
        mWhitePaint.setStrokeWidth(dp2px(2));
        mWhitePaint.setStyle(Paint.Style.FILL);
        mWhitePaint.setAntiAlias(true);

        mNormalPaint = new Paint();
        mNormalPaint.setColor(Color.rgb(254, 133, 138));
        mNormalPaint.setStrokeWidth(dp2px(2));
        mNormalPaint.setStyle(Paint.Style.FILL);
        mNormalPaint.setAntiAlias(true);

        mProgressPaint = new Paint();
        mProgressPaint.setColor(Color.rgb(255, 206, 208));
        mProgressPaint.setStrokeWidth(dp2px(2));
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(dp2px(12));
        mTextPaint.setStrokeWidth(dp2px(2));
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);

        // The bitmap is decoded once, here, and onDraw centres it on the end of the completed
        // segment on every draw.
        dot = BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer division: at height 200 the track sits at y = 50, and the text baseline at 150
        // plus 5dp.
        int y = getHeight() / 4;//圆心Y坐标
        int newY = getHeight() / 4 * 3 + dp2px(5);//文字Y坐标
        float padding = dp2px(60f);

        // The track ends 3dp inside the padding. This equals the end-dot radius, so the edge of
        // each dot lies on the padding line.
        float startX = padding + dp2px(3);
        float endX = getMeasuredWidth() - dp2px(3) - padding;

        //画默认进度条
        canvas.drawLine(startX, y, getMeasuredWidth() - dp2px(3) - padding, y, mNormalPaint);
        canvas.drawCircle(startX, y, dp2px(3), mWhitePaint);
        canvas.drawCircle(endX, y, dp2px(3), mWhitePaint);

        //画完成进度条
        float pWidth = mProgress / 100 * (getMeasuredWidth() - dp2px(6) - padding * 2);
        canvas.drawLine(startX, y, startX + pWidth, y, mProgressPaint);

        //画对应的文字
        float textWidth = mTextPaint.measureText(currentText + totalText);
        // Centres the whole label on padding + pWidth. It is then clamped first to the left
        // padding and then to the right edge, so the right clamp wins when both apply.
        float startNewX = padding + pWidth - textWidth / 2;
        if (startNewX < padding) {
            startNewX = padding;
        }
        if ((getMeasuredWidth() - textWidth) < startNewX) {
            startNewX = getMeasuredWidth() - textWidth;
        }
        // Only positive progress draws the dot bitmap. The text drawing is the same in this branch
        // and the next.
        if (mProgress > 0) {
            canvas.drawBitmap(dot, startX + pWidth - dot.getWidth() / 2, y - dot.getHeight() / 2, mTextPaint);
            // The paint is left in the total-text colour after each draw, so white must be set
            // again before the current value is drawn.
            mTextPaint.setColor(Color.WHITE);
            canvas.drawText(currentText, startNewX, newY, mTextPaint);
            mTextPaint.setColor(0xffffcfd0);
            // Measures only the current value, so that the total text starts right where the
            // current value ends.
            textWidth = mTextPaint.measureText(currentText);
            canvas.drawText(totalText, startNewX + textWidth, newY, mTextPaint);

        }
        if (mProgress <= 0) {
            mTextPaint.setColor(Color.WHITE);
            canvas.drawText(currentText, startNewX, newY, mTextPaint);
            mTextPaint.setColor(0xffffcfd0);
            textWidth = mTextPaint.measureText(currentText);
            canvas.drawText(totalText, startNewX + textWidth, newY, mTextPaint);
        }

        // Only exactly 100 triggers this. The right end dot is then painted over in the completed
        // colour, so the full bar looks joined up.
        if (mProgress == 100) {
            canvas.drawCircle(getMeasuredWidth() - padding - dp2px(3), y, dp2px(3), mProgressPaint);
        }
    }


    public float getProgress() {
        return mProgress;
    }

    /**
     * postInvalidate schedules the redraw, so this setter may also be called from a thread other
     * than the UI thread.
     */
    public void setProgress(float progress) {
        this.mProgress = progress;
        //重绘界面
        postInvalidate();
    }

    private String drawContent = "";

    /**
     * Adds the yen prefix, so "50" and "100" become "¥ 50" and "/¥ 100". It does not redraw; the
     * new text shows on the next draw.
     */
    public void setContent(String current, String all) {
        currentText = "¥ " + current;
        totalText = "/¥ " + all;
        drawContent = "¥" + current + "/" + "¥" + all;
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 2dp at density
     * 2.625 gives 5.75, which becomes 5.
     */
    private int dp2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Wraps the parent state and the progress in a Bundle. The text set by setContent is not part
     * of it.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        //将进度保存到 Bundle 中
        bundle.putFloat("progress", this.mProgress);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        // Anything that is not a Bundle is passed to the parent unchanged.
        Parcelable superState = parcelable;
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            this.mProgress = bundle.getFloat("progress");
            superState = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(superState);
    }

}
