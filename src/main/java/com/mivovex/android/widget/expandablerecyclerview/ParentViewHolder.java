/*
 * Holds one parent row of an expandable list and flips its expanded flag each time the row is
 * clicked.
 */
package com.mivovex.android.widget.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 可展开列表的父项 ViewHolder：点击父项切换展开状态
 */
public class ParentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Starts false, so a fresh holder treats its row as collapsed; setExpanded lets binding code
     * set the state for the item shown.
     */
    private boolean mExpanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hook must run before the flip so it sees the state the user clicked on.
                onExpansionToggled(mExpanded);
                setExpanded(!mExpanded);
            }
        });
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    /**
     * 展开状态切换前回调
     *
     * @param expanded 切换前是否展开
     */
    public void onExpansionToggled(boolean expanded) {
    }
}
