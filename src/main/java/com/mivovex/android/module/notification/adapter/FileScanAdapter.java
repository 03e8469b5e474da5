/*
 * Lists documents from the file-picker library, showing each one's title and an icon taken from
 * the drawable of its file type.
 */
package com.mivovex.android.module.notification.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.CommonAdapter;
import com.mivovex.android.base_adapter.ViewHolder;

import droidninja.filepicker.models.Document;

import java.util.List;

/**
 * Description:  文件扫描列表适配器
 */
public class FileScanAdapter extends CommonAdapter<Document> {
    public static final int TYPE_MORE = 100;
    public FileScanAdapter(Context context, int layoutid, List<Document> list) {
        super(context, list, layoutid);
        mContext = context;

    }


    @Override
    public void convert(ViewHolder holder, Document detail, int position) {
        holder.setText(R.id.tv_filename, detail.getTitle());
        ImageView imageView = holder.getView(R.id.img_filetype);
        // The icon comes from the document's file type, so documents of the same type share one
        // drawable.
        imageView.setImageResource(detail.getFileType().getDrawable());
    }
}
