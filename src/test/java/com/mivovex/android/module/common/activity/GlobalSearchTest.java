/*
 * Walks the global search through one session against StubServer. Picking a hot word starts a
 * search, that word is then shown in the history of a freshly built search screen, and the result
 * screen fills three tabs, each a fragment in a ViewPager. A new search typed from the result
 * screen comes back to it as an activity result, and the same result screen reloads its tabs with
 * the new key. The tab helper selects a page, idles the looper and reads the fragment whose type
 * argument belongs to that page.
 */
package com.mivovex.android.module.common.activity;

import static com.mivovex.android.TestSession.waitUntil;
import static com.mivovex.android.module.mine.activity.MineScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The global search: hot words, history, three result tabs and a new search in place. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest {

    /** The texts of the result tab at position, once it shows them. */
    private static String tab(GlobalSearchResultActivity result, int position) {
        // Fragments are matched by their type argument, which is position + 1, rather than by list
        // index; it returns "" when no such fragment is attached, so a caller's contains check
        // fails and waitUntil retries.
        ViewPager pager = result.findViewById(R.id.vp_data);
        pager.setCurrentItem(position);
        // Idling lets the page change and any fragment creation run before the fragments are
        // searched.
        ShadowLooper.idleMainLooper();
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == position + 1) return texts(f.getView().findViewById(R.id.list_view));
        }
        return "";
    }

    @Test
    public void aSearchIsKeptInTheHistoryAndShowsResultsInTheTabsAndSearchesAgainInPlace() {
        StubServer.reset();
        TestSession.start();
        // A bare Activity only calls startMe, whose recorded intent then starts the search screen.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalSearchActivity.startMe(launcher);
        ActivityController<GlobalSearchActivity> search = Robolectric.buildActivity(GlobalSearchActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup();
        RecyclerView hot = search.get().findViewById(R.id.recyclerView);
        waitUntil(() -> hot.getAdapter().getItemCount() == 4);
        hot.getChildAt(1).performClick();
        // The click's effect runs after a delay, so the looper is moved on 200 ms before the
        // started intent is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(search.get()).getNextStartedActivity();
        assertEquals("阅读", started.getStringExtra("searchKey"));
        // The first screen is destroyed before a second is built, and the second's history must
        // show the key the first saved.
        search.pause().stop().destroy();

        ActivityController<GlobalSearchActivity> again = Robolectric.buildActivity(GlobalSearchActivity.class).setup();
        RecyclerView history = again.get().findViewById(R.id.listview);
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("阅读", ((TextView) history.getChildAt(0)).getText().toString());

        GlobalSearchResultActivity result = Robolectric.buildActivity(GlobalSearchResultActivity.class, started).setup().get();
        waitUntil(() -> tab(result, 0).contains("阅读理解提分课|"));
        waitUntil(() -> tab(result, 1).contains("如何培养孩子的阅读习惯|"));
        // The third tab has no match for the first key and shows its empty text.
        waitUntil(() -> tab(result, 2).contains("暂无数据|"));

        result.findViewById(R.id.tv_global_search).performClick();
        Intent input = shadowOf(result).getNextStartedActivity();
        GlobalSearchActivity research = Robolectric.buildActivity(GlobalSearchActivity.class, input).setup().get();
        TextView box = research.findViewById(R.id.tv_global_search);
        box.setText("拼音");
        // The IME search action submits the typed key; the screen finishes with that key as its
        // result.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(research.isFinishing());
        shadowOf(result).receiveResult(input, Activity.RESULT_OK, shadowOf(research).getResultIntent());
        // Moving the looper on lets the result screen's reload with the new key run.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        waitUntil(() -> tab(result, 2).contains("一年级拼音教案.doc|"));
        waitUntil(() -> tab(result, 1).contains("一年级拼音教学的五个要点|"));
        // The article tab's old result is gone, so the reload replaces rows rather than appending
        // them.
        assertFalse(tab(result, 1).contains("如何培养孩子的阅读习惯"));
        // the course tab was out of the pager during the new search: it shows the new key's results too
        waitUntil(() -> tab(result, 0).contains("暂无数据|"));
        assertEquals("拼音", ((TextView) result.findViewById(R.id.tv_global_search)).getText().toString());
    }
}
