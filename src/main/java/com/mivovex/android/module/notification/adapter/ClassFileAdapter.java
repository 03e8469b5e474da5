/*
 * Binds each FileItem to a row with an icon, name, time, size and checkbox, and forwards taps to
 * the hosting screen through OperationClick. Selection lives on the items themselves, so getSelect
 * and setMenuState read it from mDatas rather than from the views. The showCheckbox flag switches
 * taps between toggling selection and opening the item, and turning it off clears every selection.
 */
package com.mivovex.android.module.notification.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.CommonAdapter;
import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.file.FileListData;
import com.mivovex.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  班级文件列表适配器；长按进入多选，多选时点击切换选中，否则点击交给 OperationClick
 */
public class ClassFileAdapter extends CommonAdapter<FileListData.FileItem> {

    /**
     * Must be set before any row is tapped, since the click handlers call it without a null check.
     */
    OperationClick operationClick;
    /**
     * When true every row shows its checkbox and taps toggle selection instead of opening.
     */
    boolean showCheckbox = false;

    public ClassFileAdapter(Context context, int layoutid, List<FileListData.FileItem> list) {
        super(context, layoutid, list);
    }

    public void setOperationClick(OperationClick operationClick) {
        this.operationClick = operationClick;
    }

    public boolean isShowCheckbox() {
        return showCheckbox;
    }

    /**
     * 进入或退出多选；退出时清除选中
     */
    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
        // Turning multi-select on keeps existing selections, which lets onItemLong mark the
        // pressed item first.
        if (!showCheckbox) {
            for (FileListData.FileItem item : mDatas) {
                item.setSelect(false);
            }
        }
        // A full rebind so every visible row updates its checkbox visibility and state.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, final FileListData.FileItem detail, int position) {
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.img_logo);
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        // 文件夹用固定图标；图片显示缩略图
        if (detail.getFileType() == 1) {
            // Clearing the URI keeps a recycled row from showing an earlier row's thumbnail on a
            // folder.
            simpleDraweeView.setImageURI((String) null);
            hierarchy.setPlaceholderImage(R.drawable.document_normal);
        } else {
            hierarchy.setPlaceholderImage(R.drawable.document);
            // Images show their own path as the thumbnail; other files show the logo when present,
            // else only the placeholder.
            if (detail.isImage()) {
                FrescoUtils.showThumb(detail.getFilePath(), simpleDraweeView);
            } else if (!StringUtils.isEmpty(detail.getLogo())) {
                FrescoUtils.showThumb(detail.getLogo(), simpleDraweeView);
            } else {
                simpleDraweeView.setImageURI((String) null);
            }
        }
        ((SwipeLayout) holder.getView(R.id.swipe)).setSwipeEnabled(false);
        final CheckBox checkBox = holder.getView(R.id.ck);
        checkBox.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        // Always restored from the item, because a recycled checkbox keeps the last row's state.
        checkBox.setChecked(detail.isSelect());
        holder.setText(R.id.tv_filename, detail.getFileName());
        holder.setText(R.id.tv_time, detail.getCreateTimeStr());
        // Hidden when the item has no size text.
        holder.setVisible(R.id.tv_filesize, StringUtils.isEmpty(detail.getFileSizeInfo()) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_filesize, detail.getFileSizeInfo());

        View content = holder.getView(R.id.rv_content);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showCheckbox) {
                    // Toggles the item and its checkbox directly without a rebind, then has the
                    // screen recompute the menu buttons.
                    detail.setSelect(!detail.isSelect());
                    checkBox.setChecked(detail.isSelect());
                    operationClick.changeButtonState();
                } else {
                    operationClick.onItemClick(detail);
                }
            }
        });
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                operationClick.onItemLong(detail);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * 选中条目的 id 或名称，按列表顺序用逗号连接
     */
    public String getSelect(boolean name) {
        List<String> values = new ArrayList<>();
        for (FileListData.FileItem item : mDatas) {
            if (item.isSelect()) {
                // E.g. selected ids 12 and 30 give "12,30"; with nothing selected the result is an
                // empty string.
                values.add(name ? item.getFileName() : item.getId());
            }
        }
        return TextUtils.join(",", values);
    }

    /**
     * 重命名只能选一项，移动只能选文件，删除至少选一项
     */
    public void setMenuState(View rename, View move, View delete) {
        int size = 0;
        boolean folder = false;
        for (FileListData.FileItem item : mDatas) {
            if (item.isSelect()) {
                size++;
                // Any selected folder (type 1) disables move.
                folder |= item.getFileType() == 1;
            }
        }
        // E.g. one file and one folder selected: rename off (two items), move off (a folder),
        // delete on.
        rename.setEnabled(size == 1);
        move.setEnabled(size > 0 && !folder);
        delete.setEnabled(size > 0);
    }

    /**
     * Implemented by the screens hosting the list; their onItemLong decides whether multi-select
     * starts.
     */
    public interface OperationClick {
        void onItemClick(FileListData.FileItem item);

        void onItemLong(FileListData.FileItem item);

        void changeButtonState();
    }
}
