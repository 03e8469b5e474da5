/*
 * A TextView used as a 60-second resend countdown button. start runs a CountDownTimer that ticks
 * once per second, shows the remaining seconds with an S suffix, disables the view and shows the
 * grey background. onFinish and cancel re-enable it with the normal background and a retry text,
 * each with its own wording. init builds a ColorStateList so the text colour follows the enabled
 * state, and detaching from the window cancels the timer.
 */
package com.mivovex.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivovex.widget.R;

/**
 * 倒计时textview
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class CountDownTextView extends TextView {

    /**
     * In seconds; the timer below runs 1000 * 60 = 60000 ms with a 1000 ms tick.
     */
    final int TOTAL_TIME = 60;
    private CountDownTimer mTimer = new CountDownTimer(1000 * TOTAL_TIME, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 59500 ms left shows "59S".
            CountDownTextView.this.setText((millisUntilFinished / 1000) + "S");
            // Disabling the view on every tick keeps it from being tapped again and turns the text
            // to the disabled colour.
            CountDownTextView.this.setEnabled(false);
            setBackground(getResources().getDrawable(R.drawable.bg_lonin_buttonhui));
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onFinish() {
            // A natural finish shows this text, while cancel shows a different one.
            CountDownTextView.this.setText("重新获取");
            CountDownTextView.this.setEnabled(true);
            setBackground(getResources().getDrawable(R.drawable.bg_lonin_button));

        }
    };

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setEnabled(true);
        //可以根据需求来定
        setTextColor(createColorStateList(Color.parseColor("#AEAEAE"), Color.parseColor("#EC6941")));
        // onFinish and cancel restore this background, replacing the grey tick background after the
        // countdown ends.
        setBackground(getResources().getDrawable(R.drawable.bg_lonin_button));

    }

    public void start() {
        // Calling start again while a countdown is running restarts it from 60 seconds.
        mTimer.start();
    }

    public void cancel() {
        mTimer.cancel();
        // Cancelling resets the text, enabled state and background right away instead of waiting
        // for onFinish.
        setText("点击重新发送");
        CountDownTextView.this.setEnabled(true);
        setBackground(getResources().getDrawable(R.drawable.bg_lonin_button));
    }

    @Override
    protected void onDetachedFromWindow() {
        //倒计时还没结束时先取消
        this.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * 动态创建颜色选择器
     * 只有Enable 和非Enable ,可以自己扩展其他状态颜色
     */
    private ColorStateList createColorStateList(int normal, int enable) {
        // ColorStateList uses the first matching state set, so enabled views get #EC6941. The
        // empty set matches everything else, so disabled views get #AEAEAE.
        int[] colors = new int[]{enable, normal};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_enabled};
        states[1] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }
}
