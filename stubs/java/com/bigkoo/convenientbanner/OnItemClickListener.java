// Stand-in for ConvenientBanner's page click listener (com.bigkoo.convenientbanner).
package com.bigkoo.convenientbanner;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position, View view);
}
