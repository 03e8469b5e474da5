/*
 * Hosts a layout in which a top view scrolls away above a navigation bar and a ViewPager, and
 * decides on each move whether this ScrollView or a child takes the drag. Size and content-layout
 * callbacks compute mTopViewHeight, the scroll offset at which the top area is fully hidden, from
 * the top view height, the stick height, the top padding when in use and a visible notice view.
 * onInterceptTouchEvent and onTouchEvent compare getScrollY against that value. setFlowView must
 * be called before the next size change for its blank view's height to be copied into the top
 * view's padding.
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

import com.mivovex.widget.R;

public class ShopObservableScrollView extends ScrollView {

    /**
     * Handed to CanInterceptListener.isCanIntercept; this class only reads it.
     */
    private int mPosition = 0;

    /**
     * Last touch coordinates seen during interception, used to compute move deltas; both reset to
     * 0 on up or cancel.
     */
    private int mLastYInterceptY = 0;
    private int mLastXInterceptX = 0;
    private int mTouchSlop = 0;

    /**
     * Scroll offset at which the top area is fully scrolled off; recomputed on size and content
     * height changes and also settable from outside.
     */
    private int mTopViewHeight = 0;
    private int mStickHeight = 0;

    private View mTop;
    private View mNav;
    private ViewPager mViewPager;
    private boolean needPadding;
    private View blankView;
    private View noticeView;

    private Callbacks mCallbacks;
    private CanInterceptListener mCanInterceptListener;
    private DisplayMetrics mDis;

    public ShopObservableScrollView(Context context) {
        this(context, null);
    }

    public ShopObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mDis = getResources().getDisplayMetrics();
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // 22 dp in pixels, so a density of 3.0 gives 66.
        mStickHeight = (int) (22 * mDis.density);

        // Descendants cannot take focus; this view takes it instead, also in touch mode.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setFocusable(true);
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
        mTop = findViewById(R.id.id_stickynavlayout_topview);
        mNav = findViewById(R.id.id_stickynavlayout_indicator);

        // Any other view type under this id fails inflation, because the ViewPager's layout params
        // are resized in onSizeChanged.
        View view = findViewById(R.id.id_stickynavlayout_viewpager);
        if (!(view instanceof ViewPager)) {
            throw new RuntimeException("id_stickynavlayout_viewpager show used by ViewPager !");
        }
        mViewPager = (ViewPager) view;

        // The content child's bottom moves when its height changes, for example when the notice
        // view appears, so mTopViewHeight is recomputed here with the same formula as
        // onSizeChanged, but only when the bottom edge changed.
        getChildAt(0).addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                if (bottom != oldBottom) {
                    mTopViewHeight = mTop.getMeasuredHeight() + mStickHeight;
                    if (needPadding) {
                        mTopViewHeight -= mTop.getPaddingTop();
                    }
                    if (null != noticeView && noticeView.getVisibility() == View.VISIBLE) {
                        mTopViewHeight = mTopViewHeight + noticeView.getMeasuredHeight();
                    }

                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // On release inside the last 22 dp before the top area is hidden, the view snaps
                // to hide it fully. With mTopViewHeight 500 and density 2, any scrollY above 456
                // jumps to 500.
                if (getScrollY() > mTopViewHeight - 22 * mDis.density) {
                    scrollTo(0, mTopViewHeight);
                }
                break;
        }
        // An exception from ScrollView's own handling is swallowed, and the event is then reported
        // as not consumed.
        boolean res = false;
        try {
            res = super.onTouchEvent(ev);
        } catch (Exception e) {

        }
        return res;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (blankView != null) {
            // The blank view's height becomes the top view's top padding once. The reference is
            // then dropped, so later size changes keep that padding.
            mTop.setPadding(mTop.getPaddingLeft(), blankView.getMeasuredHeight(), mTop.getPaddingRight(), mTop.getPaddingBottom());
            blankView = null;
        }

        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        // The ViewPager fills the visible height below the nav bar, plus the stick height, minus
        // the top padding when in use. For example, 1200 - 100 + 44 - 80 = 1064.
        params.height = this.getMeasuredHeight() - mNav.getMeasuredHeight() + mStickHeight;
        if (needPadding) {
            params.height -= mTop.getPaddingTop();
        }

        mTopViewHeight = mTop.getMeasuredHeight() + mStickHeight;
        if (needPadding) {
            mTopViewHeight -= mTop.getPaddingTop();
        }
        if (null != noticeView && noticeView.getVisibility() == View.VISIBLE) {
            mTopViewHeight = mTopViewHeight + noticeView.getMeasuredHeight();
        }
    }

    public void setCallbacks(Callbacks listener) {
        mCallbacks = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        int y = (int) ev.getY();
        int x = (int) ev.getX();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercepted = false;

                mLastYInterceptY = y;
                mLastXInterceptX = x;

                // ACTION_DOWN still goes through ScrollView's interception, so it records where
                // the gesture started.
                intercepted = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mLastYInterceptY;
                int deltaX = x - mLastXInterceptX;

                // Moves within the touch slop on both axes return early without updating the last
                // coordinates. Small moves therefore add up until one axis passes the slop.
                if (Math.abs(deltaX) < mTouchSlop && Math.abs(deltaY) < mTouchSlop) {
                    return false;
                }

                intercepted = false;
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    // horizontal drag is left to the children
                    intercepted = false;
                } else if (mCanInterceptListener != null && mCanInterceptListener.isCanIntercept(mPosition)) {
                    // With the listener's permission, an upward drag (deltaY < 0) is taken while
                    // scrollY is below mTopViewHeight minus 1 dp, and a downward drag while
                    // scrollY is not 0. A deltaY of exactly 0 leaves intercepted false.
                    if (deltaY < 0) {
                        if (this.getScrollY() < mTopViewHeight - 1 * mDis.density) {
                            intercepted = true;
                        } else {
                            intercepted = false;
                        }
                    } else if (deltaY > 0) {
                        if (this.getScrollY() != 0) {
                            intercepted = true;
                        } else {
                            intercepted = false;
                        }
                    }
                } else {
                    // Without that permission, ScrollView decides only while the top area still
                    // shows; once it is hidden, moves go to the children.
                    if (this.getScrollY() < mTopViewHeight - 1 * mDis.density) {
                        intercepted = super.onInterceptTouchEvent(ev);
                    } else {
                        intercepted = false;
                    }
                }
                // Reached only for moves past the slop, so each delta is measured from the last
                // such move.
                mLastYInterceptY = y;
                mLastXInterceptX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                intercepted = false;
                mLastYInterceptY = 0;
                mLastXInterceptX = 0;
                break;
        }
        return intercepted;
    }

    public void setCanIntercepListener(CanInterceptListener radioCanInterceptListener) {
        this.mCanInterceptListener = radioCanInterceptListener;
    }

    public interface Callbacks {
        void onScrollChanged(int t);
    }

    public interface CanInterceptListener {
        boolean isCanIntercept(int position);
    }

    /**
     * Same effect as setmTopViewHeight. The value holds until the next size change or content
     * height change recomputes it.
     */
    public void setTopViewHeight(int height) {
        mTopViewHeight = height;
    }

    public int getmTopViewHeight() {
        return mTopViewHeight;
    }

    public void setmTopViewHeight(int mTopViewHeight) {
        this.mTopViewHeight = mTopViewHeight;
    }

    public int getmStickHeight() {
        return mStickHeight;
    }

    public void setmStickHeight(int mStickHeight) {
        this.mStickHeight = mStickHeight;
    }

    /**
     * 设置顶部动态View，noticeView和blankView
     *
     * @param blankView  用来占位的View
     * @param noticeView 需要添加的notice动态View
     */
    public void setFlowView(View blankView, View noticeView) {
        this.blankView = blankView;
        this.noticeView = noticeView;
        // needPadding stays true from here on, so every later height calculation subtracts the top
        // view's top padding.
        needPadding = true;
    }
}
