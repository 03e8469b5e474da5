/*
 * Shows membership plans in a two-column AdapterView grid and tracks the chosen one through each
 * item's select flag. setItemSelect clears all flags, sets the one at the position and redraws.
 * getSelectItem returns the first flagged item, or null. convert writes the title, price and
 * remark but gives the chosen cell no distinct styling.
 */
package com.mivovex.android.module.mine.adapter;

import android.content.Context;
import android.widget.AbsListView;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.CommonAdapter;
import com.mivovex.android.base_adapter.ViewHolder;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.model.user.ChargeItem;

import java.util.List;

public class VipAdapter extends CommonAdapter<ChargeItem> {

    public VipAdapter(Context context, List<ChargeItem> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ChargeItem item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_money, item.getCost());
        holder.setText(R.id.tv_remark, item.getRemark());

        // With a 1080-pixel display and a 60-pixel margin from dip2px(20), each cell is 1080 / 2 -
        // 60 = 480 pixels wide and 122 dp tall.
        int itemWidth = UIHelper.getDisplayWidth() / 2 - UIHelper.dip2px(20.0F);
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(itemWidth, UIHelper.dip2px(122.0F));
        holder.getConvertView().setLayoutParams(param);
    }

    private void setDefault() {
        for (ChargeItem item: mDatas){
            item.setSelect(false);
        }
    }

    public ChargeItem getSelectItem(){
        for (ChargeItem item: mDatas){
            if (item.isSelect()) return item;
        }
        return null;
    }

    public void setItemSelect(int position){
        setDefault();
        mDatas.get(position).setSelect(true);
        notifyDataSetChanged();
    }
}
