// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): a ViewPager of pages made by the
// holders, a dot indicator, page clicks, and timed turning (back to the first page when it can loop).
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final BannerPager mViewPager;
    private final LinearLayout mIndicator;
    private final BannerAdapter mAdapter = new BannerAdapter();
    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    private int[] mIndicatorIds;
    private OnItemClickListener mOnItemClickListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private boolean mCanLoop;
    private long mTurningTime;

    private final Runnable mTurning = new Runnable() {
        @Override
        public void run() {
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= mAdapter.getCount()) {
                if (!mCanLoop) {
                    return;
                }
                next = 0;
            }
            mViewPager.setCurrentItem(next);
            postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context, boolean canLoop) {
        this(context, null, 0);
        mCanLoop = canLoop;
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCanLoop = true;
        mViewPager = new BannerPager(context);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        addView(mViewPager);
        mIndicator = new LinearLayout(context);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mCreator = holderCreator;
        mDatas = datas;
        notifyDataSetChanged();
        return this;
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        mIndicator.removeAllViews();
        if (mIndicatorIds != null) {
            int margin = (int) (4 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < mAdapter.getCount(); i++) {
                ImageView dot = new ImageView(getContext());
                dot.setPadding(margin, margin, margin, margin);
                mIndicator.addView(dot);
            }
        }
        updateIndicator();
    }

    private void updateIndicator() {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(
                    mIndicatorIds[i == mViewPager.getCurrentItem() ? 1 : 0]);
        }
    }

    /** 指示点图片：{未选中, 选中} */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
        mIndicatorIds = pageIndicatorIds;
        notifyDataSetChanged();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        int gravity = align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) mIndicator.getLayoutParams()).gravity = Gravity.BOTTOM | gravity;
        mIndicator.requestLayout();
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (mOnPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        }
        mOnPageChangeListener = onPageChangeListener;
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        return this;
    }

    /**
     * Touching the banner never pauses this turning, unlike the library, which stops it when a
     * finger goes down and starts it again when the finger lifts.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        stopTurning();
        mTurningTime = autoTurningTime;
        postDelayed(mTurning, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        removeCallbacks(mTurning);
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    /** 是否允许手指翻页 */
    public void setManualPageable(boolean manualPageable) {
        mViewPager.mManualPageable = manualPageable;
    }

    public void setcurrentitem(int index) {
        mViewPager.setCurrentItem(index);
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    /**
     * 两侧露出相邻页：左右各留 padding(dp)，相邻页缩小到 scale
     */
    public void setPageClipPadding(int padding, final float scale) {
        int px = (int) (padding * getResources().getDisplayMetrics().density);
        mViewPager.setPadding(px, 0, px, 0);
        mViewPager.setClipToPadding(false);
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float s = scale + (1 - scale) * (1 - Math.min(1, Math.abs(position)));
                page.setScaleX(s);
                page.setScaleY(s);
            }
        });
    }

    private static class BannerPager extends ViewPager {
        boolean mManualPageable = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return mManualPageable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return mManualPageable && super.onTouchEvent(ev);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count is the real number of pages even when looping, unlike the library, whose
            // adapter multiplies it so that swiping can go round. Here only timed turning wraps
            // back to the first page.
            return mCreator == null || mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder<T> holder = (Holder<T>) mCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mDatas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, v);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
