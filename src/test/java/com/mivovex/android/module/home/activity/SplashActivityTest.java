/*
 * Tests SplashActivity's timing and where it leads, using Robolectric's paused main looper to
 * advance time in fixed steps. With no cached ad, startSplash() checks that nothing starts before
 * one second and something starts shortly after. A session with no user goes to role choice, a
 * user with a role goes to the main screen, and leaving during the wait starts nothing. Once
 * MainActivity has cached the server's splash ad, the next splash shows the ad with its countdown
 * before it moves on.
 */
package com.mivovex.android.module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.frame.activity.MainActivity;
import com.mivovex.android.module.mine.activity.ChooseRoleActivity;
import com.mivovex.model.common_entity.SplashImageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** With no cached ad the splash waits a second, then goes on; returns where it went. */
    private Intent startSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // peek does not consume the intent, so the later getNextStartedActivity still returns the
        // launch that follows.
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
        // Choosing on the role screen stores user type 1, then finishes and opens the main screen.
        assertEquals(1, UserOperation.getInstance().getUserType());
        assertEquals(MainActivity.class.getName(),
                shadowOf(role).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashDuringTheWaitOpensNothing() {
        TestSession.login("13800000002");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        splash.get().onBackPressed();
        // Destroying the splash at 500 ms and then idling another 1000 ms passes the point where
        // it would have navigated, and nothing may start.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aUserWithARoleGoesToTheMainScreen() {
        TestSession.login("13800000002");
        Intent main = startSplash();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // the main screen caches the server's splash ad; the next start shows it before going on
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Uri ad = Uri.parse("https://files.example:8443/img/splash.png");
        // The ad is shown on a later start only once its image is in Fresco's disk cache, so the
        // test waits for that.
        TestSession.waitUntil(() -> Fresco.getImagePipeline().isInDiskCacheSync(ad));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View image = splash.findViewById(R.id.advert_image);
        TestSession.waitUntil(() -> image.getVisibility() == View.VISIBLE);
        // The ad view's tag holds the SplashImage it shows, whose name is the ad's URL.
        assertEquals(ad.toString(), ((SplashImageData.SplashImage) image.getTag()).getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // 1100 ms after the ad appears, the countdown reads 3 seconds and no screen has been
        // opened yet.
        assertEquals("3秒跳过", ((TextView) splash.findViewById(R.id.tv_time)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // A further 2100 ms, 3200 ms in total, ends the countdown and opens the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
