// Stand-in for the pull-to-refresh library's PullToRefreshBase (com.lee.pullrefresh.ui): a vertical
// layout of header, refreshable view and footer. Pulling down at the top past the threshold calls
// onPullDownToRefresh, pulling up at the end (pull loading) or startLoading calls onPullUpToRefresh;
// onPullDownRefreshComplete / onPullUpRefreshComplete end them.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private final int mThreshold;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = true;
    private boolean mScrollLoadEnabled;
    private boolean mPullLoading;
    private float mDownY;
    /** 1 下拉中，-1 上拉中，0 无 */
    private int mPullMode;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new FooterLoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    protected LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    /** 延时后直接进入刷新状态并回调下拉刷新 */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // smoothScroll is ignored in this stub, and the header opens at once to the threshold
        // height; the library animates it when smoothScroll is true.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    private void startRefreshing() {
        if (mHeaderLayout.getState() == ILoadingLayout.State.REFRESHING) {
            return;
        }
        mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        setPullHeight(mHeaderLayout, mThreshold);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    /** 开始加载更多并回调上拉加载；加载结束前不重复回调 */
    public void startLoading() {
        if (mPullLoading) {
            return;
        }
        mPullLoading = true;
        LoadingLayout footer = getFooterLoadingLayout();
        if (footer != null) {
            footer.setState(ILoadingLayout.State.REFRESHING);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    public void onPullDownRefreshComplete() {
        mHeaderLayout.setState(ILoadingLayout.State.RESET);
        setPullHeight(mHeaderLayout, 0);
    }

    public void onPullUpRefreshComplete() {
        mPullLoading = false;
        resetFooter(mFooterLayout);
        resetFooter(getFooterLoadingLayout());
        setPullHeight(mFooterLayout, 0);
    }

    private void resetFooter(LoadingLayout footer) {
        if (footer != null && footer.getState() != ILoadingLayout.State.NO_MORE_DATA) {
            footer.setState(ILoadingLayout.State.RESET);
        }
    }

    private void setPullHeight(View layout, int height) {
        layout.getLayoutParams().height = height;
        layout.requestLayout();
    }

    /** 按手指移动距离决定是否开始下拉或上拉 */
    private boolean startPull(float dy) {
        if (dy > mTouchSlop && mPullRefreshEnabled && isReadyForPullDown()
                && mHeaderLayout.getState() != ILoadingLayout.State.REFRESHING) {
            mPullMode = 1;
        } else if (dy < -mTouchSlop && mPullLoadEnabled && !mPullLoading && isReadyForPullUp()
                && mFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
            mPullMode = -1;
        }
        return mPullMode != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPullMode = 0;
            return false;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && (mPullMode != 0 || startPull(ev.getY() - mDownY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullMode = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mPullMode == 0 && !startPull(dy)) {
                    return true;
                }
                LoadingLayout layout = mPullMode == 1 ? mHeaderLayout : mFooterLayout;
                int height = (int) Math.max(0, mPullMode * dy / 2);
                setPullHeight(layout, height);
                layout.setState(height >= mThreshold ? ILoadingLayout.State.RELEASE_TO_REFRESH
                        : ILoadingLayout.State.PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullMode == 1) {
                    if (mHeaderLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                        startRefreshing();
                    } else {
                        onPullDownRefreshComplete();
                    }
                } else if (mPullMode == -1) {
                    if (mFooterLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                        startLoading();
                    } else {
                        onPullUpRefreshComplete();
                    }
                }
                mPullMode = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
