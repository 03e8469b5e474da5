/*
 * A ScrollView that reports its vertical offset through Callbacks and decides which vertical drags
 * to take from its children. setTopHeight gives the height of a top header. Horizontal drags are
 * left to children, and vertical ones depend on an optional CanInterceptListener and on whether
 * the header has scrolled fully out. When the finger lifts, the view snaps to exactly the header
 * height if it is within 25dp of it or beyond it.
 */
package com.mivovex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

	private Callbacks mCallbacks;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mDis = getContext().getResources().getDisplayMetrics();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mCallbacks != null) {
			mCallbacks.onScrollChanged(t);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:

			break;
		case MotionEvent.ACTION_UP:
			// Example at density 3 with mTopHeight 600: the threshold is 525. A release at scrollY
			// 530, or at 800, both snap the view to 600.
			if (getScrollY() > mTopHeight - 25 * mDis.density) {
				scrollTo(0, mTopHeight);
			}
			break;

		default:
			break;
		}
		boolean result = false;
		// Any exception from the parent's touch handling is caught, and the event is then reported
		// as not handled.
		try {
			result = super.onTouchEvent(ev);
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}

	public void setCallbacks(Callbacks listener) {
		mCallbacks = listener;
	}

	public interface Callbacks {
		public void onScrollChanged(int scrollY);
	}

	/**
	 * This value is passed to isCanIntercept on every qualifying move.
	 */
	private int mPosition = 0;
	private int mLastYInterceptY = 0;
	private int mLastXInterceptX = 0;

	private CanInterceptListener mCanInterceptListener;// 是否拦截事件的回调接口
	private int mLastY = -1;// 上一次的y坐标。
	private int mTouchSlop = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		int y = (int) ev.getY();
		int x = (int) ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastYInterceptY = y;
			mLastXInterceptX = x;
			intercept = super.onInterceptTouchEvent(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			intercept = false;
			mLastYInterceptY = 0;
			mLastXInterceptX = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// These deltas are measured from the last coordinates stored by DOWN or by the
			// previous MOVE that passed the slop check.
			int deltaY = y - mLastYInterceptY;
			int deltaX = x - mLastXInterceptX;
			Log.e("devuser", "deltaY==" + deltaY + "--mTouchSlop==" + mTouchSlop);
			// Within the touch slop on both axes, the early break skips the coordinate update.
			// Small moves therefore add up from the same start point until they pass the slop.
			if (Math.abs(deltaX) < mTouchSlop && Math.abs(deltaY) < mTouchSlop) {
				intercept = false;
				break;
			}
			if (Math.abs(deltaX) > Math.abs(deltaY)) {
				intercept = false; // 如果在横向移动，那么直接分发事件。
			} else if (mCanInterceptListener != null && mCanInterceptListener.isCanIntercept(mPosition)) {// 是否允许拦截的判断
				Log.e("devuser", "进入scroll判断");
				if (deltaY < 0) {// 向上滑动时：顶部未完全滑出则交给ScrollView判断，否则不拦截

					Log.e("devuser", "getScrollY==>" + getScrollY() + "mTopHeight==>" + mTopHeight);
					// Once the header is scrolled out (1 px of tolerance), an upward drag goes to
					// the children. Before that, the ScrollView's own rule decides.
					if (getScrollY() >= (mTopHeight - 1)) {
						intercept = false;
					} else {
						intercept = super.onInterceptTouchEvent(ev);
					}
				} else if (deltaY > 0) {// 产看以下的视图的时候，直接拦截事件
					// When interception is allowed, every downward drag is taken by this view.
					intercept = true;
				}
			} else {

				intercept = false;
			}

			mLastYInterceptY = y;
			mLastXInterceptX = x;
			break;
		}
		Log.e("devuser", "intercept==" + intercept);
		return intercept;
	}

	public void setCanIntercepListener(CanInterceptListener canInterceptListener) {
		this.mCanInterceptListener = canInterceptListener;
	}

	public interface CanInterceptListener {
		boolean isCanIntercept(int position);
	}

	private int mTopHeight = 0;
	private DisplayMetrics mDis;

	public void setTopHeight(int topHeight) {
		mTopHeight = topHeight;
	}

}
