/*
 * Vertical white section that requests course groups for an id through CourseAndMemberPresenter as
 * soon as it is constructed, then builds its children from the result. Each group with courses
 * gets a clickable title row, which opens CourseListActivity for that group, and a two-column
 * grid. The whole section is hidden when no group has courses or the request fails.
 */
package com.mivovex.android.module.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.module.courses.activity.CourseListActivity;
import com.mivovex.android.module.home.adapter.HomeGridModuleAdapter;
import com.mivovex.android.module.home.presenter.CourseAndMemberPresenter;
import com.mivovex.android.module.home.view.ClassAndMemberView;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.model.courses.CourseItem;
import com.mivovex.model.home.CoursesAndMemberData;
import com.mivovex.ui.NoScrollGridView;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GridModuleViewWithTitle extends LinearLayout {

    private List<CoursesAndMemberData.CoursesBean> mItemBean;

    private CourseAndMemberPresenter mPresenter;

    private String tid;

    public GridModuleViewWithTitle(Context context, String tid) {
        super(context, null);
        // tid is assigned before initLayout because the request sent there and the title clicks
        // both use it.
        this.tid=tid;
        initLayout();
    }

    private void initLayout() {
        mItemBean = new ArrayList<>();
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#ffffff"));
        mPresenter =  new CourseAndMemberPresenter(getContext(), new ClassAndMemberView() {
            @Override
            public void onClassAndMemberData(List<CoursesAndMemberData.CoursesBean> data) {
                // The group list is replaced wholesale with each delivery.
                mItemBean.clear();
                mItemBean.addAll(data);
                boolean isAllEmpty=true;
                for(int i=0;i<data.size();i++) {
                    if(!ListUtils.isEmpty(data.get(i).getCourses())) {
                        isAllEmpty=false;
                        addTitle(data.get(i));
                        addGridview(data.get(i).getCourses());
                        // A spacer follows each non-empty group except one at the last index; with
                        // three non-empty groups, spacers go after the first two only.
                        if (i!=data.size()-1){
                            addView(new SpaceView(GridModuleViewWithTitle.this.getContext()));
                        }
                    }
                }
                // An empty data list leaves isAllEmpty true, so the section is hidden just as it
                // is on failure.
                if (!isAllEmpty) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }

            }

            @Override
            public void onClassAndMemberDataFilure() {
                setVisibility(GONE);
            }
        });
        mPresenter.getMemberData(tid);
    }

    private void addGridview(List<CourseItem> courses) {
        NoScrollGridView gridView=new NoScrollGridView(getContext());
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setBackgroundColor(Color.parseColor("#ffffff"));
        // The grid has 15dp padding on every side and 14dp between cells, in two columns.
        gridView.setPadding(UIHelper.dip2px(15f),UIHelper.dip2px(15f),UIHelper.dip2px(15f),UIHelper.dip2px(15f));
        gridView.setNumColumns(2);
        gridView.setVerticalSpacing(UIHelper.dip2px(14f));
        gridView.setHorizontalSpacing(UIHelper.dip2px(14f));
        HomeGridModuleAdapter adapter = new HomeGridModuleAdapter(getContext(), courses, R.layout.item_home_grid);
        gridView.setAdapter(adapter);
        gridView.setFocusable(false);
        addView(gridView);
    }

    private void addTitle(final CoursesAndMemberData.CoursesBean coursesBean) {
        View  view = LayoutInflater.from(getContext()).inflate(R.layout.title_home_more, null);
        TextView tvName=(TextView) view.findViewById(R.id.tv_name);
        ImageView ivIcon=(ImageView) view.findViewById(R.id.iv_homeitem_icon);
        tvName.setText(coursesBean.getName());
        String name=coursesBean.getName();
        // Icons are chosen by exact name match, and a name that matches neither keeps the layout's
        // default icon; getName() must not be null, since equals is called on it.
        if (name.equals("精品课程")){
            ivIcon.setBackground(getResources().getDrawable(R.drawable.ic_home_boutique));
        }
        if (name.equals("会员专区")){
            ivIcon.setBackground(getResources().getDrawable(R.drawable.ic_home_vipicon));
        }
        LayoutParams titleLP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,UIHelper.dip2px(50f));
        view.setLayoutParams(titleLP);
        addView(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click opens the course list for this tid and for the group's id and name.
                CourseListActivity.startMe(getContext(),tid,coursesBean.getId(),coursesBean.getName());
            }
        });

    }
}
