/*
 * Horizontal tab row that tracks a selected position and can draw an underline under it. On
 * inflation, each child gets its index as a tag and a shared click listener that forwards that
 * index to OnItemClickListener. The first child starts selected. To move the selection, callers
 * run resetChildState and then selecteChild. dispatchDraw reads the stored position when the
 * bottom line is on, and animView scales each child's contents by a hover fraction.
 */
package com.mivovex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StateLinearLayout extends LinearLayout {

	private OnItemClickListener mItemListener;
	private int mPosition;
	
	/**
	 * Width of one underline segment, set in onFinishInflate as screen width divided by child
	 * count; for example, 1080 px with 4 children gives 270.
	 */
	private int mLineWidth;
	private boolean mIsDrawBottomLine=false;
	private Paint mPaint;
	DisplayMetrics dm;
	
	public StateLinearLayout(Context context) {
		super(context);
		init();
	}
	
	public StateLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public StateLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		dm = getResources().getDisplayMetrics();
		mPaint = new Paint();
		mPaint.setColor(0xFFF75B47);
		// Stroke is 2 dp, so on a density of 3.0 it is 6 px.
		mPaint.setStrokeWidth(2 * dm.density);
	}
	
	public void setLineColor(int color){
		mPaint.setColor(color);
	}

	private ChildViewClikListener mListener = new ChildViewClikListener();
	private class ChildViewClikListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			if(mItemListener!=null){
				// The cast relies on the Integer index tag set in onFinishInflate.
				mItemListener.onItemClick((Integer)v.getTag());
			}
		}
		
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int num = getChildCount();
		for(int i=0;i<num;i++){
			getChildAt(i).setTag(i);
			getChildAt(i).setOnClickListener(mListener);
		}
		
		if(num>=1){
			getChildAt(0).setSelected(true);
		}
		// Zero children gives 0, which avoids a division by zero; the width comes from the
		// display, not from this view.
		mLineWidth = num > 0 ? dm.widthPixels/num : 0;
	}
	
	public void resetChildState(){
		// -1 marks no selection; this method does not invalidate, so the underline moves only on a
		// later redraw.
		mPosition = -1;
		int num = getChildCount();
		for(int i=0;i<num;i++){
			View child = getChildAt(i);
			// For a group child, the selected state goes to its direct children, not to the group
			// itself.
			if(child instanceof ViewGroup){
				int size = ((ViewGroup) child).getChildCount();
				for(int j=0;j<size;j++){
					((ViewGroup) child).getChildAt(j).setSelected(false);
				}
				
			}else{
				child.setSelected(false);
			}
			
		}
	}
	
	public void selecteChild(int position){
		mPosition = position;
		// A position at or beyond the child count is still stored but changes no child.
		if(getChildCount()>position){
			
			View view = getChildAt(position);
			if(view instanceof ViewGroup){
				int size = ((ViewGroup) view).getChildCount();
				for(int i=0;i<size;i++){
					((ViewGroup) view).getChildAt(i).setSelected(true);
				}
			}else{
				view.setSelected(true);
			}
		}
		// Redraw so dispatchDraw places the underline at the new position.
		invalidate();
	}
	
	public int getSeletedPosition() {
		return mPosition;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if(mIsDrawBottomLine){
			// The line spans one segment, 1 dp above the bottom edge; for example, position 2 with
			// width 270 draws from x 540 to 810.
			canvas.drawLine(mPosition * mLineWidth, getMeasuredHeight() - 1
				* dm.density, (mPosition + 1) * mLineWidth, getMeasuredHeight()
				- 1 * dm.density, mPaint);
		}

	}
	
	public void setOnItemClickListener(OnItemClickListener listener){
		mItemListener = listener;
	}
	
	public static interface OnItemClickListener{
		void onItemClick(int position);
	}

	/**
	 * This only sets the flag and does not trigger a redraw.
	 */
	public void setmIsDrawBottomLine(boolean mIsDrawBottomLine) {
		this.mIsDrawBottomLine = mIsDrawBottomLine;
	}
	
	
	/**
	 * As hoverh goes from 0 to 1, the first grandchild fades and reaches zero alpha near 0.91. A
	 * TextView second grandchild grows from 11 to 14 sp and gains up to 5 dp of bottom padding.
	 */
	public void animView(float hoverh) {
		int cc = getChildCount();
		for (int i = 0; i < cc; i++) {
			View child = getChildAt(i);
			if (child instanceof ViewGroup
					&& ((ViewGroup) child).getChildCount() >= 2) {
				View v_top = ((ViewGroup) child).getChildAt(0);
				View v_bottom = ((ViewGroup) child).getChildAt(1);
				v_top.setAlpha(1.0f - 1.1f * hoverh);
				if (v_bottom instanceof TextView) {
					((TextView) v_bottom).setTextSize(11 + 3 * hoverh);
					v_bottom.setPadding(0, 0, 0,
							(int) (5 * hoverh * getResources().getDisplayMetrics().density));
				}
			}

		}
	}
}
