/*
 * Lists vouchers in a RecyclerView and, depending on a mode flag, either only displays them or
 * lets a tap pick one. Each row shows the voucher's worth and a usage line built from its minimum
 * spend and scope. In picking mode the tapped voucher is returned to the calling screen as its
 * result.
 */
package com.mivovex.android.module.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.CommonAdapter;
import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;
import com.mivovex.model.user.VoucherData;

import java.util.List;

public class VoucherAdapter extends CommonAdapter<VoucherData.VoucherItem> {

    Context mContext;
    int type;//0 仅展示，非0 时点击返回所选代金券

    public VoucherAdapter(Context context, int layoutid,
                          List<VoucherData.VoucherItem> list, int type) {
        super(context, layoutid, list);
        this.type = type;
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final VoucherData.VoucherItem detail, int position) {
        holder.setText(R.id.tv_money, detail.getWorth() + "");

        // Type 0 gives the storewide scope text, and every other type gives the members-only text.
        // A limit cost of 100 yields 满100元可用，followed by that scope.
        String useScope = detail.getType() == 0 ? "全场通用" : "只限会员使用";

        holder.setText(R.id.tv_usetime, "满" + detail.getLimitCost() + "元可用，" + useScope);


        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {

                    return;
                } else {


                    Intent intent = new Intent();
                    // Here the context must be an Activity, because it is cast to set result code
                    // 273 with the voucher under the key selectvoucher and then finish.
                    intent.putExtra("selectvoucher", detail);
                    ((Activity) mContext).setResult(273, intent);
                    ((Activity) mContext).finish();
                }

            }
        });

    }
}
