/*
 * Shows a horizontally scrolling strip of home articles for one tid, fetched as soon as the view
 * is built. initLayout builds a vertical LinearLayout around a single horizontal RecyclerView,
 * connects HomeNewsAdapter to mProductList, then asks HomeArticlePresenter for the list. The
 * presenter's callback refills mProductList and shows or hides the whole view. The overridden
 * setVisibility collapses the view to zero size when gone, which relies on the view carrying
 * RecyclerView.LayoutParams, so those params are set before the request starts.
 */
package com.mivovex.android.module.home.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.dirver.DividerItemDecoration;
import com.mivovex.android.module.home.adapter.HomeNewsAdapter;
import com.mivovex.android.module.home.presenter.HomeArticlePresenter;
import com.mivovex.android.module.home.view.HomeArticleView;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.model.home.HomeArticleData;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 横向文章列表
 */

public class HomeArticleListView extends LinearLayout {
    private RecyclerView recyclerView;
    HomeNewsAdapter mAdapter;
    private HomeArticlePresenter mPresenter;
    private String tid;

    /**
     * This is the same list instance passed to the adapter's constructor; callbacks clear and
     * refill it rather than reassigning the field.
     */
    private List<HomeArticleData.HomeArticleBean> mProductList;

    public HomeArticleListView(Context context, String tid) {
        super(context);
        // tid is assigned before initLayout because initLayout passes it to the adapter and to the
        // article request.
        this.tid = tid;
        initLayout();
    }

    public HomeArticleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML constructors leave tid unset, so initLayout passes null to the adapter and
        // presenter.
        initLayout();
    }

    public HomeArticleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
        mProductList = new ArrayList<>();

        setBackgroundColor(getResources().getColor(R.color.app_background_color));
        recyclerView = new RecyclerView(getContext());
        // Padding in dp, converted to px: 15 left, 8 top, 8 right, 10 bottom. With clipToPadding
        // off, items scroll through the padding instead of being cut off at its edge.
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
        mAdapter = new HomeNewsAdapter(getContext(), mProductList, tid);
        recyclerView.setAdapter(mAdapter);

        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // The view's own params are RecyclerView.LayoutParams, which is the type setVisibility
        // casts getLayoutParams to; they must be in place before the presenter callback can call
        // setVisibility.
        setLayoutParams(params);


        mPresenter = new HomeArticlePresenter(getContext(), new HomeArticleView() {
            @Override
            public void onGetHomeArticle(List<HomeArticleData.HomeArticleBean> bean) {
                // A null or empty result hides the view. A non-empty one turns on the adapter's
                // need-more flag, shows the view and replaces the rows.
                if (!ListUtils.isEmpty(bean)) {

                    if (bean!=null&&bean.size()>=1){
                        mAdapter.setmNeedMore(true);
                    }else{
                        mAdapter.setmNeedMore(false);
                    }

                    if (ListUtils.isEmpty(bean)){
                        HomeArticleListView.this.setVisibility(View.GONE);
                    }else {
                        HomeArticleListView.this.setVisibility(View.VISIBLE);
                        // The list is cleared and refilled in place, then notifyDataSetChanged
                        // rebinds every item.
                        mProductList.clear();
                        mProductList.addAll(bean);
                        mAdapter.notifyDataSetChanged();
                    }
                }else{
                    HomeArticleListView.this.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetHomeArticleFailure() {
                // On failure the view is hidden and the previous rows stay in mProductList.
                HomeArticleListView.this.setVisibility(View.GONE);
            }
        });
        // The request starts inside initLayout, so each constructed view issues its own fetch for
        // its tid.
        mPresenter.getArticleList(tid);
    }

    @Override
    public void setVisibility(int visibility) {
        // Only GONE counts as hidden; both VISIBLE and INVISIBLE end up VISIBLE at MATCH_PARENT ×
        // WRAP_CONTENT.
        boolean isVisible = visibility==GONE?false:true;

        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) getLayoutParams();
        if (isVisible){
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            super.setVisibility(View.VISIBLE);
        }else{
            // Besides GONE, width and height drop to 0 so the parent lays out no space for it;
            // setLayoutParams then requests a fresh layout.
            super.setVisibility(View.GONE);

            param.height = 0;
            param.width = 0;
        }
        setLayoutParams(param);
    }

}
