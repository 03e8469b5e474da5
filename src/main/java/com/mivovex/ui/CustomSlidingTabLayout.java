/*
 * Builds a row of text tabs inside a horizontal scroller from a ViewPager's titles, keeps
 * mCurrentTab in step with the pager in both directions, and draws an indicator bar under the
 * current tab. Tab clicks go through setCurrentTab to the pager. Page changes come back through
 * mPageListener, which also scrolls the selected tab to the middle. Every style setter funnels
 * into updateTabStyles, which rewrites the layout params, padding and colors of all tabs and then
 * invalidates so onDraw repaints the bar. Until setViewPager has created tabs, onDraw draws
 * nothing.
 */
package com.mivovex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivovex.android.R;

/**
 * 与 ViewPager 联动的滑动标签栏：点击标签切页，当前标签高亮并在下方画指示线
 */
public class CustomSlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout mTabsContainer;
    /**
     * Starts with the selected text color, but only setIndicatorColor changes it afterwards;
     * setTextSelectColor leaves it alone.
     */
    private final Paint mIndicatorPaint = new Paint();
    private final float mDensity;
    private ViewPager mViewPager;
    /**
     * Index of the highlighted tab. It is not range-checked, so an index past the last tab
     * highlights nothing and draws no bar.
     */
    private int mCurrentTab;
    private int mTabPaddingBottom;
    /** 指示线宽度，小于 0 时与标签同宽 */
    private float mIndicatorWidth = -1;
    /**
     * When true, the bar matches the measured title text width, and mIndicatorWidth is ignored.
     */
    private boolean mIndicatorWidthEqualTitle;
    /**
     * Switches tabs between equal-weight widths that fill the view and wrap-content widths that
     * may scroll.
     */
    private boolean mTabSpaceEqual;
    private int mTextSelectColor;
    private int mTextUnselectColor;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Updates the state without calling setCurrentItem again, so it does not loop back
            // through setCurrentTab.
            mCurrentTab = position;
            updateTabStyles();
            View tab = mTabsContainer.getChildAt(position);
            if (tab != null) {
                // Scrolls so the tab's center lines up with the view's center. For example, tab
                // left 400, tab width 100 and view width 300 give scroll x 300, which places the
                // tab at 100..200 on screen. HorizontalScrollView keeps the target inside its
                // scroll range.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    };

    public CustomSlidingTabLayout(Context context) {
        this(context, null);
    }

    public CustomSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this line the indicator would never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mDensity = getResources().getDisplayMetrics().density;
        mTextSelectColor = getResources().getColor(R.color.colorPrimary);
        mTextUnselectColor = getResources().getColor(R.color.txt_t1);
        mIndicatorPaint.setColor(mTextSelectColor);
        mTabsContainer = new LinearLayout(context);
        // All tabs live in one LinearLayout, the scroller's single allowed child, so a page index
        // maps directly to a child index.
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** 标签标题取自 ViewPager 的 adapter */
    public void setViewPager(ViewPager viewPager) {
        // The adapter must be set before this call because getCount is called on it directly. A
        // null page title becomes the text "null" through String.valueOf.
        PagerAdapter adapter = viewPager.getAdapter();
        String[] titles = new String[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = String.valueOf(adapter.getPageTitle(i));
        }
        setViewPager(viewPager, titles);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        mViewPager = viewPager;
        // Removing the listener before adding it keeps a repeated call on the same pager from
        // registering it twice.
        viewPager.removeOnPageChangeListener(mPageListener);
        viewPager.addOnPageChangeListener(mPageListener);
        // Starts from the pager's current page so the highlight matches on the first draw.
        mCurrentTab = viewPager.getCurrentItem();
        // Old tabs are discarded, and the length of titles, not the pager's page count, decides
        // how many tabs appear.
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local so each click listener captures its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            mTabsContainer.addView(tab);
        }
        // Fresh tabs are added with default params, so this applies the layout params, padding and
        // colors.
        updateTabStyles();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        // Without a pager, only the highlight moves. With a pager, setCurrentItem fires
        // onPageSelected when the page actually changes, and that sets the same index again and
        // scrolls the tab into view.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabStyles();
    }

    /**
     * Bottom padding in pixels, applied to every tab.
     */
    public void setmTabPaddingBottom(int tabPaddingBottom) {
        mTabPaddingBottom = tabPaddingBottom;
        updateTabStyles();
    }

    /**
     * Bar width in pixels, used only when mIndicatorWidthEqualTitle is false and the value is
     * positive.
     */
    public void setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setIndicatorWidthEqualTitle(boolean indicatorWidthEqualTitle) {
        mIndicatorWidthEqualTitle = indicatorWidthEqualTitle;
        invalidate();
    }

    /**
     * Changes only the text color; the bar keeps its own paint color.
     */
    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    /** 标签平分宽度 */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        updateTabStyles();
    }

    private void updateTabStyles() {
        // Fill-viewport stretches the container to the view's width so that weight-1 tabs have
        // space to share. Without it the container would only wrap its content.
        setFillViewport(mTabSpaceEqual);
        // 15dp of horizontal padding converted to pixels, for example 45px at density 3.
        int padding = (int) (15 * mDensity);
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            // Every child comes from setViewPager as a TextView, and this cast relies on that.
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setLayoutParams(mTabSpaceEqual ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(padding, 0, padding, mTabPaddingBottom);
            tab.setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an out-of-range index, so no bar is drawn before tabs exist.
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        float width = tab.getWidth();
        if (mIndicatorWidthEqualTitle) {
            TextView title = (TextView) tab;
            // Measures the text with the tab's own paint, so the bar leaves out the padding and is
            // narrower than the tab.
            width = title.getPaint().measureText(title.getText().toString());
        } else if (mIndicatorWidth > 0) {
            width = mIndicatorWidth;
        }
        // Container left plus tab left gives the tab center in content coordinates. The canvas is
        // already offset by the scroll position, so the bar moves with the tabs.
        float center = mTabsContainer.getLeft() + tab.getLeft() + tab.getWidth() / 2f;
        // The bar is 2dp tall and sits on the bottom edge. For example, center 150 and width 60
        // draw it from x 120 to 180.
        canvas.drawRect(center - width / 2, getHeight() - 2 * mDensity, center + width / 2, getHeight(), mIndicatorPaint);
    }
}
