/*
 * Shows a list of files, each with a checkbox reflecting the item's select flag, and a divider
 * above every row except the first. getSelectItem and setDefault read and reset the select flags
 * held in the data items themselves, so selection lives in the model list rather than in the
 * views.
 */
package com.mivovex.android.module.notification.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.CommonAdapter;
import com.mivovex.android.base_adapter.ViewHolder;
import com.mivovex.model.file.FileListData;

import java.util.List;

/**
 * Description:  文件列表适配器
 */
public class FileAddAdapter extends CommonAdapter<FileListData.FileItem> {
    public static final int TYPE_MORE = 100;

    public FileAddAdapter(Context context, int layoutid, List<FileListData.FileItem> list) {

        super(context, list, layoutid);
        mContext = context;

    }


    @Override
    public void convert(ViewHolder holder, FileListData.FileItem detail, int position) {

        CheckBox checkBox = holder.getView(R.id.ck);
        checkBox.setChecked(detail.isSelect());
        // Hiding the divider at position 0 leaves no line above the first row.
        holder.getView(R.id.line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_filename, detail.getFileName());
    }


    /**
     * Returns the first item whose select flag is set, scanning in list order, or null when none
     * is selected or the list is empty.
     */
    public FileListData.FileItem getSelectItem(){
        for(FileListData.FileItem item: mDatas){
            if(item.isSelect())
                return item;
        }
        return null;
    }

    /**
     * Clears every select flag and redraws all rows so the checkboxes show unchecked.
     */
    public void setDefault(){
        for(FileListData.FileItem item: mDatas){
            item.setSelect(false);
        }
        notifyDataSetChanged();
    }



}
