/*
 * Extends EditText so that a touch released over the right compound drawable counts as a tap on
 * that icon. On ACTION_UP the x position is compared with the icon's left edge; a hit turns
 * focusability off and calls the registered listener, while a release elsewhere turns it back on
 * and requests focus. Every event is then passed on to EditText's own handling.
 */
package com.mivovex.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class RightIconEditText extends EditText {

    /**
     * Index of the right drawable in the left, top, right, bottom array that getCompoundDrawables
     * returns.
     */
    final int DRAWABLE_RIGHT = 2;

    private OnRightIconClickListener onRightIconClickListener;

    public interface OnRightIconClickListener {
        public void onRightIconClick();
    }

    public RightIconEditText(Context context) {
        super(context);
    }

    public RightIconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightIconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClearContentClickListener(OnRightIconClickListener listener) {
        this.onRightIconClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
           Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
            if (drawableRight != null) {
                // The icon's left edge is the width minus the right padding minus the icon width.
                // For example, width 400, padding 16 and icon 48 give a hit for x >= 336. Only x
                // is checked.
                boolean isClean = (event.getX() >= getWidth() - getPaddingRight() - drawableRight
                        .getIntrinsicWidth());
                if (isClean) {
                    // 点击右侧图标时不获取焦点
                    setFocusableInTouchMode(false);
                    setFocusable(false);
                    if (onRightIconClickListener != null) {
                        onRightIconClickListener.onRightIconClick();
                    }
                } else {
                    // Turns focus back on, which an earlier icon tap had turned off.
                    setFocusable(true);
                    setFocusableInTouchMode(true);
                    requestFocus();

                }
            }
        }

        return super.onTouchEvent(event);
    }

}
