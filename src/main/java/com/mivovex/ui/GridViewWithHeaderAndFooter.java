/*
 * Wraps the caller's adapter in a private FooterAdapter so footer views can follow the data as
 * full-width rows. setAdapter keeps the caller's adapter in mAdapter, forwards its data-change
 * notifications to the wrapper, and hands the wrapper to GridView. Adding or removing a footer
 * reinstalls the adapter so the grid rebuilds. onMeasure refreshes the wrapper when the column
 * count changes, because every cell count depends on it.
 */
package com.mivovex.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可添加 footer 的 GridView：每个 footer 独占一行，横跨全部列
 */
public class GridViewWithHeaderAndFooter extends GridView {
    /**
     * Footer rows appear below the data in the order of this list.
     */
    private final List<View> mFooterViews = new ArrayList<>();
    private final FooterAdapter mFooterAdapter = new FooterAdapter();
    /**
     * The caller's adapter; the grid itself always holds mFooterAdapter.
     */
    private ListAdapter mAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        mFooterViews.add(v);
        // Reinstalling the adapter makes the grid recount its cells, now including the new footer
        // row.
        setAdapter(mAdapter);
    }

    public boolean removeFooterView(View v) {
        // Returns false and changes nothing when the view was not a footer.
        boolean removed = mFooterViews.remove(v);
        if (removed) {
            setAdapter(mAdapter);
        }
        return removed;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter first, so a replaced adapter no longer triggers
        // refreshes of this grid.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mFooterAdapter.mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mFooterAdapter.mObserver);
        }
        // The wrapper is installed even when adapter is null, in which case only the footer rows
        // show.
        super.setAdapter(mFooterAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int columns = getNumColumns();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 列数在测量后才确定，footer 所占的格子数随之改变
        if (columns != getNumColumns()) {
            // Recomputes the cell counts. For example, one footer's row grows from 2 to 3 cells
            // when the grid goes from 2 to 3 columns.
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    /** 数据格子后补齐一行，再为每个 footer 占一整行：首格放 footer，其余为空格 */
    private class FooterAdapter extends BaseAdapter {
        final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                // Relays the caller adapter's change to GridView, which observes the wrapper.
                notifyDataSetChanged();
            }
        };

        private int columns() {
            // Guards the divisions below against a zero or negative column count, such as AUTO_FIT
            // before the first measure.
            return Math.max(1, getNumColumns());
        }

        private int dataCells() {
            int count = mAdapter == null ? 0 : mAdapter.getCount();
            // Rounds the data count up to whole rows so footers start on a new row. For example, 7
            // items in 3 columns take 9 cells, 2 of them blank fillers.
            return (count + columns() - 1) / columns() * columns();
        }

        @Override
        public int getCount() {
            // Each footer takes a full row of cells, so 7 items, 3 columns and 2 footers give 9 +
            // 6 = 15.
            return dataCells() + mFooterViews.size() * columns();
        }

        private boolean isData(int position) {
            // Positions past the real data count are fillers or footer cells, even inside the last
            // data row.
            return mAdapter != null && position < mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return isData(position) ? mAdapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return isData(position) ? mAdapter.getItemId(position) : -1;
        }

        @Override
        public int getViewTypeCount() {
            // Filler and footer cells report IGNORE_ITEM_VIEW_TYPE, so they need no type of their
            // own and are not recycled.
            return mAdapter == null ? 1 : mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return isData(position) ? mAdapter.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public boolean isEnabled(int position) {
            // Filler and footer cells cannot be clicked or selected.
            return isData(position) && mAdapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (isData(position)) {
                return mAdapter.getView(position, convertView, parent);
            }
            // offset counts cells after the rounded-up data block; a negative offset is a filler
            // in the last data row.
            int offset = position - dataCells();
            // Only the first cell of each footer row hosts the footer, and the rest get empty
            // views. With 3 columns, offsets 0 and 3 hold footers 0 and 1.
            if (offset < 0 || offset % columns() != 0) {
                return new View(getContext());
            }
            View footer = mFooterViews.get(offset / columns());
            // A view can have only one parent, so the footer is taken out of any earlier row
            // before it joins the new one.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            // A new row is built on every call because these cells are never recycled.
            FrameLayout row = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    GridView grid = GridViewWithHeaderAndFooter.this;
                    // Ignores the column width GridView passes in and measures at the grid's inner
                    // width, so the row, laid out at the first column, spans all columns.
                    int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                }
            };
            row.addView(footer);
            return row;
        }
    }
}
