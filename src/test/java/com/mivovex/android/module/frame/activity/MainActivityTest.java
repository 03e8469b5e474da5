/*
 * Tests MainActivity on its own. Choosing a new role must rebuild its pages. A version record set
 * on the stub server must offer an update dialog, and confirming it must download the installer
 * through DownloadService. open() builds the screen from the intent startMe creates. The stub
 * database is reset after each test because the version test changes the server's config.
 */
package com.mivovex.android.module.frame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.app_manager.EventManager;
import com.mivovex.android.databases.business.PreparationOperation;
import com.mivovex.android.service.DownloadService;
import com.mivovex.stubserver.Rec;
import com.mivovex.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        // Removes the version config added here so it cannot leak into other tests.
        StubServer.reset();
    }

    private static MainActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.startMe(host);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aRoleChosenAnewRebuildsThePages() {
        TestSession.start();
        MainActivity main = open();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // After the role event runs on the main looper, the content area holds a new fragment
        // instance of the same class.
        EventManager.chooseRole(2);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment now = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertEquals(home.getClass(), now.getClass());
        assertNotSame(home, now);
    }

    @Test
    public void aNewerVersionIsOfferedAndItsInstallerSavedUnderItsFinalName() {
        TestSession.start();
        // This version record is what makes the update dialog appear on start.
        StubServer.db().config().put("version", new Rec().with("versionCode", 4).with("versionName", "1.0.4")
                .with("content", "修复问题").with("url", "https://files.example:8443/apk/mivovex-1.0.4.apk"));
        open();
        // The dialog appears only after the server's answer has arrived.
        TestSession.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the splash ad of system/loading.do is cached for the next start
        assertEquals("https://files.example:8443/img/splash.png", new PreparationOperation().getFromCacheWithoutKey().getName());
        assertEquals("发现新版本 1.0.4", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());

        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        // Confirming the dialog starts DownloadService, whose start intent is recorded by the
        // application shadow.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run started services on its own, so the service is created and
        // given the recorded intent by hand.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        File dir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "mivovex/zdl_apks");
        File apk = new File(dir, "mivovex-1.0.4.apk");
        TestSession.waitUntil(apk::exists);
        // Once the download is done, no file with the .temp suffix is left next to the final name.
        assertFalse(new File(dir, "mivovex-1.0.4.apk.temp").exists());
        // The expected length is that of the body text the stub returns for this installer URL.
        assertEquals(apk.length(), "installer apk/mivovex-1.0.4.apk".length());
    }
}
