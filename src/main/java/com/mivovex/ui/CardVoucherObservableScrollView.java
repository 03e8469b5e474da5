/*
 * A ScrollView whose single child stacks a top view, a navigation view and a ViewPager, sized so
 * that the navigation bar and pager fill the screen once the top has scrolled away.
 * onFinishInflate picks the three children by position. onMeasure sizes the pager and records the
 * top height. onInterceptTouchEvent uses that height to decide whether vertical drags scroll this
 * view or go to the pager's content. Scroll changes are reported through Callbacks, and a
 * CanInterceptListener can turn on a stricter interception rule.
 */
package com.mivovex.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class CardVoucherObservableScrollView extends ScrollView {


    /**
     * Passed to CanInterceptListener.isCanIntercept; starts at 0.
     */
    private int mPosition = 0;
    /**
     * Touch point from the last DOWN, or from the last MOVE past the slop; drag deltas are
     * measured from it.
     */
    private int mLastYInterceptY = 0;
    private int mLastXInterceptX = 0;
    private Callbacks mCallbacks;
    /**
     * Minimum movement in pixels before a move counts as a drag.
     */
    private int mTouchSlop = 0;
    private View mTop;
    private View mNav;

    /**
     * The scroll offset at which the top view is fully scrolled out. Interception stops about 1dp
     * before this offset.
     */
    private int mTopViewHeight = 0;

    private DisplayMetrics mDis;
    /**
     * Added to both the pager height and the top height.
     */
    private int mStickHeight = 0;// 单位px

    public CardVoucherObservableScrollView(Context context) {
        this(context, null);
    }

    public CardVoucherObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private CanInterceptListener mCanInterceptListener;

    public void setCanIntercepListener(CanInterceptListener canInterceptListener) {
        this.mCanInterceptListener = canInterceptListener;
    }

    /**
     * Interface definition for a callback to be invoked when the view
     * has been scrolled.
     */
    public interface Callbacks {
        public void onScrollChanged(int scrollY);
    }

    private void init() {
        mDis = getResources().getDisplayMetrics();
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Multiplying by 0 leaves the stick height at 0 whatever the density.
        mStickHeight = (int) (0 * mDis.density);

        //ScrollView中的视图获取不到焦点
        this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // The scroll view takes focus itself in place of its blocked children.
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(t);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The layout must give this view a ViewGroup child ordered top, navigation, ViewPager. A
        // non-ViewGroup first child fails the cast, and a third child that is not a ViewPager
        // throws below.
        ViewGroup contentView = (ViewGroup) getChildAt(0);
        mTop = contentView.getChildAt(0);
        mNav = contentView.getChildAt(1);
        //导航下方的 ViewPager
        View view = contentView.getChildAt(2);
        if (view instanceof ViewPager) {
            mViewPager = (ViewPager) view;

        } else {
            throw new RuntimeException(
                    "id_stickynavlayout_viewpager show used by ViewPager !");

        }
    }

    /**
     * If the superclass throws, the event is reported as unhandled (false) instead of crashing.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean res = false;
        try {
            //可能会有java.lang.IllegalArgumentException: Pointer Index out of range导致crash
            res = super.onTouchEvent(event);
        } catch (Exception e) {
        }
        return res;
    }

    private ViewPager mViewPager;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The pager fills the view height minus the navigation bar, so once the top is scrolled
        // out, navigation plus pager exactly fill the view. For example, measured 1000, nav 100
        // and stick 0 give a pager of 900. This changes params after super.onMeasure, so the new
        // height only applies on a later layout pass.
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        params.height = getMeasuredHeight() - mNav.getMeasuredHeight() + mStickHeight;

        // For example, a 400px top gives 400, the scroll position at which the top is hidden.
        mTopViewHeight = mTop.getMeasuredHeight() + mStickHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The delayed requestLayout makes the pager re-measure 300 ms later using the height set
        // in onMeasure.
        mTopViewHeight = mTop.getMeasuredHeight() + mStickHeight;
        mViewPager.postDelayed(new Runnable() {

            @Override
            public void run() {
                mViewPager.requestLayout();

            }
        }, 300);
    }

    public void setCallbacks(Callbacks listener) {
        mCallbacks = listener;
    }

    /**
     * 竖向滑动时根据滚动位置决定是否拦截， 并且提供{@link CanInterceptListener}用于判断是否可以拦截
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean intercepted = false;

        int y = (int) ev.getY();
        int x = (int) ev.getX();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // The start point is stored, and the ScrollView still sees the DOWN so that its
                // own drag tracking starts.
                mLastYInterceptY = y;
                mLastXInterceptX = x;
                intercepted = super.onInterceptTouchEvent(ev);

                break;
            case MotionEvent.ACTION_MOVE:

                int deltaY = y - mLastYInterceptY;
                int deltaX = x - mLastXInterceptX;
                // Moves within the slop on both axes return early without updating the last point,
                // so deltas keep adding up from the DOWN until a real drag shows.
                if (Math.abs(deltaX) < mTouchSlop && Math.abs(deltaY) < mTouchSlop) {
                    intercepted = false;
                    break;
                }
                // Mostly horizontal drags are left to children, such as the ViewPager for paging.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    intercepted = false;
                } else if (mCanInterceptListener != null && mCanInterceptListener.isCanIntercept(mPosition)) {
                    // Upward finger motion is taken while the top is not yet hidden, with 1dp of
                    // slack. For example, with density 3 and top 400, it is intercepted while
                    // scrollY < 397.
                    if (deltaY < 0) {
                        if (getScrollY() < mTopViewHeight - 1.f * mDis.density)
                            intercepted = true;
                        else
                            intercepted = false;
                    } else if (deltaY > 0) {
                        // A downward drag is taken whenever the view is scrolled at all, so the
                        // top comes back before children can scroll.
                        if (getScrollY() != 0) {
                            intercepted = true;
                        } else {
                            intercepted = false;
                        }
                    }
                } else if (getScrollY() < mTopViewHeight - 1.f * mDis.density) {
                    intercepted = super.onInterceptTouchEvent(ev);
                } else {
                    intercepted = false;
                }

                // After the slop is passed, the last point follows every move, so later deltas are
                // per event.
                mLastYInterceptY = y;
                mLastXInterceptX = x;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Up and cancel end the gesture and clear the stored point.
                intercepted = false;
                mLastYInterceptY = 0;
                mLastXInterceptX = 0;
                break;
        }

        return intercepted;
    }

    /**
     * Overwritten by the next onMeasure or onSizeChanged.
     */
    public void setTopViewHeight(int f) {
        mTopViewHeight = f;
    }

    public interface CanInterceptListener {

        boolean isCanIntercept(int position);
    }

    public int getmTopViewHeight() {
        return mTopViewHeight;
    }

    public void setmTopViewHeight(int mTopViewHeight) {
        // Like setTopViewHeight, this is replaced at the next measure or size change.
        this.mTopViewHeight = mTopViewHeight;
    }

    public int getmStickHeight() {
        return mStickHeight;
    }

    public void setmStickHeight(int mStickHeight) {
        // Takes effect at the next measure, where it changes the pager and top heights.
        this.mStickHeight = mStickHeight;
    }
}
