/*
 * Lists point-exchange offers and asks for confirmation before an exchange. Each row shows the
 * offer's value and point cost. Tapping its exchange button builds a styled confirmation dialog,
 * and confirming passes the item id as text to the ExchangeListener given through setmListener,
 * then closes the dialog.
 */
package com.mivovex.android.module.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.CommonAdapter;
import com.mivovex.android.base_adapter.ViewHolder;
import com.mivovex.android.dialog.TipDialog;
import com.mivovex.model.user.ChargeItem;

import java.util.List;

public class ScoreExchangeAdapter extends CommonAdapter<ChargeItem> {


    public ScoreExchangeAdapter(Context context, List<ChargeItem> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public interface ExchangeListener {
        void excange(String id);
    }

    /**
     * This is read only when a confirmation is accepted, so it has to be set before the user
     * confirms.
     */
    private ExchangeListener mListener;

    public ExchangeListener getmListener() {
        return mListener;
    }

    public void setmListener(ExchangeListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void convert(ViewHolder holder, final ChargeItem item, int position) {
        holder.setText(R.id.tv_jian, item.getTheValue() + "");
        holder.setText(R.id.tv_score,item.getCostJf());

        holder.getView(R.id.tv_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap. Its prompt embeds this row's value, so a
                // value of 50 puts 50 in the question.
                final TipDialog dialog = TipDialog.createTipDialog(mContext, "", "确认兑换" + item.getTheValue() + "简币？");
                dialog.setLeftBtnBackground(R.drawable.dialog_btn_left_selector_gray);
                dialog.setRightBtnBackground(R.drawable.dialog_btn_right_selector_maincolor);
                dialog.setLeftBtnTxtColor(Color.parseColor("#757580"));
                dialog.setRightBtnTxtColor(Color.parseColor("#ffffff"));
                dialog.setTextColor(Color.parseColor("#1bd7bd"));
                dialog.setWidth();

                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before dismiss and receives the id of the item
                        // captured when the row was bound.
                        mListener.excange(item.getId() + "");
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
}
