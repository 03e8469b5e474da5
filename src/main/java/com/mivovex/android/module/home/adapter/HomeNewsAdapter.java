/*
 * Feeds a RecyclerView with news rows, each showing an image and a title, plus an optional
 * trailing "more" row when mNeedMore is set. Tapping a news row opens its article in an HTML5
 * screen built from the article id. Tapping the "more" row opens the article list. Both clicks
 * pass on the tid given to the constructor. Positions map to rows through getItemCount and
 * getItemViewType, and creation and binding branch on the resulting type.
 */
package com.mivovex.android.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.module.article.activity.ArticleListActivity;
import com.mivovex.android.module.common.ShowHtml5Activity;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.android.utils.UrlUtil;
import com.mivovex.android.utils.Utils;
import com.mivovex.model.home.HomeArticleData;

import java.util.List;

public class HomeNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<HomeArticleData.HomeArticleBean> mList;
    /**
     * Passed unchanged to both target screens; it is not used to filter mList.
     */
    private String tid;
    public static final int TYPE_MORE = 100;
    private boolean mNeedMore = false;

    public HomeNewsAdapter(Context context, List<HomeArticleData.HomeArticleBean> list, String tid) {
        this.mContext = context;
        this.mList = list;
        this.tid = tid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType != TYPE_MORE) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_home_news, parent, false);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) inflate.findViewById(R.id.image);
            GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
            // The placeholder and FIT_XY scaling are set once for each created holder, so recycled
            // rows keep them without repeating the work on bind.
            hierarchy.setPlaceholderImage(R.drawable.ic_default_adimage);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            holder = new ProductViewHolder(inflate);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item_more, parent, false);
            holder = new MoreViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (getItemViewType(position) != TYPE_MORE) {
            final HomeArticleData.HomeArticleBean bean = mList.get(position);
            ProductViewHolder viewHolder = (ProductViewHolder) holder;
            FrescoUtils.showThumb(UrlUtil.wrapImageByType(bean.getImageUrl(), UrlUtil.TARGET_SMALL,-2, -2), viewHolder.image);
            viewHolder.tvTitle.setText(bean.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page address is built by appending the article id to a fixed endpoint,
                    // and the title, the image URL, true and tid are passed along with it.
                    ShowHtml5Activity.startMe(mContext, bean.getTitle(), "https://api.app.example:8443/user/content_detail.do?id=" + bean.getId(),bean.getImageUrl(),true,tid);
                }
            });
        } else {
            // The footer has no data of its own; its click ignores the position and needs only
            // tid.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleListActivity.startMe(mContext,tid);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int count = mList != null ? mList.size() : 0;
        // With mNeedMore set, 3 articles give 4 positions and position 3 is the footer; with it
        // unset the count equals the list size, or 0 for a null list.
        return mNeedMore ? (count + 1) : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while mNeedMore is true; every other
        // position gets the base type 0.
        if (mNeedMore && position == getItemCount() - 1) {
            return TYPE_MORE;
        } else {
            return super.getItemViewType(position);
        }
    }
    public boolean ismNeedMore() {
        return mNeedMore;
    }

    /**
     * Changes the item count; the RecyclerView sees this only after the adapter is notified.
     */
    public void setmNeedMore(boolean mNeedMore) {
        this.mNeedMore = mNeedMore;
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        TextView tvTitle;


        public ProductViewHolder(View itemView) {
            super(itemView);
            this.image = Utils.findViewById(itemView, R.id.image);
            this.tvTitle = Utils.findViewById(itemView, R.id.tv_title);
        }
    }
    class MoreViewHolder extends RecyclerView.ViewHolder {

        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
