/*
 * Shows a list of plain search-history strings in a RecyclerView, one row per string, each
 * inflated from the item_history layout. onCreateViewHolder builds the rows. onBindViewHolder then
 * puts the string into the row's text view and sends a tap on it to the shared
 * HotSearchAdapter.HotClickListener as a search for that string.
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

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context mContext;
    List<String> mList;
    private HotSearchAdapter.HotClickListener mListener;

    public HistoryAdapter(Context context, List<String> list,HotSearchAdapter.HotClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_history, parent, false);
        return new HolderView(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The final local lets the click listener capture this position's text. Rebinding a
        // recycled row replaces its listener, so a tap reports the string the row last showed.
        final String text = mList.get(position);
        HolderView view = (HolderView) holder;
        view.mTextView.setText(text);
        view.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.search(text);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows instead of a NullPointerException.
        return mList != null ? mList.size() : 0;
    }

    class HolderView extends RecyclerView.ViewHolder {
        TextView mTextView;

        public HolderView(View itemView) {
            super(itemView);
            mTextView = Utils.findViewById(itemView, R.id.txt_history_key);
        }
    }

    public interface HisUpdateListener {
        void addHis(String message);

        void deleteHis(int pos);
    }
}
