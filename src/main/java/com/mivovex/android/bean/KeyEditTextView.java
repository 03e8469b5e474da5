/*
 * An EditText that sees back-key events before the input method handles them. On the release of
 * the back key it lets the base class act first, then notifies an optional listener registered
 * through the setter.
 */
package com.mivovex.android.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class KeyEditTextView extends EditText {
    /**
     * Stays null until setOnKeyBoardHideListener is called, which is why onKeyPreIme checks it
     * before use.
     */
    OnKeyBoardHideListener onKeyBoardHideListener;

    public KeyEditTextView(Context context) {
        super(context);
    }

    public KeyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release (ACTION_UP) of the back key is reported, so one back press fires the
        // listener once rather than on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            super.onKeyPreIme(keyCode, event);
            // The listener is notified only if one has been set.
            if (onKeyBoardHideListener != null) {
                onKeyBoardHideListener.onKeyHide(keyCode, event);
            }
            // Returning false leaves the event unconsumed, so normal dispatch of the back key
            // continues after the listener runs.
            return false;
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }

    /**
     * 注册软键盘监听器
     *
     * @param onKeyBoardHideListener
     */
    public void setOnKeyBoardHideListener(
            OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }

    public interface OnKeyBoardHideListener {
        void onKeyHide(int keyCode, KeyEvent event);
    }
}
