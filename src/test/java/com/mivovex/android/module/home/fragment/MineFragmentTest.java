/*
 * Drives the "mine" fragment against the stub server through one long scenario in which state
 * carries from step to step. The server, the logged-in session, the cached settings bean and the
 * single fragment instance are all shared across the steps. A user with the sign reminder on sees
 * their seeded points, signs once, and gets a toast and an alarm aimed at SignService. Resuming
 * then shows the raised points, and a second sign the same day is refused. Sharing copies an
 * invite link, and a second user without the reminder flag signs with no alarm armed.
 */
package com.mivovex.android.module.home.fragment;

import static com.mivovex.android.TestSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.databases.business.CommOperation;
import com.mivovex.android.module.mine.activity.MineScreensTest;
import com.mivovex.android.module.mine.signservice.SignService;
import com.mivovex.model.common_entity.CommCacheBean;
import com.mivovex.model.user.UserEntity;
import com.mivovex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void signingOnceRaisesThePointsAndASecondSignIsRefused_andTheAppIsShared() {
        // Resetting first makes the points start from the seeded 120, so the later 125 is exactly
        // one sign of +5.
        StubServer.reset();
        UserEntity user = TestSession.login("13800000001");
        CommCacheBean reminder = new CommCacheBean();
        reminder.setSignWarn(true);
        // The reminder flag has to be cached before the sign click, because the alarm checks below
        // depend on it being on.
        CommOperation.getInstance().setCacheInfo(reminder);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment synchronously, so getView() is already non-null on the
        // next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TextView score = mine.getView().findViewById(R.id.tv_score);
        TextView sign = mine.getView().findViewById(R.id.tv_sign);
        // Robolectric's main looper is paused, so this advances it 500 ms to run posted UI work
        // before polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the sign state shows 签到 before its answer too: let that answer land before signing
        TestSession.waitForCalls();
        // The condition joins the texts of the name, bought and voucher rows with "|", so the
        // expected string also carries each trailing bar.
        waitUntil(() -> "120".equals(score.getText().toString()) && "签到".equals(sign.getText().toString())
                && "王老师|1|已购|2|代金券|".equals(MineScreensTest.texts(mine.getView().findViewById(R.id.tv_name))
                + MineScreensTest.texts(mine.getView().findViewById(R.id.ly_buy)) + MineScreensTest.texts(mine.getView().findViewById(R.id.ly_voucher))));

        mine.getView().findViewById(R.id.iv_sign).performClick();
        waitUntil(() -> "已签".equals(sign.getText().toString()));
        assertEquals("签到成功，积分+5|", MineScreensTest.toast());
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(SignService.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
        // 23 × 3,600,000 ms = 82,800,000 ms, so the alarm must fall roughly a day ahead, not later
        // today.
        assertTrue(next.getTriggerAtMs() > System.currentTimeMillis() + 23 * 3600_000L);

        // The test expects pause and resume to reload the points: 120 + 5 = 125, matching the
        // toast.
        host.pause().resume();
        waitUntil(() -> "125".equals(score.getText().toString()));

        mine.getView().findViewById(R.id.iv_sign).performClick();
        // The second click gets the server's same-day refusal, which is shown as a toast.
        waitUntil(() -> "今天已经签到过了|".equals(MineScreensTest.toast()));
        // The server still reports 125 points, so the refused sign added nothing.
        assertTrue(TestSession.post("user/info.do", user.getToken()).contains("\"integral\":125"));

        // the invite link shared (copied) carries the user's invite code
        mine.getView().findViewById(R.id.rv_headbottom).performClick();
        // linear_5 is the dialog entry whose click is expected to put the link on the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_5).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link ends with the first user's invite code.
        assertEquals("https://api.invite.example:8443/user/invite_user.do?code=U1", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // without the reminder switch a sign arms no alarm
        StubServer.reset();
        // The same fragment instance is reused under the new session. The empty cache bean on the
        // next line turns the reminder flag off.
        TestSession.login("13800000002");
        CommOperation.getInstance().setCacheInfo(new CommCacheBean());
        mine.getView().findViewById(R.id.iv_sign).performClick();
        waitUntil(() -> "签到成功，积分+5|".equals(MineScreensTest.toast()));
        // The whole alarm list is checked, not just the next alarm, so any alarm still scheduled
        // fails the test.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
