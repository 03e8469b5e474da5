/*
 * Abstract FragmentPagerAdapter that only forwards the FragmentManager. Subclasses still implement
 * getItem and getCount.
 */
package com.mivovex.android.base_adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Fragment 页面 adapter 基类，子类给出页面、标题和 item id
 */
public abstract class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
