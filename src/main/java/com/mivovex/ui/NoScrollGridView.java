/*
 * A GridView that never scrolls itself, for use inside another scrolling container. onMeasure lets
 * it grow tall enough to show every row. Move events are consumed at dispatch, so taps still
 * select items but drags do nothing here.
 */
package com.mivovex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context) {
		super(context);
	}
	
	public NoScrollGridView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
		
	    // MeasureSpec keeps its mode in the top two bits, so shifting right by two gives the
	    // largest size that fits. With AT_MOST, the grid measures all of its rows.
	    int expandSpec = View.MeasureSpec.makeMeasureSpec(   
	            Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);  
	        
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true consumes the move event here, so it never reaches the children or the
		// grid's own scroll handling.
		if(ev.getAction() == MotionEvent.ACTION_MOVE){
			return true;
		}
	    return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
	    switch (ev.getAction()) {
	        case MotionEvent.ACTION_MOVE:{
	        	
	        	break;
	        }
	        case MotionEvent.ACTION_DOWN:
	            result = super.onTouchEvent(ev);
	            break;
	        case MotionEvent.ACTION_CANCEL:
	        case MotionEvent.ACTION_UP:
	            result = super.onTouchEvent(ev);
	            break;
	    }
	    return result;
	}
	
	@SuppressLint({ "NewApi", "NewApi" })
	@Override
	public boolean onGenericMotionEvent(MotionEvent ev) {
		boolean result = false;
	    switch (ev.getAction()) {
	        // Mouse-wheel and similar scroll events are ignored and reported as not handled.
	        case MotionEvent.ACTION_SCROLL:
	            break;
	        case MotionEvent.ACTION_DOWN:
	            result = super.onGenericMotionEvent(ev);
	            break;
	        case MotionEvent.ACTION_UP:
	            result = super.onGenericMotionEvent(ev);
	            break;
	    }
	    return result;
	}
}
