package com.mivovex.android.module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.frame.activity.MainActivity;
import com.mivovex.android.module.mine.activity.ChooseRoleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** With no cached ad the splash waits a second, then goes on; returns where it went. */
    private Intent startSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void noUserChoosesARoleAndGoesOnToTheMainScreen() {
        TestSession.start();
        Intent intent = startSplash();
        assertEquals(ChooseRoleActivity.class.getName(), intent.getComponent().getClassName());

        ChooseRoleActivity role = Robolectric.buildActivity(ChooseRoleActivity.class, intent).setup().get();
        role.findViewById(R.id.tv_coose).performClick();
        TestSession.waitUntil(role::isFinishing);
        assertEquals(1, UserOperation.getInstance().getUserType());
        assertEquals(MainActivity.class.getName(),
                shadowOf(role).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWithARoleGoesToTheMainScreen() {
        TestSession.login("13800000002");
        assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
    }
}
