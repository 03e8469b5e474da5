/*
 * Wraps a RecyclerView in the pull-to-refresh base and adds load-more at the end of the list. A
 * scroll listener on the created RecyclerView calls startLoading when scroll loading is on, more
 * data remains and the last adapter item is visible. The load-more footer is a FooterLoadingLayout
 * that setScrollLoadEnabled attaches to a HeaderAndFooterWrapper. Its state is set to REFRESHING
 * by startLoading, to RESET by onPullUpRefreshComplete, and to NO_MORE_DATA or RESET by
 * setHasMoreData. hasMoreData reads that state back to decide whether loading may start. A
 * listener set by the caller gets each scroll event after this internal handling.
 */
package com.mivovex.android.base_adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.lee.pullrefresh.ui.FooterLoadingLayout;
import com.lee.pullrefresh.ui.ILoadingLayout;
import com.lee.pullrefresh.ui.LoadingLayout;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.mivovex.android.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView>
{
    /**
     * Created only by setScrollLoadEnabled(true) and null until then, so each use checks for null;
     * its state also serves as the has-more flag that hasMoreData reads.
     */
    private LoadingLayout mLoadMoreFooterLayout;
    private RecyclerView mRecyclerView;
    /**
     * Only one caller listener is kept; a later setOnScrollListener call replaces it, and null
     * turns forwarding off.
     */
    private RecyclerView.OnScrollListener mScrollListener;


    public PullToRefreshRecyclerView(Context context)
    {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
        // Pull-up load is switched off, so load-more at the list end comes only from the scroll
        // listener, once setScrollLoadEnabled(true, wrapper) has been called.
        setPullLoadEnabled(false);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs)
    {
        // Kept in a field because isFirstItemVisible and isLastItemVisible query it later.
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState)
            {
                if (isScrollLoadEnabled() && hasMoreData())
                {
                    // Loading starts when a scroll stops or a fling settles, not while the finger
                    // is still dragging.
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE || scrollState == RecyclerView.SCROLL_STATE_SETTLING)
                    {
                        if (isReadyForPullUp())
                            startLoading();
                    }
                }


                // The caller's listener runs after startLoading may already have been called.
                if (null != mScrollListener)
                    mScrollListener.onScrollStateChanged(recyclerView, scrollState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                if (mScrollListener != null)
                    mScrollListener.onScrolled(recyclerView, dx, dy);

            }
        });

        return mRecyclerView;
    }

    /**
     * 是否有更过数据
     *
     * @param hasMoreData
     */
    public void setHasMoreData(boolean hasMoreData)
    {
        // The state goes to mLoadMoreFooterLayout when it exists; only when it is null does the
        // footer from getFooterLoadingLayout get it, so no footer is set twice.
        if (!hasMoreData)
        {
            if (mLoadMoreFooterLayout != null)
                mLoadMoreFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);

            LoadingLayout footerLoadingLayout = getFooterLoadingLayout();
            if (mLoadMoreFooterLayout == null && footerLoadingLayout != null)
                footerLoadingLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
        }
        else
        {
            if (mLoadMoreFooterLayout != null)
                mLoadMoreFooterLayout.setState(ILoadingLayout.State.RESET);

            LoadingLayout footerLoadingLayout = getFooterLoadingLayout();
            if (mLoadMoreFooterLayout == null && footerLoadingLayout != null)
                footerLoadingLayout.setState(ILoadingLayout.State.RESET);

            // After the reset, onNoMoreData receives an empty string, and only the load-more
            // footer gets this call.
            if (mLoadMoreFooterLayout != null)
                mLoadMoreFooterLayout.onNoMoreData("");
        }
    }


    /**
     * Same state logic as the one-argument overload. On NO_MORE_DATA, content goes to whichever
     * footer was updated. On RESET, content goes only to mLoadMoreFooterLayout.
     */
    public void setHasMoreData(boolean hasMoreData, String content)
    {
        if (!hasMoreData)
        {
            if (mLoadMoreFooterLayout != null)
            {
                mLoadMoreFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
                mLoadMoreFooterLayout.onNoMoreData(content);
            }

            LoadingLayout footerLoadingLayout = getFooterLoadingLayout();
            if (mLoadMoreFooterLayout == null && footerLoadingLayout != null)
            {
                footerLoadingLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
                footerLoadingLayout.onNoMoreData(content);
            }
        }
        else
        {
            if (mLoadMoreFooterLayout != null)
                mLoadMoreFooterLayout.setState(ILoadingLayout.State.RESET);

            LoadingLayout footerLoadingLayout = getFooterLoadingLayout();
            if (mLoadMoreFooterLayout == null && footerLoadingLayout != null)
                footerLoadingLayout.setState(ILoadingLayout.State.RESET);

            if (mLoadMoreFooterLayout != null)
                mLoadMoreFooterLayout.onNoMoreData(content);
        }
    }

    /**
     * 设置外部滚动监听,在内部滚动处理之后回调
     *
     * @param l
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener l)
    {
        mScrollListener = l;
    }

    @Override
    protected boolean isReadyForPullUp()
    {
        return isLastItemVisible();
    }

    @Override
    protected boolean isReadyForPullDown()
    {
        return isFirstItemVisible();
    }

    @Override
    public void startLoading()
    {
        // The base start runs first. REFRESHING is not NO_MORE_DATA, so hasMoreData stays true
        // while loading.
        super.startLoading();

        if (mLoadMoreFooterLayout != null)
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.REFRESHING);
    }

    public void setLoadingTxt(String txt)
    {
        if (mLoadMoreFooterLayout != null)
            mLoadMoreFooterLayout.setLoadingTxt(txt);
    }

    @Override
    public void onPullUpRefreshComplete()
    {
        // The footer is set back to RESET each time, so setHasMoreData(false) must be called after
        // this method; called before it, its NO_MORE_DATA would be overwritten.
        super.onPullUpRefreshComplete();

        if (mLoadMoreFooterLayout != null)
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.RESET);
    }

    /**
     * 开启滚动加载时,将加载更多的footer添加到headerAndFooterWrapper中
     *
     * @param scrollLoadEnabled                是否可以滚动加载
     * @param headerAndFooterWrapper 添加footer的adapter,footer未添加时不能为空
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled, HeaderAndFooterWrapper headerAndFooterWrapper)
    {
        // The base flag is set first, so isScrollLoadEnabled and getFooterLoadingLayout already
        // see the new value.
        super.setScrollLoadEnabled(scrollLoadEnabled);

        if (scrollLoadEnabled)
        {
            if (mLoadMoreFooterLayout == null)
            {
                mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
            }
            // A footer with no parent has not been attached yet. After it is added, later calls
            // skip this block and may pass a null wrapper.
            if (mLoadMoreFooterLayout.getParent() == null)
            {

                if (headerAndFooterWrapper == null)
                    throw new RuntimeException("headerAndFooterWrapper can not be null");


                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                mLoadMoreFooterLayout.setLayoutParams(layoutParams);
                headerAndFooterWrapper.addFootView(mLoadMoreFooterLayout);
            }

            mLoadMoreFooterLayout.show(true);
        }
        else
        {
            if (mLoadMoreFooterLayout != null)
            {
                // Disabling only hides the footer; it stays in the wrapper and is reused when
                // enabled again.
                mLoadMoreFooterLayout.show(false);
            }
        }
    }


    @Override
    public LoadingLayout getFooterLoadingLayout()
    {
        // With scroll loading on, this returns mLoadMoreFooterLayout, which is still null if only
        // the base setScrollLoadEnabled(boolean) was used.
        return isScrollLoadEnabled() ? mLoadMoreFooterLayout : super.getFooterLoadingLayout();
    }

    private boolean hasMoreData()
    {
        // True until the footer reaches NO_MORE_DATA, and true whenever no footer exists.
        return (mLoadMoreFooterLayout == null || (mLoadMoreFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA));
    }

    private boolean isFirstItemVisible()
    {
        // An offset of 0 means the list is at its top, and only then is pull-down refresh allowed.
        return mRecyclerView.computeVerticalScrollOffset() <= 0;
    }

    private boolean isLastItemVisible()
    {
        final RecyclerView.Adapter adapter = mRecyclerView.getAdapter();

        // Needs a layout manager that is a LinearLayoutManager or a subclass such as
        // GridLayoutManager; any other type makes this cast throw ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // A null adapter or exactly one item returns false. Example: with 10 items, last visible
        // position 9 >= 9 gives true, and position 8 gives false.
        if (null == adapter || adapter.getItemCount() == 1)
        {
            return false;
        }
        else
        {
            if (lastVisibleItemPosition >= adapter.getItemCount() - 1)
                return true;
        }
        return false;
    }

}
