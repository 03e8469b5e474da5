/*
 * Tests two RecyclerView adapter wrappers around one CommonAdapter whose data list is filled in
 * place. HeaderAndFooterWrapper must shift positions by the header count, give headers and footers
 * their own view types, forward data rows to the inner adapter and make headers and footers span a
 * full grid row. EmptyWrapper must show its empty view only while the inner adapter has no items.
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
    /**
     * Shared with mAdapter; the assertions show that filling it changes the wrappers' counts with
     * no notify call.
     */
    private final List<String> mData = new ArrayList<>();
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
        // With no data, the count is just one header and one footer.
        assertEquals(2, wrapper.getItemCount());
        // Header and footer need different view types so each can be created from its own view.
        assertNotEquals(wrapper.getItemViewType(0), wrapper.getItemViewType(1));

        mData.addAll(Arrays.asList("a", "b", "c"));
        // 3 data rows plus 2 gives 5, and data row i sits at wrapper position i + 1, behind the
        // one header.
        assertEquals(5, wrapper.getItemCount());
        assertEquals(mAdapter.getItemViewType(0), wrapper.getItemViewType(1));
        assertEquals(mAdapter.getItemViewType(2), wrapper.getItemViewType(3));
        RecyclerView list = new RecyclerView(mContext);
        GridLayoutManager grid = new GridLayoutManager(mContext, 2);
        list.setLayoutManager(grid);
        // Position 2 minus one header is data index 1, so binding must show "b".
        RecyclerView.ViewHolder holder = wrapper.onCreateViewHolder(list, wrapper.getItemViewType(2));
        wrapper.onBindViewHolder(holder, 2);
        assertEquals("b", ((TextView) holder.itemView.findViewById(android.R.id.text1)).getText().toString());

        // 网格中头部、底部占满一行，数据项各占一格
        list.setAdapter(wrapper);
        // Span sizes come from the wrapper once setAdapter attaches it to the 2-column grid:
        // position 0 is the header, 1 a data row and 4 the footer.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(4));

        // clearAllHead removes only headers: 3 rows plus the footer leaves 4, and data row 0 moves
        // to position 0.
        wrapper.clearAllHead();
        assertEquals(4, wrapper.getItemCount());
        assertEquals(mAdapter.getItemViewType(0), wrapper.getItemViewType(0));
    }

    @Test
    public void emptyWrapperShowsTheEmptyViewOnlyWithoutItems() {
        EmptyWrapper<String> wrapper = new EmptyWrapper<>(mAdapter);
        // With no empty view set and no data there is nothing to show, so the count is 0.
        assertEquals(0, wrapper.getItemCount());

        View emptyView = new View(mContext);
        wrapper.setEmptyView(emptyView);
        // With an empty view and no data, the single position is the empty view.
        assertEquals(1, wrapper.getItemCount());
        assertEquals(EmptyWrapper.ITEM_TYPE_EMPTY, wrapper.getItemViewType(0));
        // The holder wraps the very view passed in, not a copy or an inflated layout.
        assertSame(emptyView, wrapper.onCreateViewHolder(new FrameLayout(mContext), EmptyWrapper.ITEM_TYPE_EMPTY).itemView);

        mData.addAll(Arrays.asList("a", "b"));
        // Once data exists the empty view is dropped, and count and types are those of the inner
        // adapter.
        assertEquals(2, wrapper.getItemCount());
        assertEquals(mAdapter.getItemViewType(1), wrapper.getItemViewType(1));
    }
}
