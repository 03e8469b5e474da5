/*
 * A RelativeLayout holds a three-way sort state (normal, up, down) and adds a matching custom
 * drawable state, so selector drawables inside it can show the sort direction. Setters keep up and
 * down mutually exclusive and call refreshDrawableState, which in turn calls
 * onCreateDrawableState. The changeState methods step the state once per click and return
 * mCurrentState.
 */
package com.mivovex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mivovex.widget.R;

/**
 * 自定义RelativeLayout改变其内部ImageView的状态，状态控制ImageView显示的图片
 * 其他控件也可以简单修改实现通过状态controll的需求
 */
public class SortRelativeLayout extends RelativeLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_UP = 1;
    public static final int STATE_DWON = 2;
    /**
     * Single-attribute arrays merged into the drawable state when up or down is active.
     */
    private static final int STATE_SORT_DOWN[] = { R.attr.state_sort_dwon };
    private static final int STATE_SORT_UP[] = { R.attr.state_sort_up };
    /**
     * Changed only when up or down is set to true; setmSortNormal leaves it as it was.
     */
    private int mCurrentState = STATE_NORMAL;
    private boolean mSortUp = false;
    private boolean mSortDown = false;
    private boolean mSortNormal = true;

    public SortRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在RelativeLayout生成Drawable状态时被调用，可以用来修改Drawable的状态
     */
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState = null;

        if (mSortUp) {
            // Reserves one extra slot for the merged custom state.
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, STATE_SORT_UP);
        } else if (mSortDown) {
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, STATE_SORT_DOWN);
        } else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }

        return drawableState;
    }

    public boolean ismSortUp() {
        return mSortUp;
    }

    public void setmSortUp(boolean sortUp) {
        // Passing false clears only this flag; the other flags and mCurrentState stay as they are.
        this.mSortUp = sortUp;
        if (mSortUp) {
            mSortNormal = false;
            mSortDown = false;
            mCurrentState = STATE_UP;
        }

        refreshDrawableState();
    }

    public boolean ismSortDown() {
        return mSortDown;
    }

    public void setmSortDown(boolean sortDown) {
        this.mSortDown = sortDown;
        if (mSortDown) {
            mSortNormal = false;
            mSortUp = false;
            mCurrentState = STATE_DWON;
        }

        refreshDrawableState();
    }

    public boolean ismSortNormal() {
        return mSortNormal;
    }

    public void setmSortNormal(boolean sortNormal) {
        this.mSortNormal = sortNormal;
        mSortDown = false;
        mSortUp = false;

        refreshDrawableState();
    }

    /**
     * 点击一次产生一次状态转换
     * @return 当前显示图片的状态
     */
    public int changeStateFirstUp() {
        // From normal or down the next state is up, and from up it is down: normal, up, down, up,
        // and so on.
        if (ismSortNormal()) {
            setmSortUp(true);
        } else if (ismSortDown()){
            setmSortUp(true);
        } else if (ismSortUp()) {
            setmSortDown(true);
        }
        return mCurrentState;
    }

    /**
     * 点击一次产生一次状态转换
     * @return 当前显示图片的状态
     */
    public int changeStateFirstDown() {
        // Starts with down: normal, down, up, down, and so on.
        if (ismSortNormal()) {
            setmSortDown(true);
        } else if (ismSortDown()) {
            setmSortUp(true);
        } else if (ismSortUp()) {
            setmSortDown(true);
        }
        return mCurrentState;
    }

    /**
     * @return STATE_UP 返回"0"，STATE_DWON 返回"1"，其他返回空字符串
     */
    public String getSortState() {
        // mCurrentState never goes back to STATE_NORMAL once set, so the empty string only appears
        // before the first up or down.
        if (mCurrentState == STATE_UP) {
            return "0";
        } else if (mCurrentState == STATE_DWON) {
            return "1";
        }

        return "";
    }
}
