/*
 * Shows the 与名师一起学 section: a fixed title row above a horizontal RecyclerView of teacher learn
 * items. initLayout adds the title first so it sits on top in the vertical layout, builds the list
 * around mProductList and HomeLearnAdapter, hides the whole view, then asks HomeLearnPresenter for
 * data. Data reaches setData either from the presenter callback or from an outside caller. A
 * non-empty list shows the view and refills the rows, and anything else hides it. setVisibility
 * collapses the view to zero size by editing its RecyclerView.LayoutParams, so those params are
 * set before the first setVisibility call.
 */
package com.mivovex.android.module.home.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.dirver.DividerItemDecoration;
import com.mivovex.android.module.home.adapter.HomeLearnAdapter;
import com.mivovex.android.module.home.presenter.HomeLearnPresenter;
import com.mivovex.android.module.home.view.HomeLearnView;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.model.courses.TeacherLearnData;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 与名师一起学
 */

public class HomeLearnListView extends LinearLayout {
    private RecyclerView recyclerView;
    HomeLearnAdapter mAdapter;
    private SimpleDraweeView mTitleView;
    private HomeLearnPresenter mPresenter;
    private String tid;
    private CountDownTimer countDownTimer;

    public HomeLearnListView(Context context, String tid) {
        super(context);
        // tid must be set before initLayout, which hands it to HomeLearnPresenter.
        this.tid = tid;
        initLayout();
    }

    public HomeLearnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No tid is assigned on the XML path, so the presenter is created with null.
        initLayout();
    }

    public HomeLearnListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private List<TeacherLearnData.TeacherLearnItem> mProductList;

    private void initLayout() {
        setBackgroundColor(getResources().getColor(R.color.app_background_color));

        setOrientation(LinearLayout.VERTICAL);
        // Called before the RecyclerView is added, so the title is the first child and renders
        // above the list.
        addTitle();
        mProductList = new ArrayList<>();
        recyclerView = new RecyclerView(getContext());
        // Padding is 15/8/8/10 dp (left, top, right, bottom). With clipToPadding false, scrolled
        // items draw into this padding.
        recyclerView.setPadding(UIHelper.dip2px(15), UIHelper.dip2px(8), UIHelper.dip2px(8), UIHelper.dip2px(10));
        recyclerView.setClipToPadding(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams recyclerView_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(recyclerView, recyclerView_params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // 添加分隔线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 0);
        dividerItemDecoration.setDrawable(R.drawable.shape_recyclerview_divider_10);
        recyclerView.addItemDecoration(dividerItemDecoration);
        mAdapter = new HomeLearnAdapter(getContext(), mProductList);
        recyclerView.setAdapter(mAdapter);

        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // This must come before the setVisibility call below: the override casts getLayoutParams
        // to RecyclerView.LayoutParams and would get null without it.
        setLayoutParams(params);

        // The view stays hidden and zero-sized until a non-empty list arrives.
        setVisibility(View.GONE);
        mPresenter = new HomeLearnPresenter(getContext(), new HomeLearnView() {
            @Override
            public void onGetLearnData(List<TeacherLearnData.TeacherLearnItem> bean) {
                HomeLearnListView.this.setData(bean);

            }

            // Failure leaves visibility untouched, so a view that never received data stays
            // collapsed.
            @Override
            public void onGetLearnDataFialure() {

            }
        }, tid);
        mPresenter.getPresellListData();
    }

    /**
     * A null or empty list means nothing to show: the view goes GONE but the existing rows are
     * kept. For a non-empty list, the need-more flag is set, the view is shown, and mProductList
     * is cleared and refilled in place before notifyDataSetChanged.
     */
    public void setData(List<TeacherLearnData.TeacherLearnItem> bean){
        //去除掉 timer刷新
        if (countDownTimer!=null) {
            countDownTimer.cancel();
        }

        if (!ListUtils.isEmpty(bean)) {
            mAdapter.setmNeedMore(true);
            if (ListUtils.isEmpty(bean)) {
                HomeLearnListView.this.setVisibility(View.GONE);
            } else {
                if (mTitleView!=null){
                    HomeLearnListView.this.removeView(mTitleView);
                }
                HomeLearnListView.this.setVisibility(View.VISIBLE);
                mProductList.clear();
                mProductList.addAll(bean);
                mAdapter.notifyDataSetChanged();
            }
        }else{
            HomeLearnListView.this.setVisibility(View.GONE);
        }
    }


    private void addTitle() {
        // Inflating with a null root drops the layout_ attributes of the XML root, so titleLP
        // below supplies the size instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.title_home_more, null);
        view.setBackgroundColor(getResources().getColor(R.color.app_background_color));
        view.findViewById(R.id.img_good).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_name)).setText("与名师一起学");
        // The title row is full width and a fixed 50dp tall.
        LinearLayout.LayoutParams titleLP = new LayoutParams(LayoutParams.MATCH_PARENT, UIHelper.dip2px(50));
        view.setLayoutParams(titleLP);
        addView(view);
        // The empty listener still makes the title clickable, so taps on it are consumed here and
        // do not reach parent views.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        // Any value other than GONE, including INVISIBLE, shows the view.
        boolean isVisible = visibility==GONE?false:true;

        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) getLayoutParams();
        if (isVisible){
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = LayoutParams.MATCH_PARENT;
            super.setVisibility(View.VISIBLE);
        }else{
            super.setVisibility(View.GONE);

            // Zero width and height remove the view's footprint from the parent's layout while it
            // is gone.
            param.height = 0;
            param.width = 0;
        }
        setLayoutParams(param);
    }

}
