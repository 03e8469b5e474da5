/*
 * Backs a two-level expandable list in which each group is a folder from the given list and its
 * children are the FileItem entries from that folder's getMyFiles. Counts, items and views all
 * index straight into that list, so its size and contents must match what the list was last told.
 * Group rows show the folder name and an up or down arrow for the expanded state. Child rows reuse
 * the class-file row layout with swiping turned off and show name, creation time and size.
 */
package com.mivovex.android.module.notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.model.file.FileListData;
import com.mivovex.utils.ext.StringUtils;

import java.util.List;

/**
 * 选择文件：父条目是文件夹，子条目是其中的文件；点子条目由列表的 OnChildClickListener 处理
 */
public class MineFileAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Kept by reference and read on every lookup. getMyFiles must return a list for every folder
     * the view asks about.
     */
    private List<FileListData.FileItem> mDataList;

    public MineFileAdapter(Context context, List<FileListData.FileItem> list, ExpandableListView listView) {
        mContext = context;
        mDataList = list;
    }

    @Override
    public int getGroupCount() {
        return mDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDataList.get(groupPosition).getMyFiles().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDataList.get(groupPosition).getMyFiles().get(childPosition);
    }

    /**
     * Group and child ids are plain positions, which is why hasStableIds reports false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled view. The folder name and arrow
            // below are set on every bind, so a recycled row never keeps another folder's content.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_filelist, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_floder)).setText(mDataList.get(groupPosition).getFileName());
        ((ImageView) convertView.findViewById(R.id.img_indicator)).setImageResource(isExpanded ? R.drawable.ic_up : R.drawable.ic_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FileListData.FileItem item = mDataList.get(groupPosition).getMyFiles().get(childPosition);
        if (convertView == null) {
            // Swiping is turned off once, at inflation. Recycled rows were also inflated here, so
            // they keep the setting.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_classfile, parent, false);
            ((SwipeLayout) convertView.findViewById(R.id.swipe)).setSwipeEnabled(false);
        }
        ((SimpleDraweeView) convertView.findViewById(R.id.img_logo)).getHierarchy().setPlaceholderImage(R.drawable.document);
        ((TextView) convertView.findViewById(R.id.tv_filename)).setText(item.getFileName());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getCreateTimeStr());
        TextView tvSize = (TextView) convertView.findViewById(R.id.tv_filesize);
        // Visibility is set in both cases. A recycled row that hid the size for one file therefore
        // shows it again for a file that has size text.
        tvSize.setVisibility(StringUtils.isEmpty(item.getFileSizeInfo()) ? View.GONE : View.VISIBLE);
        tvSize.setText(item.getFileSizeInfo());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list's child click listener receive taps on files.
        return true;
    }
}
