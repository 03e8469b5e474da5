/*
 * Reports a tapped picture: two positions, its URL, sibling URLs and ImageView.
 */
package com.mivovex.android.module.classmag.view;

import android.widget.ImageView;

import java.util.List;

public interface OnItemPictureClickListener {
    void onItemPictureClick(int childPosition, int position, String urls, List<String> urlList, ImageView iv);
}
