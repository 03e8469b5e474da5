/*
 * Drives the home tab inside MainActivity under Robolectric and checks it against data from the
 * stub server: the tab strip, the first page with its banner and lists, the prepare-course tab,
 * and a class page that first gets an error answer. Views are found by the text they show, and
 * waitFor polls the app while advancing the main looper. Once the expected text appears, the tests
 * click rows and assert on the intents the application recorded. homeTab must run before page,
 * because page searches the MainActivity that homeTab stores in mMain.
 */
package com.mivovex.android.module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.mivovex.android.module.courses.activity.CourseDetailActivity;
import com.mivovex.android.module.common.ShowHtml5Activity;
import com.mivovex.android.module.common.activity.GlobalSearchActivity;
import com.mivovex.android.module.frame.activity.MainActivity;
import com.mivovex.android.module.home.widget.ActivityBannerView;
import com.mivovex.stubserver.Rec;
import com.mivovex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The home tab from its host: tabs, the first page, a prepare-course tab, a class page's error layer. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Set by homeTab and read by page, so page only works after homeTab has run in the same test.
     */
    private MainActivity mMain;

    @Before
    public void setUp() {
        // The reset comes before the login, because a reset drops the token (as the third test
        // relies on), so logging in afterwards gives a session the reset server accepts.
        StubServer.reset();
        TestSession.login("13800000001");
    }

    @Test
    public void showsSeededTabsAndFirstPage() {
        HomeFragment home = homeTab();
        HomePaggerItemFragment page = page(HomePaggerItemFragment.class);
        // Both conditions are polled together, so the test goes on only once the tab titles and
        // the first page's article are both rendered.
        waitFor(() -> texts(home.getView()).contains("数学") && texts(page.getView()).contains("如何培养孩子的阅读习惯"));
        List<String> shown = texts(home.getView());
        assertTrue(shown.containsAll(List.of("推荐", "备课", "家长课堂", "语文", "小学古诗词精讲", "趣味口算")));
        ActivityBannerView banner = find(page.getView(), ActivityBannerView.class);
        // The banner's first child is its ViewPager; 2 is the number of pages its adapter must
        // hold.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        RecyclerView list = ((PullToRefreshRecyclerView) page.getView().findViewById(R.id.refreshRecyclerView)).getRefreshableView();
        // Waits until all 3 bottom products are in the adapter, otherwise the item count used for
        // the last position below would be too small.
        waitFor(() -> page.mAdapter.getmBottomProduct().size() == 3);
        // RecyclerView only lays out rows near the visible window, and texts skips views that are
        // not shown, so the list is scrolled to the end before searching.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(list).contains("每天十分钟练口算"));
        View lastCourse = find(list, "每天十分钟练口算");
        while (lastCourse.getParent() != list) lastCourse = (View) lastCourse.getParent();
        lastCourse.performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // activity started after it.
        Intent course = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("3", course.getStringExtra("courseId"));

        list.scrollToPosition(0);
        waitFor(() -> texts(list).contains("开学第一周，这样帮孩子收心"));
        ((View) find(list, "开学第一周，这样帮孩子收心").getParent()).performClick();
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowHtml5Activity.class.getName(), article.getComponent().getClassName());
        // Only the ending is compared, so the host part of the article URL does not affect the
        // check.
        assertTrue(article.getStringExtra("url").endsWith("content_detail.do?id=1"));
        // The search field is on the home fragment's own view, not on the pager page.
        home.getView().findViewById(R.id.tv_global_search).performClick();
        assertEquals(GlobalSearchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void prepareTabListsItsCourses() {
        // Seeds 19 extra grade-one records under pid 21, named 教案1 to 教案19.doc; with these, the
        // last one appears only after loading more, as the comment below describes.
        for (int i = 1; i <= 19; i++) {
            StubServer.db().add("prepares", new Rec().with("pid", 21L).with("name", "教案" + i).with("fileName", "一年级教案" + i + ".doc"));
        }
        HomeFragment home = homeTab();
        waitFor(() -> texts(home.getView()).contains("备课"));
        find(home.getView(), "备课").performClick();
        // mViewPager is static on HomeFragment; after clicking 备课, page index 1 must be current.
        assertEquals(1, HomeFragment.mViewPager.getCurrentItem());
        HomePrepareCourseFragment prepare = page(HomePrepareCourseFragment.class);
        waitFor(() -> texts(prepare.getView()).contains("一年级拼音教案.doc"));
        // At first only grade-one files are listed.
        assertFalse(texts(prepare.getView()).contains("二年级乘法教案.doc"));
        // 一年级加载更多后换到二年级, 从第一页列起
        RecyclerView list = ((PullToRefreshRecyclerView) prepare.getView().findViewById(R.id.refreshRecyclerView)).getRefreshableView();
        // Scrolling to the end brings in the next page; seeing 一年级教案19.doc shows that the further
        // records have arrived.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(list).contains("一年级教案19.doc"));
        // Back to the top so the grade choices are laid out and shown again before searching for
        // 二年级.
        list.scrollToPosition(0);
        waitFor(() -> texts(list).contains("二年级"));
        ((View) find(prepare.getView(), "二年级").getParent()).performClick();
        waitFor(() -> texts(prepare.getView()).contains("二年级乘法教案.doc"));
        // After switching grade, the grade-one entry is gone, so the list was rebuilt rather than
        // added to.
        assertFalse(texts(prepare.getView()).contains("一年级拼音教案.doc"));
    }

    @Test
    public void classPageAnsweredWithErrorShowsErrorLayerAndReloadsOnTap() {
        // The visible hint is set before the fragment is attached to any host.
        SubClassFragment classes = SubClassFragment.getInstance(1);
        classes.setUserVisibleHint(true);
        StubServer.reset(); // drops the token: the server answers 401
        // A plain FragmentActivity hosts the class page on its own, without MainActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView on the next line is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, classes).commitNow();
        View error = classes.getView().findViewById(R.id.layout_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(texts(classes.getView()).contains("三年级二班"));

        // Logging in again gives the server a valid token, so the reload can succeed.
        TestSession.login("13800000001");
        classes.getView().findViewById(R.id.txt_reload).performClick();
        waitFor(() -> texts(classes.getView()).contains("三年级二班"));
        assertEquals(View.GONE, error.getVisibility());

        // 上拉取下一页: 只有一个班, 列表不再重复它
        ListView list = ((PullToRefreshListView) classes.getView().findViewById(R.id.refreshListView)).getRefreshableView();
        // The row count is taken before the pull-up; with only one class on the server, it must
        // not grow.
        int rows = list.getAdapter().getCount();
        // The pull-up handler is called directly, with null for the view argument, instead of
        // through a gesture.
        classes.onPullUpToRefresh(null);
        // Lets the request finish before the counts are compared.
        TestSession.waitForCalls();
        assertEquals(rows, list.getAdapter().getCount());
    }

    /** The home tab as MainActivity hosts it (added to it when the frame does not hold one). */
    private HomeFragment homeTab() {
        // Builds a new MainActivity on each call and replaces mMain.
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns the HomeFragment the activity already holds; only if none is found is a new one
        // added at android.R.id.content.
        for (Fragment f : mMain.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        HomeFragment home = new HomeFragment();
        mMain.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    /**
     * Polls until a fragment of the given type has a created view, then returns the first match;
     * polling stops after the first pass that finds one, so found holds that pass's matches only.
     */
    private <T extends Fragment> T page(Class<T> type) {
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            for (Fragment f : mMain.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found.add(type.cast(f));
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** Waits for the app's answers, letting the posted (delayed) view work run too. */
    private static void waitFor(BooleanSupplier condition) {
        // Each poll first runs 20 ms of main-looper time, so posted and delayed view work happens
        // before the condition is checked.
        TestSession.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /**
     * Walks depth-first; only TextViews whose isShown is true are collected, and isShown also
     * takes ancestors' visibility into account.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * Returns the first TextView, in depth-first order, whose text equals the given text exactly;
     * visibility is not checked, and null means no match.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * The view itself is tested first, then its subtree depth-first; the first instance of the
     * type is returned, or null.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }
}
