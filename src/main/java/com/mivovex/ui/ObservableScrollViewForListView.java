/*
 * A ScrollView that holds a header and a PullToRefreshListView, and splits vertical drags between
 * itself and the list. After inflation it takes both from its single LinearLayout child. Each
 * measure pass makes the list as tall as this view and records the header height. An upward drag
 * scrolls this view until the header is gone, and a downward drag scrolls it back to the top,
 * before the list gets the gesture. Unlike ObservableScrollView, it has no touch-slop check and no
 * snapping on release.
 */
package com.mivovex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lee.pullrefresh.ui.PullToRefreshListView;

/**
 * 嵌套 PullToRefreshListView 的 ScrollView，
 * 根据滑动方向和滚动位置决定是否拦截触摸事件
 *
 */
public class ObservableScrollViewForListView extends ScrollView {

	private Callbacks mCallbacks;

	DisplayMetrics mDis;

	public ObservableScrollViewForListView(Context context) {
		this(context, null);
	}

	public ObservableScrollViewForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// This view is offered focus before its descendants.
		setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		mDis = getResources().getDisplayMetrics();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mCallbacks != null) {
			mCallbacks.onScrollChanged(t);
		}
	}

	private View mNav;
	private PullToRefreshListView mRefreshListView;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 第一个子布局中依次为顶部导航和下拉刷新列表
		LinearLayout linearLayout = (LinearLayout) getChildAt(0);
		mNav = linearLayout.getChildAt(0);
		mRefreshListView = (PullToRefreshListView) linearLayout.getChildAt(1);
	}

	private int mTopViewHeight = 0;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ViewGroup.LayoutParams params = mRefreshListView.getLayoutParams();
		// Runs after the parent has measured, so the list uses the new height from the next
		// measure onward. For example, a 1920 px scroll view gives a 1920 px list that fills the
		// screen once the header is gone.
		params.height = getMeasuredHeight();
		// Each measure pass overwrites this with the header's height, which replaces any value set
		// through setTopViewHeight.
		mTopViewHeight = mNav.getMeasuredHeight();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setCallbacks(Callbacks listener) {
		mCallbacks = listener;
	}

	public interface Callbacks {
		void onScrollChanged(int scrollY);
	}

	private int mLastYInterceptY = 0;
	private int mLastXInterceptX = 0;

	private CanInterceptListener mCanInterceptListener;// 是否拦截事件的回调接口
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
			int deltaY = y - mLastYInterceptY;
			int deltaX = x - mLastXInterceptX;
			Log.e("devuser", "deltaY==" + deltaY + "--mTouchSlop==" + mTouchSlop);
			// A mostly horizontal drag is always left to the children.
			if (Math.abs(deltaX) > Math.abs(deltaY)) {
				intercept = false; // 如果在横向移动，那么直接分发事件。
			} else if (mCanInterceptListener != null && mCanInterceptListener.isCanIntercept()) {// 是否允许拦截的判断
				Log.e("devuser", "进入了判断");
				if (deltaY < 0) {// 向上滑动时：顶部视图未完全滑出则拦截，否则分发给内部
					// Example with a 300 px header: an upward drag at scrollY 120 is taken so this
					// view keeps scrolling, while at scrollY 300 it goes to the list.
					if (getScrollY() < mTopViewHeight) {
						intercept = true;
					} else {
						intercept = false;
					}
				} else if (deltaY > 0) {// 向下滑动时：已有滚动则拦截，否则分发给内部
					// A downward drag is taken while this view has any scroll offset, so the
					// header comes back before the list gets the drag.
					if (getScrollY() > 0) {
						intercept = true;
					} else {
						intercept = false;
					}
				}
			} else {

				intercept = false;
			}

			// Storing coordinates on every move makes each delta a step between two events, not a
			// total since the touch began.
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
		boolean isCanIntercept();
	}

	public void setTopViewHeight(int topViewHeight) {
		mTopViewHeight = topViewHeight;
	}

}
