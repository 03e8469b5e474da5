/*
 * A RadioButton that draws a red circular badge with a white count near the top, starting at its
 * horizontal centre. setmNum stores the count and asks for a redraw. getNumText turns it into the
 * badge text, and onDraw sizes the circle from that text's bounds. A count of zero or below gives
 * empty text, so no badge is drawn.
 */
package com.mivovex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 显示数字角标的单选框
 * 
 */
public class PointRadioButton extends RadioButton {

	private int mNum;
	private Paint mPaint;
	private int mBgColor;// 背景颜色
	private int mTxtColor;// 文字颜色
	private int mTxtSize;
	private float mDensity;

	public PointRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PointRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PointRadioButton(Context context) {
		super(context);
		init();
	}

	
	/**
	 * 设置数字
	 * @param num
	 */
	public void setmNum(int num) {
		this.mNum = num;
		invalidate();
	}

	/**
	 * 初始化 角标的背景颜色，文字颜色，和文字大小
	 */
	private void init() {
		mDensity = getResources().getDisplayMetrics().density;
		mBgColor = 0xfff75b47;// 红色
		mTxtColor = 0xffffffff;// 白色
		// Uses scaledDensity, so the badge text follows the user's font-size setting.
		mTxtSize = (int) (10 * getResources().getDisplayMetrics().scaledDensity);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(mTxtSize);
		
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String content = getNumText();
		if (!TextUtils.isEmpty(content)) {// 为0时不显示角标
			mPaint.setColor(mBgColor);
			Rect rect = new Rect();
			mPaint.getTextBounds(content, 0, content.length(), rect);// 得到文字（一个或两个数字）的宽高
			// 半径比文字半宽大3dp
			float cirRadius = (rect.width() + (mDensity * 6)) / 2;
			float halfWidth = rect.width() / 2;
			float offsetHeight = rect.height() / 2;
			// The circle's left edge sits on the horizontal centre, and its top is 2dp below the
			// view's top.
			canvas.drawCircle(getMeasuredWidth() / 2 + cirRadius, cirRadius + 2*mDensity, cirRadius, mPaint);
			mPaint.setColor(mTxtColor);
			// The text starts 3dp inside the circle's left edge. Its baseline is half the text
			// height, plus 1.5dp, below the circle's centre line.
			canvas.drawText(getNumText(), getMeasuredWidth() / 2 + 3*mDensity, cirRadius + offsetHeight+1.5f*mDensity, mPaint);
		}
	}

	public String getNumText() {
		String num = "";
		// 0 or negative gives "", 42 gives "42", and 150 gives "99+".
		if (mNum > 0 && mNum < 100) {
			num = String.valueOf(mNum);
		} else if (mNum > 99) {
			num = "99+";
		}
		return num;
	}
}
