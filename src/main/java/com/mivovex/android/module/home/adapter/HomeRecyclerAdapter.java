/*
 * Feeds a RecyclerView a list of header rows followed by course rows. Each header comes from
 * treeData, and its TreeBean type is used as the view type, so that type picks a prebuilt View
 * stored by addActivityView; such rows are wrapped as they are and never bound. Every position at
 * or past treeData.size() is a course from mBottomProduct, filled in by setProductDataForGridView
 * in the normal or the prepare variant that isPrepare selects. On a GridLayoutManager, span sizes
 * make headers and courses lay out differently.
 */
package com.mivovex.android.module.home.adapter;

import android.graphics.Paint;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;
import com.mivovex.android.module.courses.activity.CourseDetailActivity;
import com.mivovex.android.module.courses.activity.PrepareDetailActivity;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.android.utils.UrlUtil;
import com.mivovex.model.courses.CourseItem;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static int TYPE_PRODUCT = 1;
    public final static int TYPE_PRODUCT_LIST = 2;
    public final static int TYPE_PRODUCT_GRID = 3;

    /**
     * Activity view keys start here, well above the TYPE_ constants, so a registered key never
     * equals TYPE_PRODUCT_LIST and is never taken for a course row.
     */
    private static final int BASE_ITEM_TYPE_ACTIVITY = 300000;
    private boolean isPrepare = false;

    //活动栏 数据
    private SparseArrayCompat<View> mActivityViews = new SparseArrayCompat<>();
    private int mActivityTypeCount = 0;
    /**
     * Header rows in display order; a bean whose type is TYPE_PRODUCT_LIST would be bound as a
     * course and read mBottomProduct at a negative index.
     */
    List<TreeBean> treeData = new ArrayList<>();
    List<CourseItem> mBottomProduct = new ArrayList<>();

    public boolean isPrepare() {
        return isPrepare;
    }

    public void setPrepare(boolean prepare) {
        isPrepare = prepare;
    }

    /**
     * Appends without notifying; the caller must call notifyDataSetChanged before the RecyclerView
     * shows the new row.
     */
    public void addOneTreeData(TreeBean bean) {
        treeData.add(bean);
    }

    public List<CourseItem> getmBottomProduct() {
        return mBottomProduct;
    }

    /**
     * Stores the given list itself, so later addBottomProduct and clearBottomProduct change the
     * caller's list; no change notification is sent.
     */
    public void setmBottomProduct(List<CourseItem> mBottomProduct) {
        this.mBottomProduct = mBottomProduct;
    }

    public void clearTreeData() {
        treeData.clear();
    }

    /**
     * Empties activity views, headers and courses but sends no notification, and the activity key
     * counter keeps its value.
     */
    public void clearAllData() {
        clearActivityView();
        clearTreeData();
        clearBottomProduct();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_PRODUCT_LIST:
                viewHolder = ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_list_product);
                break;
            default:
                // SparseArrayCompat.get returns null for an unknown key, so a header's type must
                // have been added through addActivityView and not cleared since.
                viewHolder = ViewHolder.createViewHolder(parent.getContext(), mActivityViews.get(viewType));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_PRODUCT_LIST:
                // Courses sit after the headers, so the header count is subtracted: with 3
                // headers, position 5 shows mBottomProduct.get(2).
                int realGridPosition = position - treeData.size();
                CourseItem g_commodity = mBottomProduct.get(realGridPosition);
                setProductDataForGridView((ViewHolder) holder, g_commodity, realGridPosition);
                break;
            // Header rows show a prebuilt View, so nothing is bound for them.
            default:
                break;
        }
    }

    //设置商品数据
    private void setProductDataForGridView(final ViewHolder holder, final CourseItem commodity, final int position) {
        TextView mGoodNameTv = holder.getView(R.id.txt_good_name);
        TextView mGoodplayTv = holder.getView(R.id.tv_list_playVip);
        // Prepare rows show a fixed label in the price slot, put the price in tv_list_playVip and
        // leave the play count blank; normal rows show the VIP price, the regular price struck
        // through, and the play count.
        if (isPrepare) {
            holder.setText(R.id.tv_price, "VIP用户专享");
            mGoodNameTv.setText(commodity.getFileName());
            holder.setText(R.id.tv_name, commodity.getRemark());
            holder.setText(R.id.tv_list_play, "");
            holder.setText(R.id.tv_list_playVip, "" + commodity.getPrice());
        } else {
            holder.setText(R.id.tv_price, "" + commodity.getVipPrice());
            holder.setText(R.id.tv_list_playVip, "" + commodity.getPrice());
            mGoodNameTv.setText(commodity.getName());
            mGoodplayTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.setText(R.id.tv_name, commodity.getSubtitle());
            holder.setText(R.id.tv_list_play, "播放" + commodity.getTimes() + "次");
        }
        if (TextUtils.isEmpty(commodity.getImage())) {
            FrescoUtils.showThumb(UrlUtil.wrapImageByType(commodity.getImage(), UrlUtil.TARGET_MIDDLE, 112, 112), (SimpleDraweeView) holder.getView(R.id.img_good));
        } else {
            FrescoUtils.showThumb(UrlUtil.wrapImageByType(commodity.getImage(), UrlUtil.TARGET_MIDDLE, 112, 112), (SimpleDraweeView) holder.getView(R.id.img_good));
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isPrepare is read when the row is tapped, not when it was bound, so toggling it
                // changes where rows already on screen lead.
                if (isPrepare) {
                    PrepareDetailActivity.startMeForResult(holder.getContext(), commodity.getId());
                } else {
                    CourseDetailActivity.startMe(holder.getContext(), commodity.getId());
                }
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        int type;
        if (position >= treeData.size()) {
            type = TYPE_PRODUCT_LIST;//全部商品
        } else {
            TreeBean bean = (TreeBean) treeData.get(position);
            type = bean.type;
        }
        return type;
    }

    /**
     * Registers a prebuilt header view and returns the view type to store in a TreeBean; the first
     * call returns 300000 and the next returns 300001.
     */
    public int addActivityView(View view) {
        // The key comes from a counter that a clear does not reset, so keys are never reused.
        int position = BASE_ITEM_TYPE_ACTIVITY + mActivityTypeCount++;
        mActivityViews.put(position, view);
        return position;
    }

    public void clearActivityView() {
        mActivityViews.clear();
    }

    @Override
    public int getItemCount() {
        return treeData == null ? 0 : treeData.size() + mBottomProduct.size();
    }


    public void clearBottomProduct() {
        mBottomProduct.clear();
    }


    public void addBottomProduct(List<CourseItem> list) {
        // When ListUtils reports the list empty, nothing is appended and no redraw is requested.
        if (!ListUtils.isEmpty(list)) {
            mBottomProduct.addAll(list);
            notifyDataSetChanged();
        }
    }


    public int getTreeDataSize() {
        return treeData.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Span rules are set only if a GridLayoutManager is already in place at attach time; other
        // layout managers get none.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers take the full span count and courses take 2 spans: with a span count
                    // of 4, each header fills a row and courses sit two to a row.
                    return (getItemViewType(position) != TYPE_PRODUCT_LIST)
                            ? (position < treeData.size() ? gridLayoutManager.getSpanCount() : 1)
                            : 2;
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

}
