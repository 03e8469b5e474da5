/*
 * Keeps the progress bar as a child of the web view, created hidden. Its visibility depends on two
 * inputs: whether the page is still loading, and the flag set through setProgressbarVisible.
 */
package com.tencent.x5web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 内核的 WebView（没有 X5 内核时由 smtt 退回系统 WebView），顶部带一条加载进度条。
 * 页面的 WebChromeClient 把进度交给 onProgressChanged：加载中显示进度条并通知 IProgressbarListener
 * 显示，加载完（100）隐藏并通知隐藏。
 */
public class X5WebView extends WebView {

    public interface IProgressbarListener {
        void onShowProgressbar();

        void onHideProgressbar();
    }

    private final ProgressBar mProgressBar;
    /**
     * Defaults to true. A change takes effect at the next progress report; a bar that is already
     * showing stays until then.
     */
    private boolean mProgressbarVisible = true;
    private IProgressbarListener mListener;

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setVisibility(GONE);
        // The bar is 3 dp tall: 3 times density, truncated to int, so density 2.75 gives 8 px.
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density)));
    }

    /**
     * 是否显示顶部进度条（监听者照常通知）
     */
    public void setProgressbarVisible(boolean visible) {
        mProgressbarVisible = visible;
    }

    public void setListener(IProgressbarListener listener) {
        mListener = listener;
    }

    public void onProgressChanged(WebView view, int progress) {
        boolean loading = progress < 100;
        mProgressBar.setProgress(progress);
        // Only progress 100 or more counts as done; any lower value, including 0, shows the bar
        // when the flag allows it.
        mProgressBar.setVisibility(loading && mProgressbarVisible ? VISIBLE : GONE);
        // The listener is told on every report, whatever the visibility flag, so onShowProgressbar
        // fires many times while a page loads.
        if (mListener != null) {
            if (loading) {
                mListener.onShowProgressbar();
            } else {
                mListener.onHideProgressbar();
            }
        }
    }
}
