/*
 * Walks the teacher's path from SendClassNotificationActivity to NoticeClassActivity and back,
 * reusing ClassMsgActivityTest's helpers. sendScreen opens the send screen through startMe and
 * types the content. chooser opens the class chooser and waits for its classes. The chooser's
 * result is fed back to the send screen by hand. A successful send is then checked from the
 * member's inbox; a refused one is checked by its toast and by an empty notices table.
 */
package com.mivovex.android.module.notification.activity;

import static com.mivovex.android.module.notification.activity.ClassMsgActivityTest.messages;
import static com.mivovex.android.module.notification.activity.ClassMsgActivityTest.next;
import static com.mivovex.android.module.notification.activity.ClassMsgActivityTest.text;
import static com.mivovex.android.module.notification.activity.ClassMsgActivityTest.toast;
import static com.mivovex.android.module.notification.activity.ClassMsgActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The teacher sends a notice to the members chosen on NoticeClassActivity. */
@RunWith(RobolectricTestRunner.class)
public class SendClassNotificationActivityTest {

    @Before
    public void setUp() {
        TestSession.start();
        StubServer.reset();
        // Every test starts as the teacher. Only the delivery test logs in as the member
        // afterwards.
        TestSession.login(ClassMsgActivityTest.TEACHER);
    }

    private static Activity sendScreen(String content) {
        Activity home = Robolectric.setupActivity(Activity.class);
        SendClassNotificationActivity.startMe(home);
        // The intent startMe started is what builds the screen, so its extras are exercised.
        Activity send = Robolectric.buildActivity(SendClassNotificationActivity.class, next(home)).setup().get();
        ((EditText) send.findViewById(R.id.edt_content)).setText(content);
        return send;
    }

    private static Activity chooser(Activity send) {
        send.findViewById(R.id.tv_class).performClick();
        final Activity choose = Robolectric.buildActivity(NoticeClassActivity.class, next(send)).setup().get();
        // The adapter is set only once the classes have loaded.
        until(() -> ((ExpandableListView) choose.findViewById(R.id.exlistview)).getAdapter() != null);
        return choose;
    }

    @Test
    public void noticeSentToAChosenMemberReachesTheirMessages() {
        Activity send = sendScreen("周五开家长会");
        Activity choose = chooser(send);
        ExpandableListView list = (ExpandableListView) choose.findViewById(R.id.exlistview);
        // Group 0 is expanded so its children take flat positions. Position 0 is the group's
        // header and position 1 its first member.
        list.expandGroup(0);
        list.performItemClick(null, 1, 0);
        choose.findViewById(R.id.tv_topright).performClick();
        assertTrue(choose.isFinishing());
        // The chooser's result intent is delivered to the send screen, which then shows the chosen
        // class's name.
        shadowOf(send).receiveResult(choose.getIntent(), Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("三年级二班", text(send, R.id.tv_class));

        send.findViewById(R.id.tv_send).performClick();
        until(send::isFinishing);

        TestSession.login(ClassMsgActivityTest.PARENT);
        Activity inbox = messages();
        assertTrue(text(inbox, R.id.tv_msgtitle).endsWith("周五开家长会"));
        // The inbox row's content line shows the class the notice was sent to.
        assertEquals("三年级二班", text(inbox, R.id.tv_content));
    }

    @Test
    public void confirmingWhenTheClassesFailedToLoadIsRefused() {
        Activity send = sendScreen("周五开家长会");
        send.findViewById(R.id.tv_class).performClick();
        // The network is removed before the chooser is built, so its class load fails and nothing
        // can be chosen.
        shadowOf((ConnectivityManager) send.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity choose = Robolectric.buildActivity(NoticeClassActivity.class, next(send)).setup().get();
        choose.findViewById(R.id.tv_topright).performClick();
        // Confirming with no classes loaded is refused, and the chooser stays open.
        assertEquals("未选择任何班级", toast());
        assertFalse(choose.isFinishing());
    }

    @Test
    public void sendingWithNoClassChosenIsRefused() {
        Activity send = sendScreen("周五开家长会");
        Activity choose = chooser(send);
        choose.findViewById(R.id.tv_topright).performClick();
        assertEquals("未选择任何班级", toast());
        assertFalse(choose.isFinishing());

        send.findViewById(R.id.tv_send).performClick();
        until(() -> "请选择班级".equals(toast()));
        assertFalse(send.isFinishing());
        // The send never reached the server: the notices table is still empty.
        assertTrue(StubServer.db().t("notices").isEmpty());
    }
}
