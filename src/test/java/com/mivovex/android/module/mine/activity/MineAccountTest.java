/*
 * Tests the "mine" screens that lead into other modules, each starting from a blank launcher
 * activity and a freshly reset stub server. The flow is always the same: a screen's startMe is
 * called on the launcher, and the intent the shadow recorded is taken back. That intent is built
 * into the real activity with open. Where a result comes back, it is handed over with
 * receiveResult. Assertions read both the views and the server's state through TestSession.post or
 * StubServer.db.
 */
package com.mivovex.android.module.mine.activity;

import static com.mivovex.android.TestSession.waitUntil;
import static com.mivovex.android.module.mine.activity.MineScreensTest.open;
import static com.mivovex.android.module.mine.activity.MineScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.module.classmag.activity.ChangeSingleNameActivity;
import com.mivovex.model.user.UserEntity;
import com.mivovex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The "mine" screens that open other modules' screens: profile, recharge, collections. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {
    /**
     * This activity serves only as a context whose started intents the shadow records.
     */
    private Activity mLauncher;

    @Before
    public void setUp() {
        // A reset before every test restores the seeded users, orders and collections, so the
        // tests don't depend on one another's order.
        StubServer.reset();
        mLauncher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void nicknameAndAvatarChangedInTheProfileShowOnReload() throws Exception {
        UserEntity user = TestSession.login("13800000002");
        MineInfoActivity.startMe(mLauncher, user);
        MineInfoActivity info = open(MineInfoActivity.class, shadowOf(mLauncher).getNextStartedActivity());
        TextView name = info.findViewById(R.id.tv_name);
        assertEquals("李妈妈", name.getText().toString());
        // Clicking the name starts the edit screen. Its result is delivered by hand: the top-right
        // button sets the result, and receiveResult passes it back to the info screen.
        name.performClick();
        Intent ask = shadowOf(info).getNextStartedActivity();
        ChangeSingleNameActivity edit = open(ChangeSingleNameActivity.class, ask);
        ((TextView) edit.findViewById(R.id.edt_classname)).setText("小明妈妈");
        edit.getTopRightTv().performClick();
        shadowOf(info).receiveResult(ask, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("小明妈妈", name.getText().toString());
        // The toast appears only after the server answers, so it is polled for.
        waitUntil(() -> MineScreensTest.toast().equals("修改成功|"));
        assertTrue(TestSession.post("user/info.do", user.getToken()).contains("\"nickName\":\"小明妈妈\""));

        // avatar: picked, cropped into the screen's file, uploaded and saved
        info.findViewById(R.id.icon).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        File picked = new File(info.getCacheDir(), "picked.png");
        // The picked file must exist at the path handed back. Its content is just a few bytes.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(picked.getPath()));
        // The picker's answer arrives as a list of paths under "select_result".
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop output is written by the test into the Uri the screen passed as EXTRA_OUTPUT.
        // It is one byte longer than the picked file.
        Files.write(new File(out.getPath()).toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1});
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload and save run asynchronously, so the server's headImage is polled until it
        // points at the files host.
        waitUntil(() -> TestSession.post("user/info.do", user.getToken()).contains("\"headImage\":\"https://files.example"));
        // Waiting for outstanding calls keeps late requests from reaching the server after the
        // next test's reset.
        TestSession.waitForCalls();
    }

    @Test
    public void rechargeEndsUnpaidAndTheBalanceStays() {
        UserEntity user = TestSession.login("13800000001");
        MyAccountActivity.startMe(mLauncher, user.getAmount());
        MyAccountActivity account = open(MyAccountActivity.class, shadowOf(mLauncher).getNextStartedActivity());
        GridView grid = account.findViewById(R.id.gv_charge);
        // The charge options load asynchronously, and two are expected.
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        assertTrue(texts(account.findViewById(R.id.layout_content)).contains("1、余额可用于购买课程，不可提现。"));
        account.findViewById(R.id.tv_charge).performClick();
        // Charging with no option chosen opens no pay dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Position 1 selects the second option, which the dialog then shows as 100.00.
        grid.performItemClick(null, 1, 1);
        account.findViewById(R.id.tv_charge).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(texts(pay.findViewById(R.id.tv_pay_money)).contains("100.00"));
        pay.findViewById(R.id.rb_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // An order of kind "account" for uid 1 appears once the pay request reaches the server.
        waitUntil(() -> !StubServer.db().where("orders", o -> o.l("uid") == 1 && o.s("kind").equals("account")).isEmpty());
        waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付失败"));
        // The payment ends in failure, so no such order is marked paid.
        assertEquals(0, StubServer.db().where("orders", o -> o.s("kind").equals("account") && o.l("paid") == 1).size());
        assertFalse(account.isFinishing());
        // The balance stays at 0 and the screen stays open.
        assertTrue(TestSession.post("user/info.do", user.getToken()).contains("\"amount\":0,"));
    }

    @Test
    public void coursesCollectedAreListed() {
        UserEntity user = TestSession.login("13800000002");
        // The collection is saved on the server before the list opens, so the first load already
        // includes it.
        TestSession.post("user/save_collection.do", user.getToken(), "resId", "2", "resType", "1");
        CollectionListActivity.startMe(mLauncher);
        CollectionListActivity list = open(CollectionListActivity.class, shadowOf(mLauncher).getNextStartedActivity());
        waitUntil(() -> texts(list.findViewById(R.id.layout_content)).contains("阅读理解提分课|"));
    }
}
