/*
 * Runs one test that takes the settings screen through clearing the cache, switching the daily
 * sign reminder on and off, and logging out, in that order. It opens activities with
 * MineScreensTest.open and checks each step through app state: the cache file on disk, the
 * sign-warn flag in CommCacheBean, the AlarmManager shadow, and the login state in UserOperation.
 */
package com.mivovex.android.module.mine.activity;

import static com.mivovex.android.module.mine.activity.MineScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.databases.business.CommOperation;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.mine.signservice.SignService;
import com.mivovex.model.common_entity.CommCacheBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {

    @Test
    public void settingsClearTheCacheSwitchTheSignReminderAndLogOut() throws Exception {
        TestSession.login("13800000001");
        // Starts from a new cache bean, so the first click on cb_sign turns the reminder on.
        CommOperation.getInstance().setCacheInfo(new CommCacheBean());
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        File junk = new File(launcher.getCacheDir(), "img/a.bin");
        junk.getParentFile().mkdirs();
        // A 2048-byte file makes the shown cache size differ from the formatted size of zero.
        Files.write(junk.toPath(), new byte[2048]);
        AppSettingActivity.startMe(launcher);
        AppSettingActivity settings = open(AppSettingActivity.class, shadowOf(launcher).getNextStartedActivity());
        TextView cache = settings.findViewById(R.id.tv_clearcache);
        // The expected empty label comes from the same formatter, so it matches the screen's
        // formatting of 0 bytes.
        String empty = Formatter.formatFileSize(settings, 0);
        assertNotEquals(empty, cache.getText().toString());
        cache.performClick();
        assertFalse(junk.exists());
        assertEquals(empty, cache.getText().toString());

        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        settings.findViewById(R.id.cb_sign).performClick();
        assertTrue(CommOperation.getInstance().getCacheInfo().isSignWarn());
        // The next alarm's PendingIntent must start SignService.
        assertEquals(SignService.class.getName(), shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
        // 每天提醒一次
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).peekNextScheduledAlarm().interval);
        // A new screen opened with an empty intent has to read the saved flag to show the box as
        // checked.
        AppSettingActivity again = open(AppSettingActivity.class, new Intent());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_sign)).isChecked());
        again.findViewById(R.id.cb_sign).performClick();
        assertFalse(CommOperation.getInstance().getCacheInfo().isSignWarn());
        // Switching the reminder off also cancels its alarm, leaving none scheduled.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        again.findViewById(R.id.btn_commit).performClick();
        // Logout goes through a confirm dialog; its sure button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        assertFalse(UserOperation.getInstance().isRealLogin());
        // After logout the stored phone number is kept, while real login is cleared.
        assertEquals("13800000001", UserOperation.getInstance().getUserPhone());
        assertTrue(shadowOf(again).getNextStartedActivity().getComponent().getClassName().endsWith(".LoginActivity"));
    }
}
