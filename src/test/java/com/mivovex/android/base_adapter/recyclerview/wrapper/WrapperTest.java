/*
 * Robolectric tests of both wrappers around one CommonAdapter whose rows show the strings in
 * mData. The wrapped adapter reads mData directly, so the tests change the list and read counts
 * and view types right away. They also register their own observers on the wrapper to see which
 * notifications the inner adapter's calls turn into.
 */
package com.mivovex.android.base_adapter.recyclerview.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivovex.android.base_adapter.recyclerview.CommonAdapter;
import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WrapperTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final List<String> mData = new ArrayList<>();
    /**
     * Each row uses the platform's simple_list_item_1 layout and puts its string into text1, which
     * the binding check reads back.
     */
    private final CommonAdapter<String> mAdapter = new CommonAdapter<String>(mContext, android.R.layout.simple_list_item_1, mData) {
        @Override
        protected void convert(ViewHolder holder, String s, int position) {
            holder.setText(android.R.id.text1, s);
        }
    };

    @Test
    public void headerAndFooterWrapperPutsItemsBetweenHeadersAndFooters() {
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(mAdapter);
        wrapper.addHeaderView(new View(mContext));
        wrapper.addFootView(new View(mContext));
        // One header, no items and one footer give two rows, whose types are the header key and
        // the footer key.
        assertEquals(2, wrapper.getItemCount());
        assertNotEquals(wrapper.getItemViewType(0), wrapper.getItemViewType(1));

        mData.addAll(Arrays.asList("a", "b", "c"));
        // Three items between them give five rows, and wrapper positions 1 and 3 are inner
        // positions 0 and 2.
        assertEquals(5, wrapper.getItemCount());
        assertEquals(mAdapter.getItemViewType(0), wrapper.getItemViewType(1));
        assertEquals(mAdapter.getItemViewType(2), wrapper.getItemViewType(3));
        RecyclerView list = new RecyclerView(mContext);
        GridLayoutManager grid = new GridLayoutManager(mContext, 2);
        list.setLayoutManager(grid);
        // The list serves only as the parent for creating the row. Binding wrapper position 2
        // fills in inner item 1, "b".
        RecyclerView.ViewHolder holder = wrapper.onCreateViewHolder(list, wrapper.getItemViewType(2));
        wrapper.onBindViewHolder(holder, 2);
        assertEquals("b", ((TextView) holder.itemView.findViewById(android.R.id.text1)).getText().toString());

        // 网格中头部、底部占满一行，数据项各占一格
        list.setAdapter(wrapper);
        // Setting the adapter attaches it, which installs the span lookup on the two-column grid
        // set just before.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(4));

        // 内部 adapter 的局部刷新按头部个数移位后传出
        List<String> seen = new ArrayList<>();
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                seen.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                seen.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                seen.add("removed " + start + "+" + count);
            }
        });
        // With one header, each inner position comes out one higher. The change at 1 becomes 2,
        // the insert at 3 becomes 4, and the removal at 0 becomes 1.
        mAdapter.notifyItemChanged(1);
        mData.add("d");
        mAdapter.notifyItemInserted(3);
        mData.remove(0);
        mAdapter.notifyItemRemoved(0);
        assertEquals(Arrays.asList("changed 2+1", "inserted 4+1", "removed 1+1"), seen);

        wrapper.clearAllHead();
        // After "a" is removed and "d" added there are three items. With the header gone they
        // start at position 0, and with the footer that makes four rows.
        assertEquals(4, wrapper.getItemCount());
        assertEquals(mAdapter.getItemViewType(0), wrapper.getItemViewType(0));
    }

    @Test
    public void emptyWrapperShowsTheEmptyViewOnlyWithoutItems() {
        EmptyWrapper<String> wrapper = new EmptyWrapper<>(mAdapter);
        // No empty view is set yet, so the empty inner adapter gives no rows.
        assertEquals(0, wrapper.getItemCount());

        View emptyView = new View(mContext);
        wrapper.setEmptyView(emptyView);
        assertEquals(1, wrapper.getItemCount());
        assertEquals(EmptyWrapper.ITEM_TYPE_EMPTY, wrapper.getItemViewType(0));
        // The empty row's holder wraps the very view that was set.
        assertSame(emptyView, wrapper.onCreateViewHolder(new FrameLayout(mContext), EmptyWrapper.ITEM_TYPE_EMPTY).itemView);

        mData.addAll(Arrays.asList("a", "b"));
        assertEquals(2, wrapper.getItemCount());
        assertEquals(mAdapter.getItemViewType(1), wrapper.getItemViewType(1));

        // 内部 adapter 的局部刷新也让包装整体刷新, 空布局与数据行可能互换
        int[] changes = {0};
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        mData.clear();
        // Removing two rows arrives as a single onChanged, and afterwards the wrapper counts one
        // empty row again.
        mAdapter.notifyItemRangeRemoved(0, 2);
        assertEquals(1, changes[0]);
    }
}
