/*
 * Tests the SMS-code login screen end to end against the stub server. The helper open() starts a
 * fresh session and builds LoginActivity from the intent its own startMe produces. logIn() then
 * sends a code, reads it back from StubServer, and submits it. One test follows a successful login
 * into MainActivity's tabs, logs out, and logs a second user in to check the push tags. The other
 * test submits a wrong code and checks that the screen stays and no user is stored.
 */
package com.mivovex.android.module.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.frame.activity.MainActivity;
import com.mivovex.android.module.frame.widget.HomeAddDialog;
import com.mivovex.android.module.mine.activity.AppSettingActivity;
import com.mivovex.android.receiver.JpushTagControler;
import com.mivovex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The first test's account; its second login deliberately uses a different number so the push
     * tags can be compared between users.
     */
    private static final String PHONE = "13800000001";

    /**
     * Fills in only the account field, so callers choose whether to request a code (logIn) or type
     * one directly (the wrong-code test).
     */
    private LoginActivity open(String phone) {
        TestSession.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host is a bare Activity, used only so that startMe builds the real launch intent
        // with its LOGIN_JUMP_HOME extra.
        LoginActivity.startMe(host, LoginActivity.LOGIN_JUMP_HOME);
        Intent intent = shadowOf(host).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.edt_account)).setText(phone);
        return login;
    }

    /** Asks for the SMS code on the login screen, types it in and logs in. */
    private LoginActivity logIn(String phone) {
        LoginActivity login = open(phone);
        login.findViewById(R.id.btn_sendcode).performClick();
        // The code request is asynchronous, so StubServer.lastSmsCode would not have the code yet
        // without this wait.
        TestSession.waitForCalls();
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(StubServer.lastSmsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the screen, so isFinishing is the signal that the server
        // accepted the code.
        TestSession.waitUntil(login::isFinishing);
        return login;
    }

    @Test
    public void theSentCodeLogsInToTheMainScreenWithItsTabs() throws Exception {
        LoginActivity login = logIn(PHONE);
        assertEquals(PHONE, UserOperation.getInstance().getUserPhone());
        // Login registers the user id as the push alias.
        assertEquals(UserOperation.getInstance().getUserId(), JpushTagControler.getInstance().getAlias());

        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ly_main_tabs);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab adds its text, then "*" if it is selected, then a space. With the first tab
            // selected this gives "首页* 发现 ＋ 学习 我的 ", including the trailing space.
            names.append(((TextView) tabs.getChildAt(i)).getText()).append(tabs.getChildAt(i).isSelected() ? "*" : "").append(' ');
        }
        assertEquals("首页* 发现 ＋ 学习 我的 ", names.toString());
        assertEquals("HomeFragment", shownTab(main));

        // The add tab opens HomeAddDialog and also switches the content area to AddFragment.
        tabs.getChildAt(MainActivity.TAB_ADD).performClick();
        assertEquals(HomeAddDialog.class, ShadowDialog.getLatestDialog().getClass());
        assertEquals("AddFragment", shownTab(main));
        // Index 4 is the fifth tab, "我的".
        tabs.getChildAt(4).performClick();
        assertEquals("MineFragment", shownTab(main));

        // 退出后另一用户登录: 推送的 tag 只有新用户的
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        // Logging out goes through the settings screen's button and then the confirm button of the
        // dialog it shows.
        settings.findViewById(R.id.btn_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        logIn("13800000002");
        // tagSet is private and static, so it is read through reflection; get(null) works only
        // because the field is static.
        Field tags = JpushTagControler.class.getDeclaredField("tagSet");
        tags.setAccessible(true);
        // Only the second user's tag remains; a tag left over from the first user would make this
        // assertion fail.
        assertEquals(Set.of("uid_2"), tags.get(null));
    }

    /** The page shown in the main screen's content area. */
    private static String shownTab(MainActivity main) {
        // Runs any pending fragment transactions first; without this the last tab click might not
        // be reflected yet.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Returns the simple class name of the first visible fragment in main_content, or null
            // if every fragment there is hidden.
            if (fragment.getId() == R.id.main_content && !fragment.isHidden()) {
                return fragment.getClass().getSimpleName();
            }
        }
        return null;
    }

    @Test
    public void aWrongCodeStaysWithTheServersMessage() {
        LoginActivity login = open(PHONE);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("12345");
        login.findViewById(R.id.btn_login).performClick();
        // The error arrives from the server asynchronously as a toast, so the test polls for it.
        TestSession.waitUntil(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        // The toast's text view comes from the utils module's R, not the app's R.
        assertEquals("验证码错误", ((TextView) toast.getView().findViewById(com.mivovex.utils.R.id.message_textview)).getText().toString());
        // A rejected code must leave the screen open, start no activity and store no logged-in
        // user.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserOperation.getInstance().isUserLogin());
    }
}
