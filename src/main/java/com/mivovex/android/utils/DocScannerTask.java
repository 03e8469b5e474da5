/*
 * Finds document files on shared storage by querying the MediaStore files table in the background,
 * then hands the list to a callback on the main thread. doInBackground builds one OR clause per
 * MIME type and reads the path column newest first. Each path becomes a Document named after its
 * last path component, with the generic document icon. onPostExecute passes the list on. An empty
 * list means nothing matched or no provider answered.
 */
package com.mivovex.android.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.mivovex.android.R;

import droidninja.filepicker.cursors.loadercallbacks.FileResultCallback;
import droidninja.filepicker.models.Document;
import droidninja.filepicker.models.FileType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 在后台从媒体库(MediaStore.Files)查找设备上的文档，完成后在主线程交给回调
 */
public class DocScannerTask extends AsyncTask<Void, Void, List<Document>> {

    /** 当作文档的类型：pdf、Word、Excel、PPT、文本 */
    private static final String[] DOC_MIME_TYPES = {
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "text/plain"};

    private final Context mContext;
    private final FileResultCallback<Document> mCallback;

    public DocScannerTask(Context context, FileResultCallback<Document> callback) {
        // The application context is kept so the task holds no Activity while the query runs.
        mContext = context.getApplicationContext();
        mCallback = callback;
    }

    @Override
    protected List<Document> doInBackground(Void... voids) {
        List<Document> documents = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        for (int i = 0; i < DOC_MIME_TYPES.length; i++) {
            // Produces one "mime_type=?" per entry joined by OR: eight types give eight
            // placeholders. DOC_MIME_TYPES itself is passed as the arguments, so placeholders and
            // values line up by index.
            selection.append(i == 0 ? "" : " OR ").append(MediaStore.Files.FileColumns.MIME_TYPE).append("=?");
        }
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns.DATA}, selection.toString(), DOC_MIME_TYPES,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        // 没有媒体库时查询结果为 null
        if (cursor == null) {
            return documents;
        }
        try {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only column in the projection.
                String path = cursor.getString(0);
                documents.add(new Document(new File(path).getName(), path, new FileType(R.drawable.document)));
            }
        } finally {
            // The cursor is closed even when building a Document throws.
            cursor.close();
        }
        return documents;
    }

    @Override
    protected void onPostExecute(List<Document> documents) {
        // Runs on the main thread, so the callback may touch views.
        mCallback.onResultCallback(documents);
    }
}
