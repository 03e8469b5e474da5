/*
 * Shows a single message TextView as the dialog content. The factory sets the title and message,
 * and the other setters restyle that same view after construction.
 */
package com.mivovex.android.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.mivovex.android.R;

/**
 * 文字提示对话框
 */
public class TipDialog extends BaseDialog {

    private TextView mTvMessage;

    public TipDialog(Context context) {
        super(context);
        // The root of dialog_tip is cast to TextView, so that layout's root must be a TextView.
        mTvMessage = (TextView) View.inflate(context, R.layout.dialog_tip, null);
        setContent(mTvMessage);
    }

    public static TipDialog createTipDialog(Context context, String title, String message) {
        TipDialog dialog = new TipDialog(context);
        dialog.setTitleText(title);
        dialog.setMessage(message);
        return dialog;
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    public void setTextColor(int color) {
        mTvMessage.setTextColor(color);
    }

    /** 单位 sp */
    public void setTextSize(float size) {
        // Using sp makes the size follow the user's font-scale setting.
        mTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextBold() {
        // Replaces the whole typeface with the default bold one, so any custom font set earlier is
        // lost.
        mTvMessage.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
