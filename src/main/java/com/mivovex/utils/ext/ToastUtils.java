/*
 * Shows a short toast built from the supertoast layout, with the message set in its
 * message_textview, placed at the bottom centre.
 */
package com.mivovex.utils.ext;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivovex.utils.R;

/**
 * 提示: supertoast 样式的 Toast, 显示在底部
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.supertoast, null);
        ((TextView) view.findViewById(R.id.message_textview)).setText(message);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The y offset is the toast_hover dimension converted to pixels, which lifts the toast
        // that far above the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                context.getResources().getDimensionPixelSize(R.dimen.toast_hover));
        toast.show();
    }
}
