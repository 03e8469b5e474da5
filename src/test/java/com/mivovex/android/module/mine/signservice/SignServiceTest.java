/*
 * Starts SignService twice for one user. Before signing, the service posts a reminder notification
 * whose content intent opens MainActivity with its fifth tab selected. After a server-side sign, a
 * second start leaves no notifications at all.
 */
package com.mivovex.android.module.mine.signservice;

import static com.mivovex.android.TestSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.ViewGroup;

import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.module.frame.activity.MainActivity;
import com.mivovex.model.user.UserEntity;
import com.mivovex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class SignServiceTest {

    @Test
    public void reminderShowsForAnUnsignedUserAndIsClearedOnceSigned() {
        StubServer.reset();
        UserEntity user = TestSession.login("13800000002");
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // startCommand(0, 1) passes flags 0 and start id 1. The service works asynchronously, so
        // the notification is polled for.
        Robolectric.buildService(SignService.class).create().startCommand(0, 1);
        waitUntil(() -> notifications.getNotification(SignService.NOTIFICATIONID) != null);
        Notification reminder = notifications.getNotification(SignService.NOTIFICATIONID);
        assertEquals("签到提醒～", shadowOf(reminder).getContentTitle());
        // 点提醒打开主页面的"我的"
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(reminder.contentIntent).getSavedIntent()).setup().get();
        // Child index 4 is the fifth tab of the bottom bar.
        assertTrue(((ViewGroup) main.findViewById(R.id.ly_main_tabs)).getChildAt(4).isSelected());

        TestSession.post("user/sign.do", user.getToken());
        // A new service instance, with start id 2, runs after the sign. The test expects the
        // notification count to drop to zero.
        Robolectric.buildService(SignService.class).create().startCommand(0, 2);
        waitUntil(() -> notifications.size() == 0);
    }
}
