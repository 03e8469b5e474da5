/*
 * Robolectric tests of the class management screens against StubServer, whose seed holds class 111
 * with two members. Each test resets the server and logs in the teacher, keeping the token for
 * direct posts. Helpers read texts from views, build rows from list adapters, fetch a class or a
 * member through TestSession.post parsed with Gson, and read member records from the server's
 * database to check what was saved. When a screen starts another for a result, the test builds the
 * started activity and hands its result intent back with receiveResult, in the order a device
 * would.
 */
package com.mivovex.android.module.classmag.activity;

import static com.mivovex.android.TestSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.google.gson.Gson;
import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.mivovex.android.module.article.activity.ArticleSendSuccessActivity;
import com.mivovex.android.module.image_select.MultiImageSelectorActivity;
import com.mivovex.android.module.mine.activity.MineScreensTest;
import com.mivovex.model.classlearn.ClassData;
import com.mivovex.model.classlearn.ClassItems;
import com.mivovex.model.classlearn.ClassMemberData;
import com.mivovex.stubserver.Rec;
import com.mivovex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** The class screens against the server stand-in: seeded class 111 (三年级二班, number 100111). */
@RunWith(RobolectricTestRunner.class)
public class ClassManageTest {
    /**
     * Phone of the account logged in before each test. Tests that switch accounts log back in with
     * it before acting as the teacher.
     */
    static final String TEACHER = "13800000001";
    /**
     * Token of the teacher's login, which classItem and member use to query the server directly.
     */
    String mToken;

    @Before
    public void setUp() {
        StubServer.reset();
        mToken = TestSession.login(TEACHER).getToken();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The intent may be null when a screen needs no extras, as for CreateClassActivity and
        // ClassSearchJoinActivity here.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Searches from the window's decor view, so any view in the screen's layout is found.
        return text(screen.getWindow().getDecorView(), id);
    }

    static String lastToast() {
        // The app's toasts carry a custom view, so the text is read from its message_textview.
        return text(ShadowToast.getLatestToast().getView(), R.id.message_textview);
    }

    /** One row of a list or grid as its adapter makes it. */
    static View row(AdapterView<?> list, int position) {
        // A null convertView makes the adapter build a fresh row on each call, so the row reflects
        // the current data without being attached to the list.
        return list.getAdapter().getView(position, null, list);
    }

    ClassItems classItem(String id) {
        // Takes the first class of the search result; a search that returns no class throws from
        // get(0). Screens receive the result as the "classItems" extra.
        return new Gson().fromJson(TestSession.post("class/search.do", mToken, "classId", id), ClassData.class).getData().get(0);
    }

    ClassMemberData.ClassMeber member(String uid) {
        // Lists every member of class 111 and returns the one whose uid matches; no match fails
        // the test with an AssertionError.
        for (ClassMemberData.ClassMeber m : new Gson().fromJson(TestSession.post("class/members.do", mToken, "classId", "111"),
                ClassMemberData.class).getData().getMembers()) {
            if (m.getUid().equals(uid)) return m;
        }
        throw new AssertionError("no member " + uid);
    }

    static Rec memberRec(long uid) {
        // Returns null once the member no longer exists, which the removal test relies on.
        return StubServer.db().first("members", m -> m.l("classId") == 111 && m.l("uid") == uid);
    }

    @Test
    public void createClassThenFindItByNumber() {
        CreateClassActivity create = start(CreateClassActivity.class, null);
        // Committing with an empty name shows a toast and does not finish.
        create.findViewById(R.id.tv_commit).performClick();
        assertEquals("请填写班级名称", lastToast());
        ((EditText) create.findViewById(R.id.edt_classname)).setText("四年级一班");
        create.findViewById(R.id.tv_commit).performClick();
        waitUntil(create::isFinishing);
        // The server assigns the class number, so it is read from the new record in order to
        // search with it.
        String cnum = StubServer.db().first("classes", c -> c.s("name").equals("四年级一班")).s("cnum");

        ClassSearchJoinActivity search = start(ClassSearchJoinActivity.class, null);
        ((EditText) search.findViewById(R.id.edt_classno)).setText(cnum);
        search.findViewById(R.id.tv_find).performClick();
        AdapterView<?> list = search.findViewById(R.id.lv_data);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("四年级一班", text(row(list, 0), R.id.tv_classname));
        // The result reports the new number and a count of 1.
        assertEquals("班级号：" + cnum + "     人数：1", text(row(list, 0), R.id.tv_contents));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ly_result).getVisibility());
    }

    @Test
    public void aNewcomerAppliesAndTheTeacherApproves() {
        // The newcomer's login replaces the teacher's session until the teacher logs in again
        // below.
        TestSession.login("13800000066");
        ClassJoinActivity join = start(ClassJoinActivity.class, new Intent().putExtra("id", "111"));
        View joinButton = join.findViewById(R.id.txt_footer_class);
        // The join button shows only after the class has loaded, so the click waits for it.
        waitUntil(() -> joinButton.getVisibility() == View.VISIBLE);
        joinButton.performClick();
        waitUntil(join::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());

        TestSession.login(TEACHER);
        ClassApplyActivity apply = start(ClassApplyActivity.class, new Intent().putExtra("classId", "111"));
        RecyclerView list = ((PullToRefreshRecyclerView) apply.findViewById(R.id.list_view)).getRefreshableView();
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View applyRow = list.findViewHolderForAdapterPosition(0).itemView;
        // The applicant's row shows the nickname the server gave the new account.
        assertEquals("用户0066", text(applyRow, R.id.tv_nickname));
        // Clicking the row's content picks it, and commit answers the picked applications.
        applyRow.findViewById(R.id.ly_content).performClick();
        apply.findViewById(R.id.tv_commit).performClick();
        // the list reloads 300 ms after the answer
        waitUntil(() -> {
            // Each poll moves the main looper forward by 300 ms, so the delayed reload runs and
            // the row can show the approved state.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_state).equals("已同意");
        });

        ClassTeacherActivity members = start(ClassTeacherActivity.class, new Intent().putExtra("classId", "111"));
        AdapterView<?> grid = members.findViewById(R.id.gv_teacher);
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        // Approval made the newcomer a member, so the grid grows to two with the new member
        // second.
        assertEquals("用户0066", text(row(grid, 1), R.id.tv_teacher));
    }

    @Test
    public void anApplicationMadeWhileTheListIsEmptyShowsOnRefresh() {
        ClassApplyActivity apply = start(ClassApplyActivity.class, new Intent().putExtra("classId", "111"));
        PullToRefreshRecyclerView refresh = apply.findViewById(R.id.list_view);
        // The application is posted with the newcomer's token while the screen, already open and
        // empty, has not loaded it.
        TestSession.post("class/join.do", TestSession.login("13800000066").getToken(), "classId", "111");
        TestSession.login(TEACHER);
        // A refresh, called as the pull gesture would call it, is what brings the row in.
        apply.onPullDownToRefresh(refresh);
        // the row comes back with the list's footer, which tells that no more follow
        waitUntil(() -> MineScreensTest.texts(refresh.getRefreshableView()).matches(".*用户0066\\|.*暂无更多数据\\|"));
    }

    @Test
    public void unpickingOneApplicationAfterPickingAllKeepsTheOthersPicked() {
        for (String phone : new String[]{"13800000066", "13800000077"}) {
            TestSession.post("class/join.do", TestSession.login(phone).getToken(), "classId", "111");
        }
        TestSession.login(TEACHER);
        ClassApplyActivity apply = start(ClassApplyActivity.class, new Intent().putExtra("classId", "111"));
        RecyclerView list = ((PullToRefreshRecyclerView) apply.findViewById(R.id.list_view)).getRefreshableView();
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Row 0 is held before select-all is checked, so that the same row can be unpicked.
        // Checking select-all picks both applications, and clicking row 0 then unpicks only that
        // one.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        ((CheckBox) apply.findViewById(R.id.ck_select)).setChecked(true);
        first.findViewById(R.id.ly_content).performClick();
        apply.findViewById(R.id.tv_commit).performClick();
        // Only the application still picked is answered: one moves to status 1 and the other stays
        // at 0.
        waitUntil(() -> StubServer.db().where("applications", a -> a.l("status") == 1).size() == 1);
        assertEquals(1, StubServer.db().where("applications", a -> a.l("status") == 0).size());
        // the answer lands on this screen, not on the next test's
        TestSession.waitForCalls();
    }

    @Test
    public void renameTheClass() {
        // The screen takes the class, as fetched from the server, as a serialised extra.
        ClassInfoActivity info = start(ClassInfoActivity.class, new Intent().putExtra("classItems", classItem("111")));
        info.findViewById(R.id.tv_classname).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        ChangeSingleNameActivity edit = start(ChangeSingleNameActivity.class, asked.intent);
        // With the field empty, the top-right action refuses with a toast.
        edit.getTopRightTv().performClick();
        assertEquals("请填写名称", lastToast());
        ((EditText) edit.findViewById(R.id.edt_classname)).setText("三年级三班");
        edit.getTopRightTv().performClick();

        // The edit screen's result goes back to the info screen, after which the new name reaches
        // the server's record.
        shadowOf(info).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitUntil(() -> text(info, R.id.tv_classname).equals("三年级三班"));
        Rec saved = StubServer.db().get("classes", 111);
        assertEquals("三年级三班", saved.s("name"));
        // Renaming leaves the logo as it was.
        assertTrue(saved.s("logo").endsWith("class111.png"));
        info.onBackPressed();
        // Leaving the screen returns the updated class under classInfo to the caller.
        assertEquals("三年级三班", ((ClassItems) shadowOf(info).getResultIntent().getSerializableExtra("classInfo")).getName());
    }

    /** Puts pictures on the device's storage (DCIM) and grants the picker's request to read them. */
    static void openLibrary(MultiImageSelectorActivity picker, String... names) throws Exception {
        // Writes each file as an 8 by 8 PNG under DCIM, creating the folder first.
        for (String name : names) {
            File file = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/" + name);
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        }
        // The picker must already have asked for the permission, so this runs after the picker
        // starts. Granting it lets the picker read the files.
        ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void pickCropAndUploadANewLogo() throws Exception {
        ClassInfoActivity info = start(ClassInfoActivity.class, new Intent().putExtra("classItems", classItem("111")));
        // Tapping the logo starts the picker for a result.
        info.findViewById(R.id.icon).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, asked.intent);
        openLibrary(picker, "logo.png");
        AdapterView<?> folders = picker.findViewById(R.id.sp_folder);
        // The folder the pictures were written to appears as the second entry of the folder list.
        assertEquals("DCIM", folders.getAdapter().getItem(1));
        AdapterView<?> grid = picker.findViewById(R.id.gv_image);
        // Cell 0 is the camera entry, so the picture is at 1.
        assertEquals("拍照", text(row(grid, 0), R.id.tv_label));
        grid.performItemClick(row(grid, 1), 1, 1);
        Intent picked = shadowOf(picker).getResultIntent();
        assertTrue(picked.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT).get(0).contains("/DCIM/logo"));

        // Handing the picked path back makes the info screen start a crop that names an output
        // URI.
        shadowOf(info).receiveResult(asked.intent, Activity.RESULT_OK, picked);
        asked = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", asked.intent.getAction());
        Uri cropped = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the crop's output itself: three bytes at the requested path.
        Files.write(new File(cropped.getPath()).toPath(), new byte[] {1, 2, 3});
        shadowOf(info).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        // The upload has finished once the dialog closes.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        info.onBackPressed();
        ClassItems saved = (ClassItems) shadowOf(info).getResultIntent().getSerializableExtra("classInfo");
        // The uploaded logo is served from the server's files URL, and the name is unchanged.
        assertTrue(saved.getLogo().startsWith(StubServer.FILES + "files/"));
        assertEquals("三年级二班", saved.getName());
    }

    @Test
    public void multiSelectStopsAtTheMaximum() throws Exception {
        // Allows at most one picture.
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, new Intent()
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1));
        openLibrary(picker, "a.png", "b.png");
        AdapterView<?> grid = picker.findViewById(R.id.gv_image);
        // Two pictures give two cells; this picker shows no camera cell at 0.
        assertEquals(2, grid.getAdapter().getCount());
        // the window shown, as on a device (Robolectric leaves it hidden): the grid reads its two pictures
        picker.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Waits until both pictures are in the image pipeline's encoded memory cache, which means
        // the grid has read them.
        waitUntil(() -> ImagePipelineFactory.getInstance().getEncodedCountingMemoryCache().getCount() == 2);
        grid.performItemClick(row(grid, 0), 0, 0);
        grid.performItemClick(row(grid, 1), 1, 1);
        // The second pick would exceed the maximum of one, so it is refused with a toast and the
        // title stays at 1 of 1.
        assertEquals("最多选择1张图片", lastToast());
        assertEquals("完成(1/1)", picker.getTopRightTv().getText().toString());
        picker.getTopRightTv().performClick();
        // Done returns only the one picked path.
        assertEquals(1, shadowOf(picker).getResultIntent().getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT).size());
    }

    @Test
    public void changeAMembersNicknameAndRole() {
        // With roleType 1 the name and role of another member can be changed; with 0, as in the
        // next test, they cannot.
        MemberInfoActivity info = start(MemberInfoActivity.class, new Intent().putExtra("member", member("2")).putExtra("roleType", 1));
        info.findViewById(R.id.tv_name).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        ChangeNickNameActivity nick = start(ChangeNickNameActivity.class, asked.intent);
        ((EditText) nick.findViewById(R.id.edt_account)).setText("小明爸爸");
        nick.findViewById(R.id.tv_send).performClick();
        // Sending saves the nickname on the server and closes the screen, and its result then
        // updates the info screen.
        waitUntil(nick::isFinishing);
        shadowOf(info).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(nick).getResultIntent());
        assertEquals("小明爸爸", text(info, R.id.tv_name));
        assertEquals("小明爸爸", memberRec(2).s("nickName"));

        info.findViewById(R.id.tv_role).performClick();
        asked = shadowOf(info).getNextStartedActivityForResult();
        ChangeRoleActivity role = start(ChangeRoleActivity.class, asked.intent);
        // The member starts with the normal role checked; picking teacher saves it and closes the
        // screen.
        assertTrue(((CheckBox) role.findViewById(R.id.ck_normal)).isChecked());
        role.findViewById(R.id.ck_teacher).performClick();
        waitUntil(role::isFinishing);
        shadowOf(info).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(role).getResultIntent());
        assertEquals("任课教师", text(info, R.id.tv_role));
        // classType 2 is the value the info screen shows as 任课教师.
        assertEquals(2L, memberRec(2).l("classType"));
    }

    @Test
    public void aMemberRenamesOnlyThemself() {
        ClassMemberData.ClassMeber parent = member("2");
        MemberInfoActivity other = start(MemberInfoActivity.class, new Intent().putExtra("member", parent).putExtra("roleType", 0));
        // For another member under roleType 0, the remove section is hidden and tapping the name
        // opens no editor.
        assertEquals(View.GONE, other.findViewById(R.id.ly_out).getVisibility());
        other.findViewById(R.id.tv_name).performClick();
        assertNull(shadowOf(other).getNextStartedActivity());

        // Logged in with the member's own account, the name opens the editor, started here without
        // a result.
        TestSession.login("13800000002");
        MemberInfoActivity self = start(MemberInfoActivity.class, new Intent().putExtra("member", parent).putExtra("roleType", 0));
        self.findViewById(R.id.tv_name).performClick();
        ChangeNickNameActivity nick = start(ChangeNickNameActivity.class, shadowOf(self).getNextStartedActivity());
        ((EditText) nick.findViewById(R.id.edt_account)).setText("明明妈妈");
        nick.findViewById(R.id.tv_send).performClick();
        waitUntil(nick::isFinishing);
        assertEquals("明明妈妈", memberRec(2).s("nickName"));
    }

    @Test
    public void theTeacherRemovesAMember() {
        MemberInfoActivity info = start(MemberInfoActivity.class, new Intent().putExtra("member", member("2")).putExtra("roleType", 1));
        info.findViewById(R.id.tv_out).performClick();
        // Removal asks for confirmation in a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        waitUntil(info::isFinishing);
        // The screen closes with the change extra set, and the member record is gone.
        assertTrue(shadowOf(info).getResultIntent().getBooleanExtra("change", false));
        assertNull(memberRec(2));
    }

    @Test
    public void makeAMemberTheTeacher() {
        ClassTeacherActivity teachers = start(ClassTeacherActivity.class, new Intent().putExtra("classId", "111"));
        AdapterView<?> grid = teachers.findViewById(R.id.gv_teacher);
        // One member is listed at first.
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        View cell = row(grid, 0);
        assertEquals("小明妈妈", text(cell, R.id.tv_teacher));
        cell.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(teachers).getNextStartedActivityForResult();
        Member2TeacherActivity confirm = start(Member2TeacherActivity.class, asked.intent);
        assertEquals("将小明妈妈设置为任课老师吗？", text(confirm, R.id.tv_name));
        confirm.findViewById(R.id.tv_commit).performClick();
        waitUntil(confirm::isFinishing);
        assertEquals(2L, memberRec(2).l("classType"));

        // The result carries no data; it only makes the grid reload, after which the promoted
        // member is no longer listed.
        shadowOf(teachers).receiveResult(asked.intent, Activity.RESULT_OK, null);
        waitUntil(() -> grid.getAdapter().getCount() == 0);
    }

    @Test
    public void inviteATeacherByPhone() {
        TeacherInviteActivity invite = start(TeacherInviteActivity.class, new Intent().putExtra("classid", "111"));
        ((EditText) invite.findViewById(R.id.edt_account)).setText("赵老师");
        invite.findViewById(R.id.tv_commit).performClick();
        // A name alone is refused: the phone check shows a toast, nothing is started, and the
        // class keeps its two members.
        assertEquals("手机号输入错误", lastToast());
        assertNull(shadowOf(invite).getNextStartedActivity());
        assertEquals(2, StubServer.db().where("members", m -> m.l("classId") == 111).size());

        ((EditText) invite.findViewById(R.id.edt_phone)).setText("13800000077");
        invite.findViewById(R.id.tv_commit).performClick();
        // Waits for the intent of the success screen.
        waitUntil(() -> shadowOf(invite).peekNextStartedActivity() != null);
        ArticleSendSuccessActivity done = start(ArticleSendSuccessActivity.class, shadowOf(invite).getNextStartedActivity());
        assertEquals("添加任课老师成功", text(done, R.id.tv_sub_tips));
        // The invited user is found by phone, and the member record takes the typed name and the
        // teacher class type 2.
        long uid = StubServer.db().first("users", u -> u.s("phone").equals("13800000077")).id();
        assertEquals("赵老师", memberRec(uid).s("nickName"));
        assertEquals(2L, memberRec(uid).l("classType"));
    }

    @Test
    public void inviteMembersByQrCodeAndMessage() {
        // The screen receives the class number, the class id and the class itself.
        InviteMemberActivity invite = start(InviteMemberActivity.class, new Intent().putExtra("cnum", "100111")
                .putExtra("classId", "111").putExtra("classItems", classItem("111")));
        invite.findViewById(R.id.tv_qrcode).performClick();
        // The QR button starts the QR screen with a code URL ending in the class number.
        waitUntil(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent qr = shadowOf(invite).getNextStartedActivity();
        assertEquals(InviteQrcodeActivity.class.getName(), qr.getComponent().getClassName());
        assertTrue(qr.getStringExtra("codeUrl").endsWith("cnum=100111"));

        invite.findViewById(R.id.tv_share).performClick();
        waitUntil(() -> shadowOf(invite).peekNextStartedActivity() != null);
        // Share wraps the send intent in EXTRA_INTENT, as a chooser does, and its text names the
        // class.
        Intent send = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("三年级二班"));
    }
}
