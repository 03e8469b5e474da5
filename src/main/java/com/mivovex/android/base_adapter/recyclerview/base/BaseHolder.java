package com.mivovex.android.base_adapter.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivovex.android.base_adapter.BasicAdapter;

import java.util.List;

/**
 * ViewHolder that builds its views in the constructor and binds data through the methods below.
 */
public abstract class BaseHolder<T> extends  RecyclerView.ViewHolder{


    private BasicAdapter<T> adapter;

    public BaseHolder(View itemView) {
        super(itemView);
        // initView runs inside the super constructor chain, before any subclass field
        // initializers, so subclass fields set there may be overwritten.
        initView(itemView);
    }


    public void bindViewHolderPayLoads(T data, int position, List<Object> payloads){}


    /**
     * payloads为空时由bindViewHolder(T data,int position,List<Object> payloads)调用
     * @param data
     * @param position
     */
    public abstract void bindViewHolder(T data, int position);

    /**
     * payloads为空时调用bindViewHolder(T data,int position),否则调用bindViewHolderPayLoads
     * @param data
     * @param position
     * @param payloads
     */
    public void bindViewHolder(T data,int position,List<Object> payloads) {
        // RecyclerView passes an empty list for a full bind.
        if (payloads == null || payloads.isEmpty()) {
            bindViewHolder(data, position);
        } else {
            bindViewHolderPayLoads(data, position, payloads);
        }
    }


    public abstract void initView(View itemView);

    public BasicAdapter<T> getAdapter() {
        return adapter;
    }

    public void setAdapter(BasicAdapter<T> adapter) {
        this.adapter = adapter;
    }
}
