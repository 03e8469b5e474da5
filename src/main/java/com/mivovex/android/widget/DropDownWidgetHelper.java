/*
 * Shows a full-width overlay inside a parent ViewGroup, starting just below an anchor view, with
 * the caller's content at its top and the dim area reporting taps through the Callback. show and
 * dismiss flip mDismissed and add or remove one reused container, optionally with a fade that
 * reports its start and end. Call setContentView and setAnchor before show, because the anchor
 * offset is measured only when show runs.
 */
package com.mivovex.android.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * 在 topParent 中弹出的下拉浮层：内容显示在锚点 view 下方，其下的区域蒙灰，
 * 点击内容以外的蒙灰区域回调 onClickedOutside
 */
public class DropDownWidgetHelper {

    /**
     * Receives fade start and end, and taps on the dim area; each notification is skipped while no
     * callback is set.
     */
    public interface Callback {
        void onAnimationStart();

        void onAnimationEnd();

        void onClickedOutside();
    }

    private final ViewGroup mTopParent;
    private final FrameLayout mContainer;
    private View mAnchor;
    private Callback mCallback;
    /**
     * Starts true so the first show is allowed; show and dismiss both return early when the state
     * already matches the request.
     */
    private boolean mDismissed = true;

    public DropDownWidgetHelper(ViewGroup topParent) {
        mTopParent = topParent;
        // One container is created here and reused by every show; it sits outside the view tree
        // until show adds it.
        mContainer = new FrameLayout(topParent.getContext());
        mContainer.setBackgroundColor(0x66000000);
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onClickedOutside();
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setContentView(View contentView) {
        // 内容自己消费点击，不会被当成点击外部
        contentView.setClickable(true);
        // Only one content view is kept, so setting a new one replaces the previous one.
        mContainer.removeAllViews();
        mContainer.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setAnchor(View anchor) {
        mAnchor = anchor;
    }

    public boolean isDismissed() {
        return mDismissed;
    }

    public void show(boolean animate) {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (mAnchor != null) {
            int[] anchor = new int[2];
            int[] parent = new int[2];
            mAnchor.getLocationInWindow(anchor);
            mTopParent.getLocationInWindow(parent);
            // Offsets are in window coordinates: an anchor at top 300 with height 100 inside a
            // parent at top 80 gives a top margin of 320, so the overlay starts at the anchor's
            // bottom edge. Without an anchor the margin stays 0 and the overlay covers the whole
            // parent.
            params.topMargin = anchor[1] + mAnchor.getHeight() - parent[1];
        }
        // Cancels any running fade and detaches the container, so it can be added again with the
        // freshly computed layout params.
        mContainer.clearAnimation();
        if (mContainer.getParent() != null) {
            mTopParent.removeView(mContainer);
        }
        mTopParent.addView(mContainer, params);
        if (animate) {
            animate(0, 1, false);
        }
    }

    public void dismiss(boolean animate) {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (animate) {
            animate(1, 0, true);
        } else {
            mTopParent.removeView(mContainer);
        }
    }

    private void animate(float from, float to, final boolean removeAtEnd) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mCallback != null) {
                    mCallback.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Checking mDismissed skips the removal when show ran again before the fade-out
                // finished.
                if (removeAtEnd && mDismissed) {
                    mTopParent.removeView(mContainer);
                }
                if (mCallback != null) {
                    mCallback.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContainer.startAnimation(animation);
    }
}
