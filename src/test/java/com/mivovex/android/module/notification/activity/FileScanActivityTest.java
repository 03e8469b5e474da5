/*
 * Writes a document and an image into external storage's Documents folder and opens
 * FileScanActivity. The scan must list only the document, and tapping it must hand the document
 * back as the activity result in "filename" and "path" extras. Loading is asynchronous, so
 * MineFilesTest.settle polls the adapter.
 */
package com.mivovex.android.module.notification.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;

import com.mivovex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The scan lists the documents on the device's storage, as its media store knows them. */
@RunWith(RobolectricTestRunner.class)
public class FileScanActivityTest {

    private static void place(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS + "/" + name);
        file.getParentFile().mkdirs();
        // Each file's content is its own name. Only the file's existence and extension matter to
        // the scan.
        Files.write(file.toPath(), name.getBytes("UTF-8"));
    }

    @Test
    public void listsDocumentsOnTheDeviceAndHandsOneBack() throws Exception {
        place("家长会通知.docx");
        place("合影.jpg");

        FileScanActivity scan = Robolectric.buildActivity(FileScanActivity.class).setup().get();
        ListView list = scan.findViewById(R.id.listview);
        // The scan fills the adapter later, so this waits for at least one row.
        MineFilesTest.settle(() -> list.getAdapter().getCount() > 0);
        // Exactly one row: the .jpg is not listed as a document.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("家长会通知.docx", shadowOf(scan).getResultIntent().getStringExtra("filename"));
        // Only the last path segment is compared, since the full path depends on the test's
        // storage directory.
        assertEquals("家长会通知.docx", new File(shadowOf(scan).getResultIntent().getStringExtra("path")).getName());
    }
}
