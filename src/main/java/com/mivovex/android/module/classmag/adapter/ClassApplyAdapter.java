/*
 * Renders class join applications with avatar, nickname and a status label, and forwards each user
 * action to the OperationCLick callback set by the host. Status 0 means pending: only pending rows
 * can be swiped to reveal their action buttons or opened for details. Status 1 shows 已同意 and any
 * other value shows 已忽略. Selection flags live on the items themselves, so setSelect, isAllselec
 * and getSelectItemIds read and write the same state that convert shows in each checkbox.
 */
package com.mivovex.android.module.classmag.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.CommonAdapter;
import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.classlearn.ClassApplyData;
import com.mivovex.utils.ext.StringUtils;

import java.util.List;

public class ClassApplyAdapter extends CommonAdapter<ClassApplyData.ApplyItem> {
    Context mContext;
    public static final int TYPE_MORE = 100;
    /**
     * Must be set before any row button or row is tapped, because the click handlers call it
     * without checking for null.
     */
    OperationCLick operationCLick;

    public OperationCLick getOperationCLick() {
        return operationCLick;
    }

    public void setOperationCLick(OperationCLick operationCLick) {
        this.operationCLick = operationCLick;
    }

    public ClassApplyAdapter(Context context, int layoutid, List<ClassApplyData.ApplyItem> list) {
        super(context, layoutid, list);//一定要传入context
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final ClassApplyData.ApplyItem detail, final int position) {
        final TextView tvState = ((TextView) holder.getView(R.id.tv_state));
        SwipeLayout swipeLayout = ((SwipeLayout) holder.getView(R.id.swipe));
        CheckBox ck = (CheckBox) holder.getView(R.id.ck);
        // Once an application is handled, its swipe is locked, so its open and delete buttons can
        // no longer be reached.
        if (detail.getStatus() == 0) {
            tvState.setVisibility(View.GONE);
            swipeLayout.setSwipeEnabled(true);
        } else {
            swipeLayout.setSwipeEnabled(false);
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(detail.getStatus() == 1 ? "已同意" : "已忽略");
        }
        // setSelected only drives the checkbox's selected drawable state from the item flag; it
        // leaves the checked state unchanged.
        ck.setSelected(detail.isSelect());

        FrescoUtils.showThumb(detail.getHeadimage(), (SimpleDraweeView) holder.getView(R.id.img_classheader));
        holder.setText(R.id.tv_nickname, detail.getNickname());
        //点击开启X
        holder.getView(R.id.swipe_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The id goes to the callback as text, with type "2" for the open button and "1"
                // for the delete button below; what each type does is up to the callback.
                operationCLick.operate(detail.getId() + "", "2");
            }
        });
        //点击删除 过滤X
        holder.getView(R.id.swipe_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationCLick.operate(detail.getId() + "", "1");
            }
        });

        // With this set, tapping the open surface closes the swipe.
        swipeLayout.setClickToClose(true);
        holder.getView(R.id.ly_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detail.getStatus() == 0) {//未处理
                    operationCLick.onItemCLick(position);
                }
            }
        });

    }

    private void setDefault() {
        for (ClassApplyData.ApplyItem item : mDatas) {
            item.setSelect(false);
        }
    }

    public interface OperationCLick {
        /**
         * 处理申请
         *
         * @param id
         * @param type
         */
        public void operate(String id, String type);

        /**
         * 点击进入详情处理
         *
         * @param position
         */
        public void onItemCLick(int position);
    }

    /**
     * Joins the ids of selected items with commas and drops the trailing comma. For example,
     * selected ids 3 and 7 give "3,7", and no selection gives an empty string.
     */
    public String getSelectItemIds() {
        StringBuilder ids = new StringBuilder();
        for (ClassApplyData.ApplyItem item : mDatas) {
            if (item.isSelect()) {
                ids.append(item.getId() + ",");
            }
        }
        if (!StringUtils.isEmpty(ids))
            ids.deleteCharAt(ids.length() - 1);
        return ids.toString();
    }

    /**
     * Only pending items change, so select-all never marks an application that has already been
     * handled.
     */
    public void setSelect(boolean isSelect) {
        for (ClassApplyData.ApplyItem item : mDatas) {
            if (item.getStatus() == 0)
                item.setSelect(isSelect);
        }
    }

    /**
     * Handled items are skipped, so a list that is empty or has no pending items counts as all
     * selected.
     */
    public boolean isAllselec() {
        for (ClassApplyData.ApplyItem item : mDatas) {
            if (item.getStatus() == 0 && !item.isSelect())
                return false;
        }

        return true;
    }


}
