/*
 * Sends JPush broadcasts to the app's manifest receiver and checks what they do. An opened
 * notification starts a page chosen by the "type" in its extra JSON. A missing or empty extra
 * starts nothing. A received one shows the unread dot for its type on MainActivity or on the mine
 * tab. push delivers each broadcast and idles the main looper, so effects are visible as soon as
 * it returns.
 */
package com.mivovex.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.module.frame.activity.MainActivity;
import com.mivovex.android.module.mine.activity.SystemMsgActivity;
import com.mivovex.android.module.notification.activity.ClassMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** Pushes reach the manifest's receiver as the push service sends them. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    private void push(String action, String extra) {
        // setPackage limits the broadcast to this app, so the manifest-declared receiver gets it.
        Intent intent = new Intent(action).setPackage(mApp.getPackageName());
        if (extra != null) {
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        }
        mApp.sendBroadcast(intent);
        // Idling the looper runs the receiver before push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String opened(int type) {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":" + type + "}");
        // Opened pushes start their page from the application, so the intent is read from the
        // application's shadow.
        return shadowOf(mApp).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void anOpenedPushOpensThePageOfItsType() {
        assertEquals(ClassMsgActivity.class.getName(), opened(0));
        assertEquals(SystemMsgActivity.class.getName(), opened(1));
        // Type 0 opens ClassMsgActivity, type 1 SystemMsgActivity, and type 2 falls to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), opened(2));
    }

    @Test
    public void aPushWithNoPayloadDoesNothing() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "");
        // Neither a missing nor an empty extra starts any activity.
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void aReceivedPushMarksTheDotForItsType() {
        TestSession.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dot exists only once MainActivity's content is in place.
        TestSession.waitUntil(() -> main.findViewById(R.id.view_dot) != null);
        View dot = main.findViewById(R.id.view_dot);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":1}");
        // A system push (type 1) leaves the home dot hidden, while a class push (type 0) shows it.
        assertEquals(View.INVISIBLE, dot.getVisibility());
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":0}");
        assertEquals(View.VISIBLE, dot.getVisibility());

        // a system push (type 1) marks the dot of the mine tab
        ((ViewGroup) main.findViewById(R.id.ly_main_tabs)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mineDot = main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(R.id.view_dot);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":0}");
        // On the mine tab a class push leaves the dot GONE, and only a system push shows it.
        assertEquals(View.GONE, mineDot.getVisibility());
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":1}");
        assertEquals(View.VISIBLE, mineDot.getVisibility());
    }
}
