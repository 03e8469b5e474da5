/*
 * Detects the soft keyboard opening and closing by checking the window's visible height on every
 * global layout pass of the activity's decor view. The first pass records a baseline height. Each
 * later pass compares the new height with the baseline, reports a drop or rise of more than 200
 * px, and then makes the new height the baseline.
 */
package com.mivovex.android.bean;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出、收起：窗口可见高度减少超过 200px 视为弹出，恢复视为收起
 */
public class SoftKeyBoardListener {
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View mRootView;
    private final OnSoftKeyBoardChangeListener mListener;
    private int mVisibleHeight;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        mRootView = activity.getWindow().getDecorView();
        mListener = listener;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                mRootView.getWindowVisibleDisplayFrame(rect);
                int height = rect.height();
                // Zero means no baseline yet, so the first pass only records one. For example,
                // 1800 then 1000 calls keyBoardShow(800); a change of 200 or less fires nothing
                // and keeps the baseline.
                if (mVisibleHeight == 0) {
                    mVisibleHeight = height;
                } else if (mVisibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                    mListener.keyBoardShow(mVisibleHeight - height);
                    mVisibleHeight = height;
                } else if (height - mVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    mListener.keyBoardHide(height - mVisibleHeight);
                    mVisibleHeight = height;
                }
            }
        });
    }

    /**
     * The registered layout listener keeps the new instance reachable, so the caller need not hold
     * it.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
