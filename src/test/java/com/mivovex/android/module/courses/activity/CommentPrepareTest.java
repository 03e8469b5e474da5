/*
 * Tests the course comment list and the prepare-material detail screen against a freshly reset
 * stub server. It also provides shared helpers that CourseFlowTest imports statically: open()
 * launches a screen through its own starter, toast() reads the latest toast, and rows/row/texts
 * read RecyclerView content. One test posts a comment and waits for the delayed refresh to show
 * it. The other walks the email-send dialog through an empty address, a malformed address, a
 * non-VIP user and finally a VIP user.
 */
package com.mivovex.android.module.courses.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.mivovex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class CommentPrepareTest {

    @Before
    public void setUp() {
        // start() runs before reset(), so every test begins with the server running and its seeded
        // data restored.
        StubServer.start();
        StubServer.reset();
    }

    /** Starts the screen with the intent its own starter makes from another screen. */
    static <T extends Activity> T open(Class<T> type, Consumer<Activity> starter) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(host);
        // Takes the intent the starter fired from the host, which makes the test use exactly the
        // extras that the screen's real caller sets.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns null when no toast has been shown yet, so polling code can compare with equals
     * without a null check.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.message_textview)).getText().toString();
    }

    /** Rows of a list wrapped with the load-more footer. */
    static int rows(RecyclerView list) {
        // The adapter counts the load-more footer as one extra item, so an item count of 3 means 2
        // data rows.
        return list.getAdapter().getItemCount() - 1;
    }

    /** The texts of the list's row at that position, '|' after each. */
    static String row(RecyclerView list, int position) {
        // findViewByPosition returns null for a row that has not been laid out, and texts(null)
        // then yields an empty string.
        return texts(list.getLayoutManager().findViewByPosition(position));
    }

    /**
     * Walks the view tree depth first: a TextView gives its text followed by "|", a ViewGroup
     * concatenates its children, and any other view gives "". A row holding "A" and then "B"
     * yields "A|B|".
     */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void publishedCommentAppearsInTheList() {
        TestSession.login("13800000002");
        CommentListActivity activity = open(CommentListActivity.class,
                host -> CommentListActivity.startMe(host, "1", "小学古诗词精讲", "111"));
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.list_view)).getRefreshableView();
        // One comment is already seeded for this course before the new one is written.
        TestSession.waitUntil(() -> rows(list) == 1);

        activity.findViewById(R.id.tv_writecomment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rtbar)).setRating(4);
        ((EditText) dialog.findViewById(R.id.edt_content)).setText("例子讲得清楚");
        // Submits a rating of 4 together with the text; the success toast confirms that the server
        // accepted it.
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        TestSession.waitUntil(() -> "评价成功".equals(toast()));
        // 发布后列表延时 400ms 下拉刷新
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // After the delayed refresh the new comment is the second row.
        TestSession.waitUntil(() -> rows(list) == 2);
        assertTrue(row(list, 1), row(list, 1).contains("例子讲得清楚"));
    }

    @Test
    public void prepareDetailShowsItsDataAndSendsOnlyToAGivenMailAsVip() {
        TestSession.login("13800000001");
        PrepareDetailActivity activity = open(PrepareDetailActivity.class,
                host -> PrepareDetailActivity.startMeForResult(host, "31"));
        // A non-null picture adapter is the signal that the detail data has loaded and been bound.
        TestSession.waitUntil(() -> ((ListView) activity.findViewById(R.id.lv_pics)).getAdapter() != null);
        assertEquals("一年级拼音教案.doc", ((TextView) activity.findViewById(R.id.txt_good_name)).getText().toString());
        assertEquals("声母韵母整体认读", ((TextView) activity.findViewById(R.id.tv_subtitle)).getText().toString());
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_pics)).getAdapter().getCount());

        activity.findViewById(R.id.tv_send).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText mail = dialog.findViewById(R.id.edt_dialog_input);
        // 空邮箱不发送, 对话框留着
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        // The empty case must neither close the dialog nor show a toast.
        assertTrue(dialog.isShowing());
        assertEquals(null, toast());
        // An address with no dot after the @ is rejected by the client before any request is sent.
        mail.setText("teacher@school");
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        assertEquals("请输入正确的邮箱", toast());
        mail.setText("teacher@school.cn");
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        // A non-VIP user gets this toast and the dialog stays open for another try.
        assertEquals("您还不是会员", toast());
        assertTrue(dialog.isShowing());

        // Marks user 1 as VIP in the stub database. Logging in again makes the app pick up the
        // change, and the mail text typed earlier is still in the dialog.
        StubServer.db().get("users", 1).put("vip", 1L);
        TestSession.login("13800000001");
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        TestSession.waitUntil(() -> "已发送至teacher@school.cn".equals(toast()));
        // A successful send closes the dialog.
        assertTrue(!dialog.isShowing());
    }
}
