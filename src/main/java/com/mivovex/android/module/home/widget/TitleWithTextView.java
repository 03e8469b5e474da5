/*
 * Builds a white, full-width header row whose text is given at construction. The text is drawn in
 * the txt_t2 colour at 17sp, with the ic_home_morezhu icon at its left edge.
 */
package com.mivovex.android.module.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.mivovex.android.R;

/**
 * 首页 带左侧图标的标题头
 */

public class TitleWithTextView extends AppCompatTextView {

    private String text;
    public TitleWithTextView(Context context, String text) {
        super(context);
        // text is stored before initLayout reads it. The XML constructors leave it null, so
        // setText replaces any text from attributes with empty text.
        this.text = text;
        initLayout();
    }

    public TitleWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public TitleWithTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // The height of 126 is in raw pixels, not dp, so the row's physical size changes with
        // screen density.
        RecyclerView.LayoutParams titleLP = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,  126);
        this.setText(text);
        this.setTextColor(getResources().getColor(R.color.txt_t2));
        this.setMinWidth(RecyclerView.LayoutParams.MATCH_PARENT);
        this.setTextSize(17f);
        this.setLayoutParams(titleLP);
        this.setBackgroundColor(Color.parseColor("#ffffff"));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_home_morezhu);
        // The drawable is placed on the left at its intrinsic size; the top, right and bottom
        // drawables are cleared.
        this.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

}
