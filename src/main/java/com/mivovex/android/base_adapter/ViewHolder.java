/*
 * ListView holder that reuses the RecyclerView holder's cache of views by id and adds chainable
 * setters for image resources and text color.
 */
package com.mivovex.android.base_adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView 用的 ViewHolder，控件缓存与 RecyclerView 的通用 ViewHolder 共用
 */
public class ViewHolder extends com.mivovex.android.base_adapter.recyclerview.base.ViewHolder {

    public ViewHolder(Context context, View itemView) {
        super(context, itemView);
        // Storing itself as the tag lets CommonAdapter.getView get this holder back from a
        // recycled row.
        itemView.setTag(this);
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        // The cast depends on the caller, so viewId must name an ImageView.
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }
}
