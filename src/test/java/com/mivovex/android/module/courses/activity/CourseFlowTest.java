/*
 * Tests course flows end to end against the stub server: paging in the course list, the course
 * detail screen with its lessons, collecting and sharing, a purchase that ends unpaid, and the
 * study-progress list. It reuses CommentPrepareTest's open, row, rows and toast helpers, and adds
 * list() and text() for the shared view ids. Screens started for a result are built by hand from
 * the intent their caller recorded. Their results are then pushed back with receiveResult, because
 * Robolectric does not deliver them on its own. The server's state is checked directly through
 * TestSession.post using the logged-in user's token.
 */
package com.mivovex.android.module.courses.activity;

import static com.mivovex.android.module.courses.activity.CommentPrepareTest.open;
import static com.mivovex.android.module.courses.activity.CommentPrepareTest.row;
import static com.mivovex.android.module.courses.activity.CommentPrepareTest.rows;
import static com.mivovex.android.module.courses.activity.CommentPrepareTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.mivovex.android.module.common.activity.LoginActivity;
import com.mivovex.android.module.mine.activity.VoucherListActivity;
import com.mivovex.android.share.PdcShareDialog;
import com.mivovex.stubserver.Rec;
import com.mivovex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CourseFlowTest {

    @Before
    public void setUp() {
        // Each test starts from the seeded data, plus whatever the test itself adds.
        StubServer.start();
        StubServer.reset();
    }

    /**
     * The screens here wrap their RecyclerView in a PullToRefreshRecyclerView with the id
     * list_view; this unwraps it.
     */
    static RecyclerView list(android.app.Activity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.list_view)).getRefreshableView();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void courseListLoadsTheNextPageAtTheEnd() {
        // Seeds 21 courses under a new tid/gid pair, so the first page of 20 leaves exactly one
        // course for the next page.
        for (int i = 1; i <= 21; i++) {
            StubServer.db().add("courses", new Rec().with("tid", 9L).with("gid", 9L).with("name", "分页课" + i)
                    .with("price", 10.0).with("vipPrice", 8.0).with("times", 1L).with("videos", new ArrayList<>()));
        }
        CourseListActivity activity = open(CourseListActivity.class, host -> CourseListActivity.startMe(host, "9", "9", "更多课程"));
        RecyclerView list = list(activity);
        TestSession.waitUntil(() -> rows(list) == 20);
        assertEquals("更多课程", text(activity, R.id.title));

        // Scrolling to the last adapter item, the load-more footer, triggers loading the next
        // page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSession.waitUntil(() -> rows(list) == 21);
        list.scrollToPosition(20);
        // The row's view exists only after layout, so the test waits for it before reading its
        // text.
        TestSession.waitUntil(() -> list.getLayoutManager().findViewByPosition(20) != null);
        assertTrue(row(list, 20), row(list, 20).contains("分页课21"));
    }

    @Test
    public void detailShowsCourseAndLessonsAndCollectFlipsOnTheServer() {
        // No login, so collecting a course must lead to the login screen first.
        TestSession.start();
        CourseDetailActivity activity = open(CourseDetailActivity.class, host -> CourseDetailActivity.startMe(host, "1"));
        // The lesson list appearing signals that the detail data has been bound.
        TestSession.waitUntil(() -> activity.findViewById(R.id.refreshListView) != null);
        // 未登录时收藏先去登录
        activity.findViewById(R.id.tv_fav).performClick();
        // getNextStartedActivity also removes the intent, so later checks do not see this login
        // launch.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("小学古诗词精讲", text(activity, R.id.tv_name));
        ListView lessons = activity.findViewById(R.id.refreshListView);
        assertEquals(3, lessons.getAdapter().getCount());
        // Building rows with a null convertView gives fresh views, so their drawables reflect only
        // this position's data.
        TextView first = (TextView) lessons.getAdapter().getView(0, null, lessons);
        TextView second = (TextView) lessons.getAdapter().getView(1, null, lessons);
        assertEquals("静夜思", first.getText().toString());
        // 免费课无锁, 未购买的收费课有锁
        assertNull(first.getCompoundDrawables()[2]);
        assertNotNull(second.getCompoundDrawables()[2]);
        // 免费课放完, 下一课未购买
        lessons.performItemClick(null, 0, 0);
        TestSession.waitUntil(() -> "请先购买课程".equals(toast()));

        activity.findViewById(R.id.tv_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PdcShareDialog && ShadowDialog.getLatestDialog().isShowing());

        // Logging in while the detail screen is open makes the next collect tap reach the server
        // instead of the login screen.
        String token = TestSession.login("13800000002").getToken();
        activity.findViewById(R.id.tv_fav).performClick();
        TestSession.waitUntil(() -> "收藏成功".equals(toast()));
        // Reads the course detail straight from the server with the user's token, so the check
        // covers the stored collect flag and not just the UI.
        assertTrue(TestSession.post("course/detail.do", token, "id", "1").contains("\"collect\":1"));
        activity.findViewById(R.id.tv_fav).performClick();
        TestSession.waitUntil(() -> "已取消收藏".equals(toast()));
        assertTrue(TestSession.post("course/detail.do", token, "id", "1").contains("\"collect\":0"));
    }

    @Test
    public void purchaseEndsUnpaidAndTheCourseStaysOutOfTheBoughtList() {
        String token = TestSession.login("13800000001").getToken();
        CourseDetailActivity detail = open(CourseDetailActivity.class, host -> CourseDetailActivity.startMe(host, "1"));
        TestSession.waitUntil(() -> detail.findViewById(R.id.refreshListView) != null);
        detail.findViewById(R.id.tv_join).performClick();
        // The join button starts CourseBuyActivity for a result, so its intent is taken from the
        // for-result record.
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        CourseBuyActivity buy = Robolectric.buildActivity(CourseBuyActivity.class, intent).setup().get();
        TestSession.waitUntil(() -> "三年级二班".equals(text(buy, R.id.tv_classname)));
        assertEquals("班级号：100111     人数：2", text(buy, R.id.tv_contents));

        buy.findViewById(R.id.tv_join).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The undiscounted price shown before any voucher is chosen.
        assertEquals("¥ 99.00", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        // 选 10 元券, 再打开券列表按返回: 回到原价
        VoucherListActivity vouchers = pickVoucher(buy, pay);
        TestSession.waitUntil(() -> rows(list(vouchers)) == 1 && list(vouchers).getLayoutManager().findViewByPosition(0) != null);
        list(vouchers).getLayoutManager().findViewByPosition(0).performClick();
        // Hands the voucher screen's result code and intent back to the buy screen, as the
        // framework would. With the 10-yuan voucher, 99.00 becomes 89.00.
        shadowOf(buy).receiveResult(vouchers.getIntent(), shadowOf(vouchers).getResultCode(), shadowOf(vouchers).getResultIntent());
        assertEquals("¥ 89.00", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        VoucherListActivity back = pickVoucher(buy, pay);
        back.onBackPressed();
        // Pressing back on the voucher screen clears the choice, and the price returns to 99.00.
        shadowOf(buy).receiveResult(back.getIntent(), shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        assertEquals("请选择优惠券", ((TextView) pay.findViewById(R.id.cb_voucher)).getText().toString());
        assertEquals("¥ 99.00", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        pay.findViewById(R.id.rb_wxpay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // WeChat pay stops on the client because the WeChat app is not installed in the test
        // environment.
        TestSession.waitUntil(() -> "尚未安装微信客户端".equals(toast()));
        pay.findViewById(R.id.rb_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        TestSession.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        // The Alipay attempt ends in a dialog that says payment failed.
        assertEquals("支付失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        // Every order user 1 created for course 1 must still be unpaid according to the server's
        // pay query.
        for (Rec order : StubServer.db().where("orders", o -> o.l("uid") == 1 && o.l("resId") == 1)) {
            assertTrue(TestSession.post("user/pay_query.do", token, "orderNum", order.s("orderNum")).contains("订单未支付"));
        }

        AlreadyBuyActivity bought = open(AlreadyBuyActivity.class, AlreadyBuyActivity::startMe);
        RecyclerView list = list(bought);
        TestSession.waitUntil(() -> rows(list) == 1 && list.getLayoutManager().findViewByPosition(0) != null);
        // The bought list still holds only the seeded course, so course 1 was not added by the
        // failed payment.
        assertTrue(row(list, 0), row(list, 0).contains("趣味口算"));
    }

    /**
     * Taps the voucher field on the pay dialog and builds the VoucherListActivity that the buy
     * screen started for a result.
     */
    private static VoucherListActivity pickVoucher(CourseBuyActivity buy, Dialog pay) {
        pay.findViewById(R.id.cb_voucher).performClick();
        return Robolectric.buildActivity(VoucherListActivity.class, shadowOf(buy).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void studyListShowsProgress() {
        TestSession.login("13800000001");
        MyStudyListActivity activity = open(MyStudyListActivity.class, MyStudyListActivity::startMe);
        RecyclerView list = list(activity);
        TestSession.waitUntil(() -> rows(list) == 1 && list.getLayoutManager().findViewByPosition(0) != null);
        assertEquals("趣味口算", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.txt_good_name)).getText().toString());
        // The progress text includes its label and spacing exactly as the row shows it.
        assertEquals("学习进度   50%", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.txt_progress)).getText().toString());
    }
}
