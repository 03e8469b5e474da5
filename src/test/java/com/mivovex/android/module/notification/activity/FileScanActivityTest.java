package com.mivovex.android.module.notification.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import com.mivovex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The scan lists the documents the device's media store knows. */
@RunWith(RobolectricTestRunner.class)
public class FileScanActivityTest {

    /** The device's media store: rows of files with their path and type. */
    public static class MediaStoreProvider extends ContentProvider {
        private final List<ContentValues> mRows = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            mRows.add(values);
            return uri;
        }

        /** Answers the rows whose type is one of the selection's arguments (mime_type=? OR ...). */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : mRows) {
                if (Arrays.asList(selectionArgs).contains(row.getAsString(MediaStore.Files.FileColumns.MIME_TYPE))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static void place(String name, String mimeType) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes("UTF-8"));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.DATA, file.getPath());
        values.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
    }

    @Test
    public void listsDocumentsOnTheDeviceAndHandsOneBack() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        place("家长会通知.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        place("合影.jpg", "image/jpeg");

        FileScanActivity scan = Robolectric.buildActivity(FileScanActivity.class).setup().get();
        ListView list = scan.findViewById(R.id.listview);
        MineFilesTest.settle(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("家长会通知.docx", shadowOf(scan).getResultIntent().getStringExtra("filename"));
        assertEquals("家长会通知.docx", new File(shadowOf(scan).getResultIntent().getStringExtra("path")).getName());
    }
}
