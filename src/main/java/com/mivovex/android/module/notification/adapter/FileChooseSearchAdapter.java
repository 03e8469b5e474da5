/*
 * Binds search-result files into rows showing an icon, time, name and size, with the checkbox
 * hidden and swiping turned off. The icon is chosen by a fallback chain: fileType 1 gets a fixed
 * placeholder with no image, an image file shows its own path as a thumbnail, otherwise a
 * non-empty logo is used, otherwise only the placeholder. Row taps are passed to the ItemClick
 * callback, which must be set before the first tap because the handler calls it without a check.
 */
package com.mivovex.android.module.notification.adapter;

import android.content.Context;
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

import java.util.List;

/**
 * Description:  查询文件列表适配器
 */
public class FileChooseSearchAdapter extends CommonAdapter<FileListData.FileItem> {

    ItemClick itemClick;

    public FileChooseSearchAdapter(Context context, int layoutid, List<FileListData.FileItem> list) {

        super(context, layoutid, list);
        mContext = context;

    }

    public ItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(ViewHolder holder, final FileListData.FileItem detail, int position) {
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.img_logo);
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        SwipeLayout swipeLayout = holder.getView(R.id.swipe);
        CheckBox checkBox = holder.getView(R.id.ck);
        checkBox.setChecked(detail.isSelect());
        // The checkbox is still set from the select flag but is never shown in this list.
        checkBox.setVisibility(View.GONE);
        // Clearing the URI in the branches without a thumbnail keeps a recycled row from showing
        // the previous item's image under the new placeholder.
        if (detail.getFileType() == 1) {
            simpleDraweeView.setImageURI((String) null);
            hierarchy.setPlaceholderImage(R.drawable.document_normal);
        } else {
            if (detail.isImage()) {
                FrescoUtils.showThumb(detail.getFilePath(), simpleDraweeView);
                hierarchy.setPlaceholderImage(R.drawable.document);
            } else if (!StringUtils.isEmpty(detail.getLogo())) {
                FrescoUtils.showThumb(detail.getLogo(), simpleDraweeView);
                hierarchy.setPlaceholderImage(R.drawable.document);
            } else {
                simpleDraweeView.setImageURI((String) null);
                hierarchy.setPlaceholderImage(R.drawable.document);
            }
        }
        holder.setText(R.id.tv_time, detail.getCreateTimeStr());
        holder.setText(R.id.tv_filename, detail.getFileName());
        // The size line is hidden when the size text is empty.
        holder.setVisible(R.id.tv_filesize, StringUtils.isEmpty(detail.getFileSizeInfo()) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_filesize, detail.getFileSizeInfo());


        // Swiping is disabled, so the swipe layout stays closed and only the content view takes
        // taps.
        swipeLayout.setClickToClose(true);
        swipeLayout.setSwipeEnabled(false);

        holder.getView(R.id.rv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.onItemClick(detail);
            }
        });
    }



    public interface ItemClick {
        void onItemClick(FileListData.FileItem item);

    }
}
