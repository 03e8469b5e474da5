/*
 * Binds the folder list on the move-file screen, where each row shows a name and a check box that
 * mirrors the item's select flag. A click on a row goes by position to the registered ItemCLick.
 * getSelectItemIds reads the selection back and setDefault clears it. Both work on the same items
 * the base adapter holds in mDatas.
 */
package com.mivovex.android.module.notification.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.CommonAdapter;
import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;
import com.mivovex.model.file.FileListData;

import java.util.List;

/**
 * Description:  移动文件时的目标文件夹列表适配器，选中状态记在 FileItem 的 select 上
 */
public class ClassFileMoveAdapter extends CommonAdapter<FileListData.FileItem> {

    /**
     * Must be set with setItemCLick before any row is clicked, because the row click handler calls
     * it directly.
     */
    ItemCLick itemCLick;

    public ClassFileMoveAdapter(Context context, int layoutid, List<FileListData.FileItem> list) {
        super(context, layoutid, list);
    }

    public void setItemCLick(ItemCLick itemCLick) {
        this.itemCLick = itemCLick;
    }

    @Override
    protected void convert(ViewHolder holder, FileListData.FileItem detail, final int position) {
        holder.setText(R.id.tv_filename, detail.getFileName());
        ((CheckBox) holder.getView(R.id.ck)).setChecked(detail.isSelect());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemCLick.onItemclick(position);
            }
        });
    }

    /**
     * 清除所有选中
     */
    public void setDefault() {
        for (FileListData.FileItem item : mDatas) {
            // Only the model flags change here, and nothing notifies the adapter, so rows show the
            // cleared state only after the list is redrawn.
            item.setSelect(false);
        }
    }

    /**
     * 选中文件夹的 id，逗号分隔；没有选中时为空串
     */
    public String getSelectItemIds() {
        StringBuilder ids = new StringBuilder();
        for (FileListData.FileItem item : mDatas) {
            if (item.isSelect()) {
                // The separator is added only once ids already holds text. For example, selected
                // items with ids 3 and 7 give "3,7".
                ids.append(ids.length() == 0 ? "" : ",").append(item.getId());
            }
        }
        return ids.toString();
    }

    public interface ItemCLick {
        void onItemclick(int position);
    }
}
