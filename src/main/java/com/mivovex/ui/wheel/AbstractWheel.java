/*
 * Abstract base View for wheel widgets; it adds nothing itself and passes the context and XML
 * attributes to View.
 */
package com.mivovex.ui.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮控件基类，OnWheelChangedListener 等监听回调时传入发生变化的滚轮
 */
public abstract class AbstractWheel extends View {

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
