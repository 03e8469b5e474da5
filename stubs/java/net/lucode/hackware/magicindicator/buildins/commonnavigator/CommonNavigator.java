// Stand-in for MagicIndicator's CommonNavigator: a row of the adapter's titles (sharing the width in
// adjust mode) with its indicator drawn over them; a page selection deselects the old title,
// selects the new one and moves the indicator under it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {
    private final LinearLayout mTitleContainer;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private boolean mAdjustMode;
    private int mSelected = -1;

    public CommonNavigator(Context context) {
        super(context);
        mTitleContainer = new LinearLayout(context);
        addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        mTitleContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            mTitleContainer.addView(title, mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (mIndicator != null) {
            removeView((View) mIndicator);
        }
        mIndicator = adapter.getIndicator(getContext());
        if (mIndicator != null) {
            addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mSelected = -1;
    }

    /**
     * Jumps straight to the new page; the library's navigator also follows scroll offsets, sliding
     * titles and indicator between pages.
     */
    public void onPageSelected(int position) {
        int count = mTitleContainer.getChildCount();
        if (position == mSelected || position >= count) {
            return;
        }
        if (mSelected >= 0) {
            ((IPagerTitleView) mTitleContainer.getChildAt(mSelected)).onDeselected(mSelected, count);
        }
        mSelected = position;
        ((IPagerTitleView) mTitleContainer.getChildAt(position)).onSelected(position, count);
        moveIndicator();
    }

    private void moveIndicator() {
        if (mIndicator != null && mSelected >= 0) {
            View title = mTitleContainer.getChildAt(mSelected);
            mIndicator.onPageSelected(title.getLeft(), title.getRight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveIndicator();
    }
}
