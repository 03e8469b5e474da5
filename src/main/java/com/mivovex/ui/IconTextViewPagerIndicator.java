/*
 * Shows a row of equal-width tabs, each built from an inflated icon-and-title layout, and keeps it
 * in step with a ViewPager. setTitles stores the arrays, rebuilds the children, makes each tab
 * switch the pager when clicked, and registers a page listener. While the pager scrolls, the
 * listener moves an optional underline through mTranslationX. When a page is selected, it clears
 * the selected state on every tab and then sets it on one, and that state drives the icon
 * drawables and the text colours. Call setTextColor before setTitles, because colours are only
 * applied while tabs are generated.
 */
package com.mivovex.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivovex.widget.R;

//ViewPager 底部指示器
public class IconTextViewPagerIndicator extends LinearLayout {
	private static final int COLOR_TEXT_NORMAL = 0x77333333;
	private static final int COLOR_TEXT_HIGHLIGHTCOLOR = 0xFFF00000;

	private final static int COLOR_INDICATOR_COLOR = 0xFFDE3428;

	/**
	 * Height of the underline in dp. The constructor converts it to pixels, and dispatchDraw uses
	 * it to place the line at the bottom edge.
	 */
	private static final int INDICATOR_HEIGHT = 1;
	private int mIndicatorColor = COLOR_INDICATOR_COLOR;
	private Paint mPaint = new Paint();
	private int mTabCount;

	private ViewPager mViewPager;
	/**
	 * Pixel width of one tab: the view width divided by the tab count. It is also the length of
	 * the drawn underline.
	 */
	private int mTabWidth;

	private int mIndicatorHeight;
	private ColorStateList mColorStateList;

	/**
	 * 存放选中、未选择的drawable
	 */
	private int[] mIconSelectors;

	/**
	 * 存放指示器的标题
	 */
	private String[] mTitles;

	/**
	 * Left offset of the underline in pixels. scroll sets it and dispatchDraw reads it.
	 */
	private float mTranslationX;

	/**
	 * Off by default, so no underline is drawn until setmIsNeedIndicator(true) is called.
	 */
	private boolean mIsNeedIndicator = false;

	public IconTextViewPagerIndicator(Context context) {
		this(context, null);
	}

	public IconTextViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(mIndicatorColor);
		mPaint.setStrokeWidth(9);

		// For example, at density 3 this gives 3 px. The truncating cast turns density 1.5 into 1
		// px.
		mIndicatorHeight = (int) (INDICATOR_HEIGHT * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The tab count is 0 until setTitles runs, so this guard avoids dividing by zero.
		if (mTabCount != 0)
			mTabWidth = w / mTabCount;
	}

	/**
	 * 设置文字的颜色
	 * 
	 * @param normalColor
	 * @param selectColor
	 */
	public void setTextColor(int normalColor, int selectColor) {
		// ColorStateList uses the first state set that matches. The empty default set matches
		// every state, so the selected entry must come before it.
		int[] colors = { selectColor, normalColor };
		int[][] states = { { android.R.attr.state_selected },// selected
				{} // default
		};
		// Only tabs generated after this call pick up the colours. Tabs already shown keep their
		// current colour.
		mColorStateList = new ColorStateList(states, colors);

	}

	/**
	 * 设置指示器的颜色
	 * 
	 * @param indicatorColor
	 */
	public void setIndicatorColor(int indicatorColor) {
		this.mIndicatorColor = indicatorColor;
		mPaint.setColor(mIndicatorColor);
	}

	/**
	 * @param viewPager
	 * @param titles
	 *            tab的标题
	 * @param iconSelector
	 *            tab选中、未选中的drawable
	 */
	public void setTitles(ViewPager viewPager, String[] titles, int[] iconSelector) {
		// Null arrays, or arrays of different lengths, leave the indicator unchanged without any
		// error.
		if (titles == null || iconSelector == null) {
			return;
		}
		if (titles.length != iconSelector.length) {
			return;
		}
		mViewPager = viewPager;
		mTitles = titles;
		mIconSelectors = iconSelector;
		mTabCount = titles.length;

		// The tabs must exist before setItemClickEvent runs, because it attaches listeners to the
		// current children.
		generateTitleView();

		setItemClickEvent();

		// Each call adds another listener and removes none, so calling setTitles again registers a
		// second listener on the pager.
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				scroll(position, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageSelected(int position) {
				selectedItem(position);
			}
		});

		// If the view is already measured, the tab width is computed here, because onSizeChanged
		// may not run again.
		if (getMeasuredWidth() > 0) {
			mTabWidth = getMeasuredWidth() / mTabCount;
		}

		// Marks the pager's current page as the selected tab. Any negative index is treated as 0.
		selectedItem(mViewPager.getCurrentItem() < 0 ? 0 : mViewPager.getCurrentItem());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if(mIsNeedIndicator){
			canvas.save();
			canvas.translate(mTranslationX, getHeight() - mIndicatorHeight);
			canvas.drawLine(0, 0, mTabWidth, 0, mPaint);
			canvas.restore();
		}
	}

	/**
	 * 滚动时指示器位移
	 * 
	 * @param position
	 * @param offset
	 */
	public void scroll(int position, float offset) {
		// The width is divided by the tab count as integers before it is multiplied. For example,
		// width 1080 with 4 tabs gives 270 per tab, so position 1 with offset 0.5 gives 405 px.
		mTranslationX = getWidth() / mTabCount * (position + offset);
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 动态生成tab
	 */
	private void generateTitleView() {
		// Clears the old tabs so that a repeated setTitles replaces them instead of adding to
		// them.
		if (getChildCount() > 0){
			this.removeAllViews();
		}
		int count = mTitles.length;

		// The weight sum equals the tab count, and each tab has width 0 and weight 1, so every tab
		// gets an equal share of the row.
		setWeightSum(count);
		for (int i = 0; i < count; i++) {

			// The layout must have a LinearLayout root with an ImageView whose id is icon and a
			// TextView whose id is text; otherwise these casts fail.
			LinearLayout ll = (LinearLayout) View.inflate(getContext(), R.layout.layout_icon_text_indicator, null);
			ImageView icon = (ImageView) ll.findViewById(R.id.icon);
			TextView text = (TextView) ll.findViewById(R.id.text);
			icon.setImageResource(mIconSelectors[i]);
			text.setText(mTitles[i]);
			if(mColorStateList != null)
				text.setTextColor(mColorStateList);
			LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
			lp.weight = 1;
			addView(ll, lp);
		}
	}

	/**
	 * 选中指定位置的tab
	 */
	private void selectedItem(int position) {
		// Clearing every tab before marking one leaves at most one tab selected.
		resetStates();
		setSelectItemState(position);
	}

	/**
	 * 复位选中状态
	 */
	private void resetStates() {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			view.setSelected(false);
		}
	}

	protected void setSelectItemState(int position) {
		View view = getChildAt(position);

		// getChildAt returns null for an index outside the children, and in that case no tab is
		// marked.
		if (view != null) {
			view.setSelected(true);
		}
	}

	public void setItemClickEvent() {
		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			// A final copy of the loop index, which each click listener captures.
			final int j = i;
			View view = getChildAt(i);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passing false jumps to the page without smooth scrolling. The page listener
					// then updates the selected tab.
					mViewPager.setCurrentItem(j, false);
				}
			});
		}
	}

	public boolean ismIsNeedIndicator() {
		return mIsNeedIndicator;
	}

	public void setmIsNeedIndicator(boolean mIsNeedIndicator) {
		this.mIsNeedIndicator = mIsNeedIndicator;
	}

	/**
	 * 按比例变换tab
	 * @param fraction
	 */
	public void animView(float fraction){
		// fraction 0 gives icon alpha 1, 10sp text and no padding. fraction 1 gives alpha -0.1,
		// 14sp text and 5dp of bottom padding. The icon alpha reaches 0 at about fraction 0.91.
		int num = getChildCount();
		for(int i = 0;i<num;i++){
			View view = getChildAt(i);
			// Treats child 0 of each tab as the icon and child 1 as the title, in the order the
			// inflated layout gives them.
			if(view instanceof ViewGroup && ((ViewGroup)view).getChildCount()>=2){
				View v_top = ((ViewGroup)view).getChildAt(0);
				View v_bottom = ((ViewGroup)view).getChildAt(1);
				v_top.setAlpha(1-1.1f*fraction);
				if(v_bottom instanceof TextView){
					((TextView)v_bottom).setTextSize(10 + 4*fraction);
					v_bottom.setPadding(0, 0,0,(int) (5*fraction*getResources().getDisplayMetrics().density));
				}
			}
		}
	}
}
