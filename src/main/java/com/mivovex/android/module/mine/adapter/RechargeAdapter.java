/*
 * Feeds recharge options to an AdapterView grid and tracks one chosen option through each item's
 * select flag. setItemSelect clears every flag, sets the one at the given position and redraws.
 * convert then styles the chosen cell with its own background, money color and icon. getSelectItem
 * returns the first flagged item, or null when none is set.
 */
package com.mivovex.android.module.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsListView;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.CommonAdapter;
import com.mivovex.android.base_adapter.ViewHolder;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.model.user.ChargeItem;

import java.util.List;

public class RechargeAdapter extends CommonAdapter<ChargeItem> {

    public RechargeAdapter(Context context, List<ChargeItem> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ChargeItem item, int position) {
        holder.setText(R.id.tv_jian, "" + item.getTitle());
        holder.setText(R.id.tv_accpunt_money, item.getCost() + "");

        // Both branches set the background, color and icon, so a recycled cell never keeps the
        // styling of its previous item.
        if (item.isSelect()) {
            holder.getConvertView().setBackgroundResource(R.drawable.shape_roundd5_1bd7bd);
            holder.setTextColor(R.id.tv_accpunt_money, Color.rgb(254, 131, 92));
            holder.setImageResource(R.id.iv_account_qian, R.drawable.ic_account_dj);
        } else {
            holder.setTextColor(R.id.tv_accpunt_money, Color.rgb(227, 196, 139));
            holder.getConvertView().setBackgroundResource(R.drawable.shape_roundd5_e1e1e1);
            holder.setImageResource(R.id.iv_account_qian, R.drawable.ic_account_wd);
        }

        /**
         * 设置Item的大小
         */
        int itemWidth = UIHelper.getDisplayWidth() / 3 - UIHelper.dip2px(16.0F);
        // The width is a third of the display minus dip2px(16). With a 1080-pixel display and a
        // 48-pixel margin this gives 1080 / 3 - 48 = 312 pixels per cell.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(itemWidth, UIHelper.dip2px(77.0F));
        holder.getConvertView().setLayoutParams(param);
    }

    private void setDefault() {
        for (ChargeItem item : mDatas) {
            item.setSelect(false);
        }
    }

    public ChargeItem getSelectItem() {
        for (ChargeItem item : mDatas) {
            if (item.isSelect()) return item;
        }
        return null;
    }

    public void setItemSelect(int position) {
        setDefault();
        // A position outside the list fails only after every flag has already been cleared.
        mDatas.get(position).setSelect(true);
        notifyDataSetChanged();
    }
}
