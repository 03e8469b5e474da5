/*
 * Lays out a row of tabs, marks one as selected, and reports clicks on the other tabs. The
 * selected tab gets a selected text state and a visible underline. A click on a new tab stores its
 * position, redraws every tab through notifyDataSetChanged, and then passes the tab id to the
 * TabClickListener given to the constructor. Clicking the tab that is already selected does
 * nothing.
 */
package com.mivovex.android.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.CommonAdapter;
import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.model.home.HomeTabData;

import java.util.List;

public class HomePrepareTabAdapter extends CommonAdapter<HomeTabData.HomeTabBean> {
    /**
     * Starts at 0, so the first tab is selected until setmSelectPosition is called.
     */
    private int mSelectPosition;
    private TabClickListener mClickListener;
    Context mContext;

    public HomePrepareTabAdapter(Context context, List<HomeTabData.HomeTabBean> datas, int layoutid, TabClickListener clickListener) {
        super(context, layoutid, datas);

        this.mClickListener = clickListener;
        this.mContext = context;
    }


    public void setmSelectPosition(int mSelectPosition) {

        this.mSelectPosition = mSelectPosition;
        notifyDataSetChanged();

    }

    @Override
    public void convert(ViewHolder holder, final HomeTabData.HomeTabBean detail, final int position) {
        View v = holder.getConvertView();
        // up to four tabs share the screen width; more tabs wrap their content
        int width = 0;
        if (mDatas.size() <= 4) {
            // With four or fewer tabs, each gets an equal share minus 10dp, e.g. 3 tabs on a
            // 1080px screen at 3x density: 1080 / 3 - 30 = 330px; -2 is WRAP_CONTENT.
            width = UIHelper.getDisplayWidth() / mDatas.size() - UIHelper.dip2px(10);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mDatas.size() > 4 ? -2 : width, -2);
        v.setLayoutParams(params);
        TextView textView = (TextView) holder.getView(R.id.tv_tab_title);
        View line = holder.getView(R.id.v_line);
        textView.setText(detail.getName());
        textView.setSelected(position == mSelectPosition);
        // INVISIBLE rather than GONE keeps the underline's space in the layout for the tabs that
        // are not selected.
        line.setVisibility(position == mSelectPosition ? View.VISIBLE : View.INVISIBLE);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mSelectPosition != position) {
                    setmSelectPosition(position);
                    mClickListener.onTabCLick(detail.getId());
                }


            }
        });

    }


    public interface TabClickListener {
        void onTabCLick(String tabid);
    }

}
