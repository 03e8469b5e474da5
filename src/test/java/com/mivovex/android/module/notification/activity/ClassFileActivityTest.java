/*
 * Shows that a file uploaded on a class's file screen stays in that class. The flow logs in,
 * creates a second class and opens the file screen for class "111". It uploads through the add
 * dialog and the file-scan screen, whose result comes from MineFilesTest.scanned. It then checks
 * that neither the other class's listing nor the personal file search returns the file.
 */
package com.mivovex.android.module.notification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivovex.android.R;
import com.mivovex.android.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A class's files: what the teacher uploads there shows in that class and nowhere else. */
@RunWith(RobolectricTestRunner.class)
public class ClassFileActivityTest {

    @Test
    public void uploadedFileShowsInThatClassOnly() throws Exception {
        String token = TestSession.login("13800000001").getToken();
        // The regex keeps only the digits after "id", quoted or not. (?s) lets "." cross line
        // breaks, so {"id":"7"} gives "7".
        String other = TestSession.post("class/create.do", token, "name", "四年级一班").replaceAll("(?s).*\"id\":\"?(\\d+).*", "$1");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ClassFileActivity.startMe(detail, "111", "0", true);
        ClassFileActivity files = Robolectric.buildActivity(ClassFileActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        files.getTopRightIv().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_file).performClick();
        // The scan screen is started for a result, so it is read from the for-result record, not
        // the plain started list.
        Intent scan = shadowOf(files).getNextStartedActivityForResult().intent;
        assertEquals(FileScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(files).receiveResult(scan, Activity.RESULT_OK, MineFilesTest.scanned("班级课表.xlsx"));
        // settle polls until the first row of the list shows the uploaded name.
        MineFilesTest.settle(() -> "班级课表.xlsx".equals(MineFilesTest.rowName(files, 0)));

        // The other class is queried at pid "0", the same level the file was added to in class
        // "111".
        assertFalse(TestSession.post("class/files.do", token, "classId", other, "pid", "0").contains("班级课表"));
        assertFalse(TestSession.post("myfile/search.do", token, "keyWord", "课表").contains("班级课表"));
    }
}
