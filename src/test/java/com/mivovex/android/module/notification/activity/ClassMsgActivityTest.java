/*
 * Drives the class message screens against StubServer under a TestSession login. send posts a
 * teacher's notice straight to the server. Each test then logs in as a member or as the sender and
 * opens the list through messages, which replays the launch intent ClassMsgActivity.startMe
 * builds. The screens load asynchronously, so every check after a click goes through until. The
 * batch-input helpers open InputBatchActivity from the member's intent and commit through its
 * buttons, checking the finishing activity's result. Session and server are reset before each
 * test, so notices and files from one test never reach the next.
 */
package com.mivovex.android.module.notification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.module.classmag.activity.ClassMessageDetailActivity;
import com.mivovex.stubserver.Rec;
import com.mivovex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A member's message list: reading a notice counts in the sender's statistics; batch inputs. */
@RunWith(RobolectricTestRunner.class)
public class ClassMsgActivityTest {
    /**
     * send always logs in as TEACHER. A test that wants the member's view must log in as PARENT
     * after calling it.
     */
    static final String TEACHER = "13800000001", PARENT = "13800000002";

    @Before
    public void setUp() {
        // The session is started and the server emptied, so each test begins with no notices,
        // files or reads.
        TestSession.start();
        StubServer.reset();
        // The attachment test ends with a file in the public Download folder on external storage,
        // which needs these permissions granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    /** Runs the main looper with the clock moving (delayed refreshes, layout) until it holds. */
    static void until(BooleanSupplier condition) {
        // idleFor moves the main looper's clock 100 ms and runs whatever falls due, including
        // postDelayed refreshes. waitUntil then re-checks the condition, so slow loads are awaited
        // rather than missed.
        TestSession.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static void send(String content, String fid, String edit) {
        // The post logs in as the teacher and targets class 111 with empty uids, the same class
        // messages opens. fid is an id from file, or "" for no attachment. edit "0" gives a plain
        // notice whose button reads 阅, and "1" a batch input whose button reads 立即参与.
        TestSession.post("notice/send.do", TestSession.login(TEACHER).getToken(), "content", content,
                "fid", fid, "edit", edit, "cids", "[{\"cid\":\"111\",\"uids\":\"\"}]");
    }

    static Activity messages() {
        // A plain Activity acts as the caller so startMe has a context. Its next started intent
        // then builds the real ClassMsgActivity, so the extras startMe writes are what the screen
        // reads.
        Activity classDetail = Robolectric.setupActivity(Activity.class);
        ClassMsgActivity.startMe(classDetail, "111");
        final Activity activity = Robolectric.buildActivity(ClassMsgActivity.class, next(classDetail)).setup().get();
        // tv_doit belongs to a message row, so this waits until the first message has loaded and
        // been laid out.
        until(() -> activity.findViewById(R.id.tv_doit) != null);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        // With no toast yet, this returns "" rather than null, so comparisons inside until keep
        // polling instead of throwing.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.message_textview)).getText().toString();
    }

    static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call yields the
        // following one, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A file of the teacher's, as the file screens leave it. */
    static String file(String path, String keyWord) {
        // The file record goes directly into the stub database under pid 131, and its id is
        // returned for send's fid. keyWord lists the batch-input columns, comma-separated. For
        // example, "语文,数学" gives the two input rows that open(input, 2) waits for.
        return StubServer.db().add("files", new Rec().with("uid", 1).with("classId", 0).with("pid", 131).with("fileType", 0)
                .with("fileName", "附件").with("filePath", StubServer.FILES + path).with("keyWord", keyWord)).s("id");
    }

    @Test
    public void memberOpensAttachmentReadsNoticeAndSenderSeesOneRead() {
        // as on a device, the public Download folder lies in external storage, which FileProvider shares
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // The notice carries route.png, so the member's row shows an attachment.
        send("明天春游", file("img/route.png", ""), "0");
        TestSession.login(PARENT);
        final Activity list = messages();
        assertTrue(text(list, R.id.tv_msgtitle).endsWith("明天春游"));
        assertEquals("阅", text(list, R.id.tv_doit));
        // Tapping the attachment downloads it and then starts a viewer, so the intent is awaited,
        // not read at once.
        list.findViewById(R.id.ly_file).performClick();
        until(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent view = next(list);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // FileProvider names the external-storage root "external" and appends the file's path
        // under it, Download/route.png.
        assertEquals("content://com.mivovex.android.file_provider/external/Download/route.png", view.getDataString());
        // Marking the notice read is what the sender's counts below depend on.
        list.findViewById(R.id.tv_doit).performClick();
        until(() -> "已阅".equals(text(list, R.id.tv_doit)));

        // Back as the sender, the row shows read/total. Here it is 1/1, because the class's one
        // member has just read it.
        TestSession.login(TEACHER);
        Activity sent = messages();
        assertEquals("1/1", text(sent, R.id.tv_seenum));
        sent.findViewById(R.id.tv_seenum).performClick();
        final Activity detail = Robolectric.buildActivity(ClassMessageDetailActivity.class, next(sent)).setup().get();
        until(() -> text(detail, R.id.tv_seenum).length() > 0);
        assertEquals("1人已查看", text(detail, R.id.tv_seenum));
        assertEquals("0人未查看", text(detail, R.id.tv_notseenum));
        // The remind button stays visible even with nobody left unread.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_warn).getVisibility());
    }

    @Test
    public void senderRemindsTheUnreadMembers() {
        // No later login follows send, so messages opens the teacher's own view, with nobody read
        // yet: 0/1.
        send("明天春游", "", "0");
        Activity sent = messages();
        assertEquals("0/1", text(sent, R.id.tv_seenum));
        sent.findViewById(R.id.tv_seenum).performClick();
        final Activity detail = Robolectric.buildActivity(ClassMessageDetailActivity.class, next(sent)).setup().get();
        final ListView users = (ListView) detail.findViewById(R.id.lv_data);
        // One child row means the single unread member has been listed.
        until(() -> users.getChildCount() == 1);
        assertEquals("1人未查看", text(detail, R.id.tv_notseenum));
        assertEquals("李妈妈", text(detail, R.id.tv_username));

        detail.findViewById(R.id.tv_warn).performClick();
        // The toast reports how many members were reminded: one, since only the one member is
        // unread.
        until(() -> "已提醒1人".equals(toast()));
        // Tapping a member starts an SMS compose intent. It is addressed to PARENT's value, and
        // its body quotes the notice.
        users.performItemClick(users.getChildAt(0), 0, 0);
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent sms = next(detail);
        assertEquals("smsto:13800000002", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("明天春游"));
    }

    @Test
    public void savedBatchInputComesBackAndCanBeChanged() {
        // edit "1" with two keyWord columns makes this a batch-input notice.
        send("请录入成绩", file("files/1/a.xlsx", "语文,数学"), "1");
        TestSession.login(PARENT);
        Activity list = messages();
        assertEquals("立即参与", text(list, R.id.tv_doit));
        list.findViewById(R.id.tv_doit).performClick();
        // The same intent reopens InputBatchActivity three times, so every instance sees the same
        // extras.
        Intent input = next(list);

        RecyclerView rows = open(input, 2);
        type(rows, 0, "95");
        type(rows, 1, "98");
        commit(rows, R.id.tv_commit);

        // After a save the list has three children, and the first holds the saved record with its
        // own nested key/value list. The nested rows keep the column order, so 语文 is first and 数学
        // with 98 is second.
        rows = open(input, 3);
        RecyclerView record = (RecyclerView) rows.getChildAt(0).findViewById(R.id.rv_record);
        assertEquals("语文", ((TextView) record.getChildAt(0).findViewById(R.id.tv_key)).getText().toString());
        EditText math = (EditText) record.getChildAt(1).findViewById(R.id.tv_value);
        assertEquals("98", math.getText().toString());
        // The value is changed as a user would, focusing the field first. It is saved through
        // tv_update, not tv_commit.
        math.requestFocus();
        math.setText("100");
        commit(rows, R.id.tv_update);

        rows = open(input, 3);
        record = (RecyclerView) rows.getChildAt(0).findViewById(R.id.rv_record);
        assertEquals("100", ((EditText) record.getChildAt(1).findViewById(R.id.tv_value)).getText().toString());
    }

    /**
     * The expected child count tells apart a fresh form (2) and one with a saved record (3).
     */
    static RecyclerView open(Intent intent, final int count) {
        Activity activity = Robolectric.buildActivity(InputBatchActivity.class, intent).setup().get();
        final RecyclerView rows = (RecyclerView) activity.findViewById(R.id.recycler_list);
        until(() -> rows.getChildCount() == count);
        return rows;
    }

    static void type(RecyclerView rows, int position, String value) {
        ((EditText) rows.getChildAt(position).findViewById(R.id.tv_value)).setText(value);
    }

    static void commit(RecyclerView rows, int button) {
        final Activity activity = (Activity) rows.getContext();
        activity.findViewById(button).performClick();
        // A successful save finishes the activity, then the result must be RESULT_OK.
        until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
