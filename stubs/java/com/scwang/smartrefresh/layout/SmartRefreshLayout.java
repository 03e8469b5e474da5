// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), built on the pull-to-refresh
// stand-in: the child given in the layout file is the content; pulling down at its top calls
// onRefresh, pulling up at its end calls onLoadmore until finishLoadmoreWithNoMoreData.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lee.pullrefresh.ui.ILoadingLayout;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends PullToRefreshBase<FrameLayout> implements RefreshLayout {
    // 基类的 OnRefreshListener 同名，这里写全名
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mOnRefreshListener;
    private OnLoadmoreListener mOnLoadmoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                if (mOnLoadmoreListener != null) {
                    mOnLoadmoreListener.onLoadmore(SmartRefreshLayout.this);
                }
            }
        });
    }

    @Override
    protected FrameLayout createRefreshableView(Context context, AttributeSet attrs) {
        return new FrameLayout(context);
    }

    /** 布局文件里的子 view 放进内容区 */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 3) {
            View child = getChildAt(3);
            removeViewAt(3);
            getRefreshableView().addView(child, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private View getContent() {
        return getRefreshableView().getChildAt(0);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getContent() == null || !getContent().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return getContent() == null || !getContent().canScrollVertically(1);
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mOnLoadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        setPullRefreshEnabled(enable);
    }

    /** 头部背景色、文字色 */
    public void setPrimaryColorsId(int... colorIds) {
        // Only the header is tinted here, while the library's setPrimaryColorsId also colors the
        // footer.
        getHeaderLoadingLayout().setBackgroundColor(getResources().getColor(colorIds[0]));
        if (colorIds.length > 1) {
            getHeaderLoadingLayout().setTextColor(getResources().getColor(colorIds[1]));
        }
    }

    public void finishRefresh() {
        onPullDownRefreshComplete();
    }

    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                onPullDownRefreshComplete();
            }
        }, delayed);
    }

    public void finishLoadmore() {
        onPullUpRefreshComplete();
    }

    public void finishLoadmoreWithNoMoreData() {
        getFooterLoadingLayout().setState(ILoadingLayout.State.NO_MORE_DATA);
        onPullUpRefreshComplete();
    }

    public void resetNoMoreData() {
        getFooterLoadingLayout().setState(ILoadingLayout.State.RESET);
    }
}
