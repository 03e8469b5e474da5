/*
 * Callbacks that report a tab position, split into a first selection and a repeat selection.
 */
package com.mivovex.ui.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);
    void onTabReselect(int position);
}
