/*
 * Adapts a list of file items into a two-level expandable list: each item in dataList is a group
 * row, and that item's getMyFiles() list supplies its child rows. Rows are inflated once and then
 * recycled, with their child views cached in holder objects stored as view tags. When showCheckbox
 * is on, taps toggle the isSelect flag on the items themselves and tell the OperationCLick
 * listener to update its buttons; otherwise a child tap asks the listener to open the file. The
 * count and id helpers scan the same list and read those flags back, so they report whatever the
 * user has ticked so far.
 */
package com.mivovex.android.module.notification.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.file.FileListData;
import com.mivovex.utils.ext.StringUtils;

import java.util.List;

public class MineFileListAdapter extends BaseExpandableListAdapter {

    /**
     * The adapter keeps the caller's list reference, so selection flags written by the click
     * handlers land on the caller's items.
     */
    List<FileListData.FileItem> dataList;
    /**
     * Maps a group position to the indicator view last bound for it; entries are added only in
     * getGroupView.
     */
    private SparseArray<ImageView> mIndicators;
    /**
     * Must be set before any row is clicked, because the click handlers call it directly.
     */
    OperationCLick operationCLick;
    private Context context;
    /**
     * Changing this does not refresh rows by itself; visible rows show the new mode only when they
     * are rebound, for example after notifyDataSetChanged.
     */
    boolean showCheckbox = false;

    public OperationCLick getOperationCLick() {
        return operationCLick;
    }

    public void setOperationCLick(OperationCLick operationCLick) {
        this.operationCLick = operationCLick;
    }

    public boolean isShowCheckbox() {
        return showCheckbox;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    public MineFileListAdapter(Context context, List<FileListData.FileItem> list) {
        this.dataList = list;
        mIndicators = new SparseArray<ImageView>();
        this.context = context;
    }


    /**
     * Precondition: the group must already have been bound by getGroupView, since mIndicators.get
     * returns null for a position never registered.
     */
    public void setIndicatorState(int groupPosition, boolean isExpanded) {
        if (isExpanded) {
            mIndicators.get(groupPosition).setImageResource(R.drawable.ic_up);
        } else {
            mIndicators.get(groupPosition).setImageResource(R.drawable.ic_down);
        }
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group's child count is the size of that item's getMyFiles list, so groupPosition
        // must be a valid index into dataList.
        return dataList.get(groupPosition).getMyFiles().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).getMyFiles().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only childPosition, so the first child of every group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final FileListData.FileItem item = dataList.get(groupPosition);
        final GroupViewHolder holder;
        // First use inflates the layout and caches its views in a holder tag; recycled views reuse
        // that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_filelist, parent, false);
            holder = new GroupViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_floder);
            holder.indicator = (ImageView) convertView.findViewById(R.id.img_indicator);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ck);
            holder.ly_content = convertView.findViewById(R.id.ck_content);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();

        }
        // Every visible state is set on each bind, because a recycled view still shows the
        // previous row's values.
        holder.checkBox.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(item.isSelect());
        holder.name.setText(item.getFileName());
        // The indicator is registered first, because setIndicatorState reads it back from
        // mIndicators.
        mIndicators.put(groupPosition, holder.indicator);
        setIndicatorState(groupPosition, isExpanded);

        // A new listener is attached on each bind so it captures this row's item and holder. A tap
        // does nothing outside selection mode. Ticking a group changes only the group's own flag,
        // not its children's.
        holder.ly_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowCheckbox()) {
                    holder.checkBox.toggle();
                    item.setSelect(holder.checkBox.isChecked());
                    notifyDataSetChanged();
                    operationCLick.changeButtonState();
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final FileListData.FileItem classUser = dataList.get(groupPosition).getMyFiles().get(childPosition);
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_filelist, parent, false);
            holder = new ChildViewHolder();

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_filename);
            holder.heaeImg = (SimpleDraweeView) convertView.findViewById(R.id.img_logo);
            holder.tvSize = (TextView) convertView.findViewById(R.id.tv_filesize);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.line = convertView.findViewById(R.id.line);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ck);
            holder.itemContent = convertView.findViewById(R.id.rv_content);
            holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe);
            holder.imgShare = (ImageView) convertView.findViewById(R.id.ic_share);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        GenericDraweeHierarchy hierarchy = holder.heaeImg.getHierarchy();
        // For fileType 1 the controller is cleared and only the document_normal placeholder shows.
        // Other files load a thumbnail from the file path if it is an image, otherwise from the
        // logo if one is set. If neither applies, the controller is cleared so a recycled view
        // does not keep the previous row's image.
        if (classUser.getFileType() == 1) {
            holder.heaeImg.setController(null);
            hierarchy.setPlaceholderImage(R.drawable.document_normal);
        } else {
            if (classUser.isImage()) {
                FrescoUtils.showThumb(classUser.getFilePath(), holder.heaeImg);
                hierarchy.setPlaceholderImage(R.drawable.document);

            } else if (!StringUtils.isEmpty(classUser.getLogo())) {
                FrescoUtils.showThumb(classUser.getLogo(), holder.heaeImg);
                hierarchy.setPlaceholderImage(R.drawable.document);

            } else {
                holder.heaeImg.setController(null);
                hierarchy.setPlaceholderImage(R.drawable.document);
            }
        }

        // The size text is hidden when the item has no size info.
        holder.tvSize.setVisibility(StringUtils.isEmpty(classUser.getFileSizeInfo()) ? View.GONE : View.VISIBLE);
        // The divider is hidden under the last child of a group.
        holder.line.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
        holder.checkBox.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(classUser.isSelect());
        holder.tvTime.setText(classUser.getCreateTimeStr());
        holder.tvTitle.setText(classUser.getFileName());
        holder.tvSize.setText(classUser.getFileSizeInfo());
        holder.swipeLayout.setClickToClose(true);
        holder.swipeLayout.setSwipeEnabled(true);
        // The delete button inside the swipe layout passes this child's id to the listener.
        holder.swipeLayout.findViewById(R.id.swipe_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationCLick.deletefile(classUser.getId());
            }
        });
        holder.itemContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                operationCLick.onItemLong();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        // In selection mode a tap toggles and stores the tick, then refreshes the list. Otherwise
        // it calls downloadOpen with type 0, while the share icon below uses type 1 for the same
        // path.
        holder.itemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowCheckbox()) {
                    holder.checkBox.toggle();
                    classUser.setSelect(holder.checkBox.isChecked());
                    notifyDataSetChanged();
                    operationCLick.changeButtonState();
                } else {
                    operationCLick.downloadOpen(classUser.getFilePath(),0);
                }
            }
        });
        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationCLick.downloadOpen(classUser.getFilePath(),1);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * These callbacks are left empty; the indicator is redrawn from isExpanded whenever
     * getGroupView binds the row.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    private static class GroupViewHolder {
        TextView name;
        ImageView indicator;
        CheckBox checkBox;
        View ly_content;
    }

    private static class ChildViewHolder {
        TextView tvTitle, tvSize;
        SimpleDraweeView heaeImg;
        View line, itemContent;
        SwipeLayout swipeLayout;
        CheckBox checkBox;
        ImageView imgShare;
        TextView tvTime;
    }


    private static final String TAG = "IndicatorExpandableList";


    /**
     * Finds the first group whose id equals pid and sets its flag to true only if every child is
     * selected. For example, children ticked [true, false] give false, and a group with no
     * children gets true. pid must match a group, or parentItem stays null at the final call.
     */
    public void setParentState(String pid) {
        boolean isSlect = true;
        FileListData.FileItem parentItem = null;
        for (FileListData.FileItem pItem : dataList) {
            if (pItem.getId().equals(pid)) {
                parentItem = pItem;
                for (FileListData.FileItem subitems : pItem.getMyFiles()) {
                    if (!subitems.isSelect()) {
                        isSlect = false;
                    }
                }
                break;
            }
        }

        parentItem.setSelect(isSlect);

    }

    /**
     * Counts ticked group rows only, independent of their children's flags.
     */
    public int getSelectGroupSize() {
        int size = 0;
        for (FileListData.FileItem pItem : dataList) {

            if (pItem.isSelect()) {
                size++;
            }

        }
        return size;
    }

    /**
     * Counts ticked children across all groups.
     */
    public int getSelectChildrenSize() {
        int size = 0;
        for (FileListData.FileItem pItem : dataList) {

            for (FileListData.FileItem subItem : pItem.getMyFiles()) {
                if (subItem.isSelect()) {
                    size++;
                }
            }

        }
        return size;
    }

    /**
     * Joins ticked group ids with commas; ids "a" and "b" give "a,b". If nothing is ticked, it
     * returns an empty string.
     */
    public String getSelectParentIds() {
        StringBuilder ids = new StringBuilder();
        for (FileListData.FileItem pItem : dataList) {

            if (pItem.isSelect()) {
                ids.append(pItem.getId() + ",");
            }

        }
        // Drops the trailing comma; the emptiness check prevents deleteCharAt(-1) when nothing was
        // appended.
        if (!StringUtils.isEmpty(ids)) {
            ids.deleteCharAt(ids.length() - 1);
        }
        return ids.toString();
    }

    /**
     * Builds the same comma-joined string as getSelectParentIds, but from the ids of ticked
     * children.
     */
    public String getSelectChildrenIds() {
        StringBuilder ids = new StringBuilder();
        for (FileListData.FileItem pItem : dataList) {

            for (FileListData.FileItem subItem : pItem.getMyFiles()) {
                if (subItem.isSelect()) {
                    ids.append(subItem.getId() + ",");
                }
            }

        }
        if (!StringUtils.isEmpty(ids)) {
            ids.deleteCharAt(ids.length() - 1);
        }
        return ids.toString();
    }

    /**
     * Comma-joins the file names of ticked children in list order.
     */
    public String getSelectItemName() {
        StringBuilder ids = new StringBuilder();
        for (FileListData.FileItem pItem : dataList) {

            for (FileListData.FileItem subItem : pItem.getMyFiles()) {
                if (subItem.isSelect()) {
                    ids.append(subItem.getFileName() + ",");
                }
            }

        }
        if (!StringUtils.isEmpty(ids)) {
            ids.deleteCharAt(ids.length() - 1);
        }
        return ids.toString();
    }

    /**
     * Callbacks to the host screen. This adapter calls changeButtonState, deletefile, downloadOpen
     * and onItemLong.
     */
    public interface OperationCLick {
        void changeButtonState();

        void deletefile(String id);

        void downloadOpen(String url,int type);

        void onItemCLick(int itemPosition);

        void operate(String ids, String names);

        void onItemLong();

    }
}
