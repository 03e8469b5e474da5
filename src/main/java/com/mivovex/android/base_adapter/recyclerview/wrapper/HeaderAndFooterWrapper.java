/*
 * Wraps another RecyclerView adapter and lays out rows as headers, then the inner adapter's items,
 * then footers. Every wrapper position maps to an inner position by subtracting the header count.
 * Headers and footers are kept in two sparse arrays keyed by their own view types; getItemViewType
 * returns these keys and onCreateViewHolder looks them up to wrap the fixed view. The constructor
 * forwards inner change notifications shifted by the header count, and onAttachedToRecyclerView
 * makes headers and footers span a whole grid row.
 */
package com.mivovex.android.base_adapter.recyclerview.wrapper;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;

/**
 * 给任意 adapter 加上头部和底部 view；头部、底部在网格中占满一行
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header keys start at this value and footer keys at the next constant, with one key per added
     * view.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private final SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // 内部 adapter 自己刷新时，包装也随之刷新；局部刷新的位置后移头部个数
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + getHeadersCount(), toPosition + getHeadersCount());
            }
        });
    }

    public void addHeaderView(View view) {
        // The key is the base plus the current size, so the first header gets 100000 and the
        // second 100001. Since keyAt returns keys in ascending order, keyAt(i) is the i-th header
        // added.
        mHeaderViews.put(BASE_ITEM_TYPE_HEADER + mHeaderViews.size(), view);
    }

    public void addFootView(View view) {
        mFootViews.put(BASE_ITEM_TYPE_FOOTER + mFootViews.size(), view);
    }

    public void clearAllHead() {
        mHeaderViews.clear();
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    private boolean isHeaderOrFooter(int position) {
        return position < getHeadersCount() || position >= getHeadersCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With one header, three items and one footer, position 0 gives key 100000 and positions 1
        // to 3 give the inner types of 0 to 2. Position 4 is footer index 0, key 200000.
        if (position < getHeadersCount()) {
            return mHeaderViews.keyAt(position);
        }
        int innerPosition = position - getHeadersCount();
        if (innerPosition >= mInnerAdapter.getItemCount()) {
            return mFootViews.keyAt(innerPosition - mInnerAdapter.getItemCount());
        }
        return mInnerAdapter.getItemViewType(innerPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header lookup falls back to the footer lookup, so null means the type belongs to the
        // inner adapter. An inner type equal to a header or footer key would be taken for that
        // fixed view.
        View fixed = mHeaderViews.get(viewType, mFootViews.get(viewType));
        if (fixed != null) {
            return ViewHolder.createViewHolder(parent.getContext(), fixed);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeaderOrFooter(position)) {
            // For example, wrapper position 2 with one header binds inner position 1.
            mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount() + mFootViews.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read only once, here, so it has to be set on the list before this
        // adapter is. Layout managers other than a grid keep their own span behaviour.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The existing lookup is kept and asked only about inner positions. With two spans,
            // one header, three items and one footer, positions 0 and 4 span 2, and positions 1 to
            // 3 ask about inner positions 0 to 2.
            final GridLayoutManager.SpanSizeLookup innerLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeaderOrFooter(position) ? gridLayoutManager.getSpanCount()
                            : innerLookup.getSpanSize(position - getHeadersCount());
                }
            });
        }
    }
}
