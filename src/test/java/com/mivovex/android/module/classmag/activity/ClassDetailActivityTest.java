/*
 * Runs one scenario as the owner of class 111, with each step relying on the state the previous
 * one left in StubServer's shared tables and on which user last logged in. A newcomer applies, the
 * teacher logs in and opens the detail screen with the class record fetched from class/search.do,
 * and the test checks the member grid, teacher grid and join count. It then opens the full member
 * list from the intent the screen recorded. Finally it dissolves the class through the more-menu
 * dialogs and checks that neither the class nor its members remain in the tables.
 */
package com.mivovex.android.module.classmag.activity;

import static com.mivovex.android.TestSession.waitUntil;
import static com.mivovex.android.module.classmag.activity.ClassManageTest.row;
import static com.mivovex.android.module.classmag.activity.ClassManageTest.start;
import static com.mivovex.android.module.classmag.activity.ClassManageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.model.classlearn.ClassData;
import com.mivovex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClassDetailActivityTest {

    @Test
    public void theOwnerSeesMembersAndApplicationsThenDeletesTheClass() {
        StubServer.reset();
        // The application is posted under the newcomer's token before the teacher logs in, so the
        // screen opens with one pending application and the join count checked below reads "1".
        TestSession.post("class/join.do", TestSession.login("13800000066").getToken(), "classId", "111");
        String token = TestSession.login(ClassManageTest.TEACHER).getToken();
        // The screen reads its class from the classItem extra, so the first record of a real
        // class/search.do answer is passed in rather than a hand-built object.
        Intent intent = new Intent().putExtra("classItem", new Gson().fromJson(
                TestSession.post("class/search.do", token, "classId", "111"), ClassData.class).getData().get(0));
        ClassDetailActivity detail = start(ClassDetailActivity.class, intent);
        AdapterView<?> members = detail.findViewById(R.id.gv_member);
        AdapterView<?> teachers = detail.findViewById(R.id.gv_teacher);
        // The grid fills once the member request answers; two cells are the one seeded member
        // followed by the trailing 添加成员 cell.
        waitUntil(() -> members.getAdapter().getCount() == 2);
        assertEquals("小明妈妈", text(row(members, 0), R.id.tv_teacher));
        assertEquals("添加成员", text(row(members, 1), R.id.tv_teacher));
        assertEquals("王老师", text(row(teachers, 0), R.id.tv_teacher));
        assertEquals("1", text(detail, R.id.tv_joinnum));

        detail.findViewById(R.id.tv_allmember).performClick();
        // Robolectric only records the intent the click started, so the next screen is built from
        // it by hand.
        ClassMemberActivity all = start(ClassMemberActivity.class, shadowOf(detail).getNextStartedActivity());
        AdapterView<?> list = all.findViewById(R.id.lv_data);
        assertEquals("小明妈妈", text(row(list, 0), R.id.tv_username));

        detail.findViewById(R.id.ly_more).performClick();
        assertEquals("解散班级", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_operate));
        // The first dialog is the more menu; clicking its operate row opens a confirmation dialog,
        // so the next getLatestDialog call returns that newer one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_operate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        // Finishing marks the delete answer's arrival; checking the tables before it would race
        // the request.
        waitUntil(detail::isFinishing);
        assertNull(StubServer.db().get("classes", 111));
        assertTrue(StubServer.db().where("members", m -> m.l("classId") == 111).isEmpty());
    }
}
