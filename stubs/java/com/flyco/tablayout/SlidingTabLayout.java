// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout): the app's own
// CustomSlidingTabLayout, bound to a ViewPager with fixed titles.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.mivovex.ui.CustomSlidingTabLayout;

public class SlidingTabLayout extends CustomSlidingTabLayout {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
