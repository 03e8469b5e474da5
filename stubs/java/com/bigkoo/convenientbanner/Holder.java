// Stand-in for ConvenientBanner's Holder (com.bigkoo.convenientbanner): builds one page view and
// fills it for a position.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
