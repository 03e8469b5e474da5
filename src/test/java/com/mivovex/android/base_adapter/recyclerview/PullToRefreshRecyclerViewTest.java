/*
 * Builds a pull-to-refresh list of 30 rows in a real activity. It checks that the listener sees
 * refresh on a downward drag and load once the list scrolls to its last position, and that load
 * stops after setHasMoreData(false). mCalls records events in order, so each assertion checks both
 * which events fired and how many times.
 */
package com.mivovex.android.base_adapter.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;
import com.mivovex.android.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecyclerViewTest {
    /**
     * An instance field, so each test run starts with an empty record.
     */
    private final List<String> mCalls = new ArrayList<>();

    @Test
    public void pullDownRefreshesAndScrollingToTheEndLoadsMoreUntilNoMoreData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            data.add("item " + i);
        }
        PullToRefreshRecyclerView refreshView = new PullToRefreshRecyclerView(activity);
        RecyclerView list = refreshView.getRefreshableView();
        // A layout manager must be set before the list can lay out and scroll.
        list.setLayoutManager(new LinearLayoutManager(activity));
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(new CommonAdapter<String>(activity,
                android.R.layout.simple_list_item_1, data) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(android.R.id.text1, s);
            }
        });
        // Scroll loading is enabled with the same wrapper that becomes the list's adapter on the
        // next line.
        refreshView.setScrollLoadEnabled(true, wrapper);
        list.setAdapter(wrapper);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> view) {
                mCalls.add("refresh");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> view) {
                mCalls.add("load");
            }
        });
        // Attaching to the activity and idling lets the list measure and lay out its rows before
        // any gesture.
        activity.setContentView(refreshView);
        idle();

        // Y values 50, 100, 300 and 500 move the finger 450 px down in 20 ms steps, and the
        // release at 500 ends the pull that triggers refresh.
        drag(refreshView, 50, 100, 300, 500);
        assertEquals(Arrays.asList("refresh"), mCalls);
        // Completes the refresh before scrolling, so the next recorded call comes from scroll
        // loading.
        refreshView.onPullDownRefreshComplete();

        // The last wrapper position includes anything the wrapper adds after the data; idle lets
        // the smooth scroll run to the end.
        list.smoothScrollToPosition(wrapper.getItemCount() - 1);
        idle();
        assertEquals(Arrays.asList("refresh", "load"), mCalls);

        // 加载完且没有更多数据后，再滚到底部不再加载
        refreshView.onPullUpRefreshComplete();
        refreshView.setHasMoreData(false, "暂无更多数据");
        // Scrolling to the top first makes the second scroll a fresh arrival at the bottom, not a
        // list already resting there.
        list.smoothScrollToPosition(0);
        idle();
        list.smoothScrollToPosition(wrapper.getItemCount() - 1);
        idle();
        assertEquals(Arrays.asList("refresh", "load"), mCalls);
    }

    private static void idle() {
        // Five seconds of looper time covers the smooth-scroll animations and any delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static void drag(PullToRefreshRecyclerView view, float... ys) {
        // Every event shares one down time, as the events of a single gesture must.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // x stays at 100 and events are 20 ms apart; the final 0 is the meta state.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, 100, ys[i], 0));
        }
        // UP repeats the last y, so the release adds no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + ys.length * 20, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }
}
