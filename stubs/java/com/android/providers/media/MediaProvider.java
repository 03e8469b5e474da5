// Stand-in for the device's media store (Android's MediaProvider, authority MediaStore.AUTHORITY):
// under Robolectric nothing indexes the device's storage, so each query walks the files on the
// external storage (Environment.getExternalStorageDirectory()) as the device's media scanner
// indexes them, the mime type taken from the file's extension. It answers MediaStore.Files (the
// rows whose mime type is one of the selection's arguments, "mime_type=? OR ...") and
// MediaStore.Images.Media (the pictures) with the asked columns (path, mime type, date added),
// newest first when the sort order ends in DESC. The test Application registers it.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean images = uri.getPathSegments().contains("images");
        List<File> files = new ArrayList<>();
        scan(Environment.getExternalStorageDirectory(), files);
        // Sorted by file modification time whatever column sortOrder names; the real provider
        // sorts by the named column.
        Collections.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        if (sortOrder != null && sortOrder.endsWith(" DESC")) {
            Collections.reverse(files);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : files) {
            String name = file.getName();
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
            // The selection string is never parsed; only its arguments are matched as mime types,
            // whereas the real provider applies the selection as SQL.
            if (mimeType == null || images && !mimeType.startsWith("image/")
                    || selectionArgs != null && !Arrays.asList(selectionArgs).contains(mimeType)) {
                continue;
            }
            Map<String, Object> row = new HashMap<>();
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            row.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : projection) {
                builder.add(row.get(column));
            }
        }
        return cursor;
    }

    /** The files under dir and its folders. */
    private static void scan(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                scan(child, files);
            } else {
                files.add(child);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored and null is returned, unlike the real provider, which inserts a row.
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
