/*
 * Feeds a RecyclerView with fixed-width cards for teacher learning items. Each card shows a head
 * image, name, subject, user count and up to three stacked user avatars. When mNeedMore is set,
 * one extra position is appended at the end and bound as a "more" footer with its own layout and
 * holder. getItemCount and getItemViewType together decide which positions are cards and which is
 * the footer. onCreateViewHolder and onBindViewHolder branch on that type.
 */
package com.mivovex.android.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.android.utils.UrlUtil;
import com.mivovex.android.utils.Utils;
import com.mivovex.model.courses.TeacherLearnData;
import com.mivovex.ui.PileLayout;

import java.text.DecimalFormat;
import java.util.List;

public class HomeLearnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<TeacherLearnData.TeacherLearnItem> mList;
    DecimalFormat mFormat = new DecimalFormat("#0.##");
    /**
     * Card width in pixels, computed once in the constructor as six tenths of the display width.
     */
    int mWidth = 0;

    /**
     * View type of the footer; it differs from the 0 that the base getItemViewType returns for
     * cards.
     */
    public static final int TYPE_MORE = 100;
    private boolean mNeedMore = false;

    public HomeLearnAdapter(Context context, List<TeacherLearnData.TeacherLearnItem> list) {
        this.mContext = context;
        this.mList = list;
        // Integer division runs first, so a 1080px display gives 108 * 6 = 648, and 1085px also
        // gives 648.
        mWidth = UIHelper.getDisplayWidth() / 10 * 6;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType != TYPE_MORE) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_home_learn, parent, false);
            ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
            // Overrides the inflated width so every card is mWidth wide, whatever the layout file
            // says.
            layoutParams.width = mWidth;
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
            final TeacherLearnData.TeacherLearnItem bean = mList.get(position);
            ProductViewHolder viewHolder = (ProductViewHolder) holder;
            FrescoUtils.showThumb(UrlUtil.wrapImageByType(bean.getHeadImage(), UrlUtil.TARGET_SMALL, mWidth, mWidth), viewHolder.image);
            viewHolder.tvTitle.setText(bean.getName());
            viewHolder.tv_num.setText(bean.getUserAmount() + "人");
            viewHolder.tvContent.setText(bean.getSubjectName());

            // show at most three follower avatars
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The pile is cleared first because a recycled holder still holds the avatars of the
            // item it showed before.
            viewHolder.pileLayout.removeAllViews();
            // Caps the avatars at three; an item with two users shows two, and getUsers must not
            // return null.
            int pileCount = Math.min(3, bean.getUsers().size());
            for (int i = 0; i < pileCount; i++) {
                SimpleDraweeView  imageView = (SimpleDraweeView) inflater.inflate(R.layout.item_pileheader, viewHolder.pileLayout, false);
                FrescoUtils.showThumb(bean.getUsers().get(i).getHeadImage(), imageView, UIHelper.dip2px(25), UIHelper.dip2px(25));
                viewHolder.pileLayout.addView(imageView);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        int count = mList != null ? mList.size() : 0;
        // The footer takes one extra slot: 5 items give 6, and an empty or null list gives 1, so
        // position 0 is then the footer.
        return mNeedMore ? (count + 1) : count;
    }
    @Override
    public int getItemViewType(int position) {
        if (mNeedMore && position == getItemCount() - 1) {
            return TYPE_MORE;
        } else {
            return super.getItemViewType(position);
        }
    }
    class ProductViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        TextView tvTitle;
        TextView tvContent;
        TextView tv_num;
        PileLayout pileLayout;
        public ProductViewHolder(View itemView) {
            super(itemView);
            this.image = Utils.findViewById(itemView, R.id.img_classheader);
            this.tvTitle = Utils.findViewById(itemView, R.id.tv_classname);
            this.tvContent = Utils.findViewById(itemView, R.id.tv_contents);
            this.tv_num = Utils.findViewById(itemView, R.id.tv_num);
            this.pileLayout = Utils.findViewById(itemView, R.id.pile_layout);
        }
    }

    /**
     * Changes the item count, so the RecyclerView sees the change only when the adapter is next
     * refreshed.
     */
    public void setmNeedMore(boolean mNeedMore) {
        this.mNeedMore = mNeedMore;
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {

        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
