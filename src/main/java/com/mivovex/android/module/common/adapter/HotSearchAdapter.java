/*
 * Shows hot-search items as tappable text rows, reusing the item_history layout and its
 * txt_history_key view. Each row displays the item's name. A tap hands that same name to the
 * HotClickListener given at construction. HistoryAdapter takes the same listener type, so both
 * lists can feed one search handler.
 */
package com.mivovex.android.module.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.utils.Utils;
import com.mivovex.model.common_entity.HotBean;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context mContext;
    List<HotBean.HotItem> mList;
    private HotClickListener mListener;

    public HotSearchAdapter(Context context, List<HotBean.HotItem> list,HotClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_history, parent, false);
        return new HotHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final HotBean.HotItem text = mList.get(position);
        HotHolder view = (HotHolder) holder;
        view.mTextView.setText(text.getName());
        view.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is read at tap time from the item captured when the row was bound, so
                // the listener gets the name of the row as last bound.
                mListener.search(text.getName());

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows instead of a NullPointerException.
        return mList != null ? mList.size() : 0;
    }

    class HotHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public HotHolder(View itemView) {
            super(itemView);
            mTextView = Utils.findViewById(itemView, R.id.txt_history_key);
        }
    }

    public interface HotClickListener{
        void search(String keyword);
    }
}
