/*
 * Shows one list holding two kinds of rows, with each item's type choosing the row layout. Record
 * rows list their items through a nested InputSubAdapter and, when update is tapped, hand those
 * items with the first one's rid to UpdateListener. Field rows show a name and an editable value
 * that a TextWatcher writes straight back into the bound item, so the data list always holds the
 * typed values.
 */
package com.mivovex.android.module.notification.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.model.notification.BatchInputData;

import java.util.List;

/**
 * 批量录入适配器: type 0 为已录入的一条记录(可修改后重新提交), 其余为待填写的录入项
 */
public class BatchInputAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; edits in field rows go straight into these items.
     */
    private List<BatchInputData.FildItem> mDatas;
    /**
     * Must be set through setmListener before an update button is tapped, since it is called
     * without a null check.
     */
    private UpdateListener mListener;

    public BatchInputAdapter(List<BatchInputData.FildItem> datas) {
        mDatas = datas;
    }

    public void setmListener(UpdateListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type, so record and field rows are recycled separately.
        return mDatas.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 gets the record layout; every other value gets the input field layout.
        if (viewType == 0) {
            return new RecordHolder(inflater.inflate(R.layout.item_batchrecord, parent, false));
        }
        return new FieldHolder(inflater.inflate(R.layout.item_inputbatch, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BatchInputData.FildItem item = mDatas.get(position);
        if (holder instanceof RecordHolder) {
            RecordHolder recordHolder = (RecordHolder) holder;
            // A new nested adapter on each bind; the nested layout manager was set once in
            // RecordHolder.
            recordHolder.rvSub.setAdapter(new InputSubAdapter(item.getRecordItems()));
            recordHolder.tvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The rid of the first record item stands for the whole record, so get(0)
                    // needs at least one item.
                    mListener.updateRecord(item.getRecordItems(), item.getRecordItems().get(0).getRid());
                }
            });
        } else {
            FieldHolder fieldHolder = (FieldHolder) holder;
            // The item is swapped before setText, so the watcher fired by setText writes into the
            // newly bound item, not into the one this row showed before.
            fieldHolder.mItem = item;
            fieldHolder.tvKey.setText(item.getName());
            fieldHolder.edtValue.setText(item.getVlaue());
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        private RecyclerView rvSub;
        private TextView tvUpdate;

        RecordHolder(View itemView) {
            super(itemView);
            rvSub = (RecyclerView) itemView.findViewById(R.id.rv_record);
            // Set once per holder, since the holder is reused across binds.
            rvSub.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            tvUpdate = (TextView) itemView.findViewById(R.id.tv_update);
        }
    }

    static class FieldHolder extends RecyclerView.ViewHolder {
        private TextView tvKey;
        private EditText edtValue;
        private BatchInputData.FildItem mItem;

        FieldHolder(View itemView) {
            super(itemView);
            tvKey = (TextView) itemView.findViewById(R.id.tv_key);
            edtValue = (EditText) itemView.findViewById(R.id.tv_value);
            edtValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit is copied into the bound item at once, so values survive scrolling
                    // and can be read from the data list rather than the views.
                    mItem.setVlaue(editable.toString());
                }
            });
        }
    }

    /**
     * 修改一条已录入的记录后重新提交
     */
    public interface UpdateListener {
        void updateRecord(List<BatchInputData.RecordItem> recordItems, String rid);
    }
}
