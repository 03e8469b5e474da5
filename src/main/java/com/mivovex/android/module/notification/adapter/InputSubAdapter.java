/*
 * Lets the user edit a list of key/value records, writing each edit straight back into the
 * record's value. One shared TextWatcher serves every row, and it writes into the record at
 * etFocusPos, which a row's focus listener sets to that row's position when its field gains focus.
 * The watcher is attached while a row is on screen and removed when it is detached or while
 * binding, so text set by the adapter itself is never copied into the focused record. After a row
 * reattaches, it regains focus and puts the cursor at the end if it is the last focused position.
 */
package com.mivovex.android.module.notification.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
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
 * Description:  学生输入适配器
 */
public class InputSubAdapter extends RecyclerView.Adapter<InputSubAdapter.ViewHolder>

{
    private List<BatchInputData.RecordItem> mDatas;
    private Context context;
    /**
     * Position of the record the shared watcher writes to; it stays -1 until some field gains
     * focus.
     */
    int etFocusPos = -1;
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Writes the typed text into whichever record last had focus, not necessarily the one
            // in the row that raised the event.
            mDatas.get(etFocusPos).setValue(editable.toString());
        }
    };

    public InputSubAdapter(List<BatchInputData.RecordItem> date) {
        mDatas = date;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater mInflater = LayoutInflater.from(context);
        ViewHolder viewHolder = new ViewHolder(
                mInflater.inflate(R.layout.item_inputbatch, parent,
                        false));
        return viewHolder;
    }


    @Override
    public synchronized void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tvKey.setText(mDatas.get(position).getKey());
        // Records whether the row is on screen before the watcher is removed, so it is added back
        // only in that case; off-screen rows get it in onViewAttachedToWindow instead.
        boolean watcherAttached = ViewCompat.isAttachedToWindow(holder.edtValue);
        // Without this removal, the setText below would fire the watcher and copy this record's
        // value into the focused record.
        holder.edtValue.removeTextChangedListener(textWatcher);
        holder.edtValue.setText(mDatas.get(position).getValue());
        if (watcherAttached) {
            holder.edtValue.addTextChangedListener(textWatcher);
        }
        holder.edtValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // The position is the one captured at bind time, so the focus listener is
                    // replaced on every bind to stay current.
                    etFocusPos = position;
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.edtValue.addTextChangedListener(textWatcher);
        // Restores focus to the row that was being edited when it scrolls back into view, with the
        // cursor after the last character.
        if (etFocusPos == holder.getAdapterPosition()) {
            holder.edtValue.requestFocus();//获取焦点 光标出现
            holder.edtValue.setSelection(holder.edtValue.getText().length());
        }


    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Detached rows stop writing, so an off-screen field cannot overwrite the focused record.
        holder.edtValue.removeTextChangedListener(textWatcher);

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvKey;  //输出项
        private EditText edtValue;  //输出内容

        public ViewHolder(View itemView) {
            super(itemView);
            tvKey = (TextView) itemView.findViewById(R.id.tv_key);
            edtValue = (EditText) itemView.findViewById(R.id.tv_value);
        }
    }
}
