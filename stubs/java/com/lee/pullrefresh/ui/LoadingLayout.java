// Stand-in for the pull-to-refresh library's LoadingLayout (com.lee.pullrefresh.ui): a header line
// whose text follows the pull state.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The library's LoadingLayout is abstract, and its subclasses build their own loading view; this
 * one is concrete and shows only a centred TextView, with no arrow or progress animation.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private final TextView mText;
    private State mState = State.RESET;
    private String mLoadingText;
    private String mNoMoreText;

    public LoadingLayout(Context context) {
        super(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mText.setPadding(0, padding, 0, padding);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setState(State.RESET);
    }

    /** 各状态下显示的文字 */
    protected String getStateText(State state) {
        switch (state) {
            case RELEASE_TO_REFRESH:
                return "松开刷新";
            case REFRESHING:
                return "正在刷新...";
            case NO_MORE_DATA:
                return "没有更多数据";
            default:
                return "下拉刷新";
        }
    }

    @Override
    public void setState(State state) {
        mState = state;
        String text = getStateText(state);
        if (state == State.REFRESHING && mLoadingText != null) {
            text = mLoadingText;
        } else if (state == State.NO_MORE_DATA && mNoMoreText != null) {
            text = mNoMoreText;
        }
        mText.setText(text);
    }

    @Override
    public State getState() {
        return mState;
    }

    public void onNoMoreData(String content) {
        mNoMoreText = content;
        setState(mState);
    }

    public void setLoadingTxt(String txt) {
        mLoadingText = txt;
        setState(mState);
    }

    public void setTextColor(int color) {
        mText.setTextColor(color);
    }

    public void show(boolean show) {
        mText.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
