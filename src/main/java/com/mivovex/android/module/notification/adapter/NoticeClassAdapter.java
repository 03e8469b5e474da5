/*
 * Drives the expandable list for choosing which classes receive a notice: groups are classes and
 * children are their members. Each class and each member carries its own select flag in the shared
 * model list. Ticking a class box copies the new state to the class and every member, expands the
 * group when ticked, and redraws. getSelectData returns the classes whose own flag is set, while
 * groupOneSelect looks only at member flags. Within this adapter, member flags change only through
 * the class check box.
 */
package com.mivovex.android.module.notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.mivovex.android.R;
import com.mivovex.android.module.notification.presenter.NoticeClassData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择发送班级: 父项为班级(勾选即选中全班), 子项为班级成员
 */
public class NoticeClassAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<NoticeClassData.NoticeClass> mDatas;
    /**
     * Kept so the class check box can expand its own group.
     */
    private ExpandableListView mListView;

    public NoticeClassAdapter(Context context, List<NoticeClassData.NoticeClass> datas, ExpandableListView listView) {
        mContext = context;
        mDatas = datas;
        mListView = listView;
    }

    /**
     * 班级中有成员被选中时该班级算作选中
     */
    public boolean groupOneSelect(int groupPosition) {
        // Returns at the first selected member. An empty class, or one with no selected member,
        // gives false.
        for (NoticeClassData.ClassUser user : mDatas.get(groupPosition).getClassUsers()) {
            if (user.isSelect()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 选中的班级
     */
    public List<NoticeClassData.NoticeClass> getSelectData() {
        // Builds a new list in display order. When no class is ticked it returns an empty list,
        // never null.
        List<NoticeClassData.NoticeClass> list = new ArrayList<>();
        for (NoticeClassData.NoticeClass item : mDatas) {
            if (item.isSelect()) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDatas.get(groupPosition).getClassUsers().size();
    }

    @Override
    public NoticeClassData.NoticeClass getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public NoticeClassData.ClassUser getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getClassUsers().get(childPosition);
    }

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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notice_class, parent, false);
        }
        final NoticeClassData.NoticeClass item = getGroup(groupPosition);
        // The check box is looked up and given a fresh listener on every bind, because a recycled
        // row may have shown another class. The listener captures this bind's item and
        // groupPosition.
        final CheckBox ck = (CheckBox) convertView.findViewById(R.id.ck);
        ck.setText(item.getName());
        ck.setChecked(item.isSelect());
        ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //全选或取消全班
                item.setSelect(ck.isChecked());
                // ck.isChecked() is read after the click has toggled it, so the class and all
                // members take the new state. Unticking clears every member as well.
                for (NoticeClassData.ClassUser user : item.getClassUsers()) {
                    user.setSelect(ck.isChecked());
                }
                // Only ticking expands the group; unticking leaves it as it is.
                if (ck.isChecked()) {
                    mListView.expandGroup(groupPosition);
                }
                // Redraws every row so member check boxes show the flags just set.
                notifyDataSetChanged();
            }
        });
        // The arrow image is rotated half a turn while the group is expanded instead of being
        // swapped for another drawable.
        convertView.findViewById(R.id.img_indicator).setRotation(isExpanded ? 180f : 0f);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notice_user, parent, false);
        }
        NoticeClassData.ClassUser user = getChild(groupPosition, childPosition);
        // The root view of the member row layout must itself be a CheckBox, or this cast fails.
        CheckBox ck = (CheckBox) convertView;
        ck.setText(user.getNickName());
        ck.setChecked(user.isSelect());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
