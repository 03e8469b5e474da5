/*
 * Tests the "mine" screens that can be built alone: points and their exchange, vouchers, system
 * messages, feedback, and changing the phone number. Each test logs in against a reset stub
 * server, starts a screen through its startMe on a plain launcher, and opens that recorded intent
 * with open. It then waits with waitUntil until the screen's joined text holds the expected
 * values, and checks the server side by posting to user/info.do. texts, toast and open are static,
 * so other tests reuse them.
 */
package com.mivovex.android.module.mine.activity;

import static com.mivovex.android.TestSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.databinding.ActivityChangephoneBinding;
import com.mivovex.model.user.UserEntity;
import com.mivovex.stubserver.Rec;
import com.mivovex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "mine" screens that build on their own: points, vouchers, messages, feedback, phone. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    /**
     * A plain activity that only receives the startMe calls, so their intents can be read back
     * from it.
     */
    private Activity mLauncher;

    @Before
    public void setUp() {
        StubServer.reset();
        mLauncher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Every text shown under the view, joined by "|". */
    public static String texts(View v) {
        // A TextView returns its text plus "|" even when hidden; a ViewGroup adds its children
        // only when it is VISIBLE itself, so a visible row with 5 and 100 gives "5|100|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The text of the last toast (the app's toasts have their own view). */
    public static String toast() {
        // Gives "" when no toast has been shown, so equality checks keep failing until one
        // appears.
        return ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView());
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private Intent started() {
        // Removes the intent it returns, so each call gives the next screen started from the
        // launcher.
        return shadowOf(mLauncher).getNextStartedActivity();
    }

    private static String content(Activity a) {
        // Limits the text to layout_content.
        return texts(a.findViewById(R.id.layout_content));
    }

    @Test
    public void pointsAreListedAndExchangedForCoins() {
        UserEntity user = TestSession.login("13800000001");
        // Signing in for the day creates the record listed below as 每日签到 with +5.
        TestSession.post("user/sign.do", user.getToken());
        ScoreListActivity.startMe(mLauncher, "125");
        ScoreListActivity list = open(ScoreListActivity.class, started());
        waitUntil(() -> content(list).contains("每日签到|"));
        assertTrue(content(list).contains("125|"));
        assertTrue(content(list).contains("+5|"));

        list.getTopRightTv().performClick();
        ScoreExchangetActivity exchange = open(ScoreExchangetActivity.class, shadowOf(list).getNextStartedActivity());
        GridView grid = exchange.findViewById(R.id.gv_charge);
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        // Builds item 0 straight from the adapter with no convertView, giving coins, cost and
        // button as "5|100|兑换|".
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals("5|100|兑换|", texts(item));
        item.findViewById(R.id.tv_exchange).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        waitUntil(exchange::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(exchange).getResultCode());
        String info = TestSession.post("user/info.do", user.getToken());
        // 125 points minus the 100 for the 5-coin item leaves 25, and the balance becomes 5.0.
        assertTrue(info, info.contains("\"integral\":25") && info.contains("\"amount\":5.0"));

        // the 10-coin item costs 180 points: refused, the points stay
        ScoreExchangetActivity again = open(ScoreExchangetActivity.class, new Intent().putExtra("score", "25"));
        GridView grid2 = again.findViewById(R.id.gv_charge);
        waitUntil(() -> grid2.getAdapter().getCount() == 2);
        grid2.getAdapter().getView(1, null, grid2).findViewById(R.id.tv_exchange).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        waitUntil(() -> toast().equals("积分不足|"));
        assertFalse(again.isFinishing());
        assertTrue(TestSession.post("user/info.do", user.getToken()).contains("\"integral\":25"));
    }

    @Test
    public void vouchersAndSystemMessagesAreListed() {
        UserEntity user = TestSession.login("13800000001");
        // These 20 seeded vouchers, plus the two the comment below counts beyond them, make up the
        // 22.
        for (int i = 0; i < 20; i++) {
            StubServer.db().add("vouchers", new Rec().with("uid", Long.parseLong(user.getId())).with("worth", 1)
                    .with("limitCost", 9).with("type", 0).with("used", 0));
        }
        VoucherListActivity.startMe(mLauncher, 0, "");
        VoucherListActivity vouchers = open(VoucherListActivity.class, started());
        waitUntil(() -> content(vouchers).contains("满149元可用，只限会员使用|"));
        assertTrue(content(vouchers).contains("10|满99元可用，全场通用|"));
        // 22 张券: 第一页 20 张, 上拉再加后 2 张
        RecyclerView list = ((PullToRefreshRecyclerView) vouchers.findViewById(R.id.list_view)).getRefreshableView();
        int firstPage = list.getAdapter().getItemCount();
        // The pull-up handler is called directly, with null for its view argument.
        vouchers.onPullUpToRefresh(null);
        TestSession.waitForCalls();
        assertEquals(firstPage + 2, list.getAdapter().getItemCount());

        SystemMsgActivity.startMe(mLauncher);
        SystemMsgActivity messages = open(SystemMsgActivity.class, started());
        waitUntil(() -> content(messages).contains("欢迎使用家校通！|"));
    }

    @Test
    public void feedbackPostedIsListedAndEmptyFeedbackRefused() {
        TestSession.login("13800000002");
        SuggestionActivity.startMe(mLauncher);
        SuggestionActivity screen = open(SuggestionActivity.class, started());
        // Submitting with empty content must be refused with a toast.
        screen.getTopRightTv().performClick();
        waitUntil(() -> toast().equals("请填写反馈内容|"));

        TextView edit = screen.findViewById(R.id.edt_content);
        edit.setText("希望增加夜间模式");
        screen.getTopRightTv().performClick();
        // The new entry shows its text followed by the date part, the first 10 characters, of the
        // server's current time.
        waitUntil(() -> content(screen).contains("希望增加夜间模式|" + StubServer.now().substring(0, 10)));
        // The input is cleared once the post succeeds.
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void phoneChangesWithTheCodeSentToTheNewPhoneOnly() {
        UserEntity user = TestSession.login("13800000002");
        UserPhoneActivity.startMe(mLauncher);
        UserPhoneActivity phone = open(UserPhoneActivity.class, started());
        assertTrue(content(phone).contains("13800000002|"));
        phone.findViewById(R.id.tv_changephone).performClick();
        ChangePhoneActivity change = open(ChangePhoneActivity.class, shadowOf(phone).getNextStartedActivity());
        ActivityChangephoneBinding b = android.databinding.DataBindingUtil.getBinding(
                ((ViewGroup) change.findViewById(R.id.layout_content)).getChildAt(0));

        b.edtAccount.setText("13900000009");
        b.btnSendcode.performClick();
        waitUntil(() -> StubServer.lastSmsCode("13900000009") != null);
        // Picks a code that surely differs from the one sent: if the sent code is 000000, use
        // 111111, otherwise 000000.
        b.edtPwd.setText("000000".equals(StubServer.lastSmsCode("13900000009")) ? "111111" : "000000");
        b.btnCommit.performClick();
        waitUntil(() -> toast().equals("验证码错误|"));
        assertFalse(change.isFinishing());
        // A wrong code leaves the stored phone unchanged.
        assertEquals("13800000002", UserOperation.getInstance().getUserPhone());

        b.edtPwd.setText(StubServer.lastSmsCode("13900000009"));
        b.btnCommit.performClick();
        waitUntil(change::isFinishing);
        assertEquals("13900000009", UserOperation.getInstance().getUserPhone());
        // The server's user record must hold the new phone too, not only the local store.
        assertTrue(TestSession.post("user/info.do", user.getToken()).contains("\"phone\":\"13900000009\""));
    }
}
