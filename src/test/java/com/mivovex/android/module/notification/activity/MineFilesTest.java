/*
 * Covers the "my files" screens through one new account per test: FileAddActivity,
 * MineFileListActivity, FileMoveActivity and ClassFileSearchActivity. seed creates two folders and
 * one file directly on the server. Each test then builds the screen under test and acts through
 * its views and dialogs. Results between screens are fed back by hand with receiveResult. Outcomes
 * are checked on the lists and, where the UI cannot show them, with direct server calls. settle
 * moves the main looper's clock in 50 ms steps so delayed refreshes run.
 */
package com.mivovex.android.module.notification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lee.pullrefresh.ui.PullToRefreshExpandableListView;
import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.mivovex.model.file.FileListData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** My files: add into a new folder, then rename, move, search and delete on the list. */
@RunWith(RobolectricTestRunner.class)
public class MineFilesTest {
    /**
     * The server is not reset in this class, so a fresh login per test keeps accounts apart. For
     * example, a count of 1 formats as "0001", giving "13900000001".
     */
    private static int sPhone = 0;
    /**
     * The token is used for the direct server calls in server, seed and the delete check.
     */
    private String mToken;

    @Before
    public void login() {
        mToken = TestSession.login("1390000" + String.format("%04d", ++sPhone)).getToken();
    }

    /** Runs the main looper with its clock moving (delayed refreshes) until the condition holds. */
    static void settle(BooleanSupplier condition) {
        TestSession.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Types into the open input dialog and presses its sure button. */
    static void input(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_dialog_input)).setText(text);
        // The text is set before the sure button is pressed, so the dialog's handler reads it.
        // Blank text is refused and the dialog stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
    }

    /** The row view at a position of a pull-to-refresh recycler list, laid out. */
    static View row(Activity activity, int position) {
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.list_view)).getRefreshableView();
        // Views are not laid out on their own here. Measuring to 1080x1920 and laying out makes
        // the RecyclerView bind holders for the positions that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A position with no bound holder gives null, for example past the end of a short result
        // list.
        return holder == null ? null : holder.itemView;
    }

    /** The file name shown on a row, or null where no file row is (an empty list's view, a footer). */
    static String rowName(Activity activity, int position) {
        View row = row(activity, position);
        TextView name = row == null ? null : row.findViewById(R.id.tv_filename);
        return name == null ? null : name.getText().toString();
    }

    /** A scanned document handed back as FileScanActivity does. */
    static Intent scanned(String name) throws Exception {
        // Only the "path" and "filename" extras matter to the caller, so the file sits in the
        // cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), ("content of " + name).getBytes("UTF-8"));
        return new Intent().putExtra("path", file.getPath()).putExtra("filename", name);
    }

    private List<FileListData.FileItem> server(String path, String... fields) {
        // The reply is parsed as FileListData, and only its data list is kept.
        return new Gson().fromJson(TestSession.post(path, mToken, fields), FileListData.class).getData();
    }

    /** Folders 资料 and 作业, and 教案.pdf in 资料; answers 作业's id. */
    private String seed() {
        // The tests rely on folders.do listing folders in creation order. Index 0 is 资料, which
        // receives the file, and index 1 is 作业, which is returned.
        TestSession.post("myfile/createfolder.do", mToken, "fileName", "资料");
        TestSession.post("myfile/createfolder.do", mToken, "fileName", "作业");
        List<FileListData.FileItem> folders = server("myfile/folders.do");
        // The stored filePath names bytes that cannot be fetched. The search test expects
        // downloading this file to fail.
        TestSession.post("myfile/savefileinfo.do", mToken, "pid", folders.get(0).getId(), "fileName", "教案.pdf", "filePath", "https://files.example:8443/files/0/a.pdf");
        return folders.get(1).getId();
    }

    private MineFileListActivity mine() {
        MineFileListActivity activity = Robolectric.buildActivity(MineFileListActivity.class).setup().get();
        // setup returns before the list loads, so this waits until at least one folder group
        // exists.
        settle(() -> expandable(activity).getExpandableListAdapter().getGroupCount() > 0);
        return activity;
    }

    private static ExpandableListView expandable(Activity activity) {
        return ((PullToRefreshExpandableListView) activity.findViewById(R.id.exlistview)).getRefreshableView();
    }

    /** The file row of a folder group, as the list builds it. */
    private static View child(Activity activity, int group) {
        ExpandableListView list = expandable(activity);
        // A fresh child row is built from the adapter with a null convertView. Only child 0 is
        // used, because each seeded folder holds at most one file.
        return list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
    }

    private static String childName(Activity activity, int group) {
        return ((TextView) child(activity, group).findViewById(R.id.tv_filename)).getText().toString();
    }

    private static void selectChild(Activity activity, int group) {
        View content = child(activity, group).findViewById(R.id.rv_content);
        // The long click comes before the click, which leaves the row selected and enables the
        // menu actions the tests then press.
        content.performLongClick();
        content.performClick();
    }

    @Test
    public void uploadIntoNewFolderIsListedAndOpens() throws Exception {
        FileAddActivity add = Robolectric.buildActivity(FileAddActivity.class).setup().get();
        ListView folders = add.findViewById(R.id.listview);
        // A new account has no folders, so the one row is the entry that asks for a new folder
        // name.
        settle(() -> folders.getAdapter().getCount() == 1);
        add.findViewById(R.id.img_add).performClick();
        // img_add starts FileScanActivity for a result. The test answers it with scanned instead
        // of running the scan.
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(FileScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, scanned("期中试卷.pdf"));
        // url is set once the picked file's upload completes, and the commit below needs it.
        settle(() -> add.url != null);

        folders.performItemClick(null, 0, 0);
        input("试卷");
        // The folder-name label changes only after the new folder has been created.
        settle(() -> "试卷".equals(((TextView) add.findViewById(R.id.tv_flodername)).getText().toString()));
        ((EditText) add.findViewById(R.id.edt_name)).setText("期中试卷");
        add.findViewById(R.id.tv_commit).performClick();
        settle(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        MineFileListActivity mine = mine();
        assertEquals("试卷", ((FileListData.FileItem) expandable(mine).getExpandableListAdapter().getGroup(0)).getFileName());
        assertEquals("期中试卷", childName(mine, 0));
        // a tap downloads it and opens it in a viewer; Downloads lies in external storage, as on a device
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        while (shadowOf(mine).getNextStartedActivity() != null) ;
        child(mine, 0).findViewById(R.id.rv_content).performClick();
        settle(() -> shadowOf(mine).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(mine).getNextStartedActivity().getAction());
    }

    @Test
    public void emptyFolderNameIsRefused() {
        FileAddActivity add = Robolectric.buildActivity(FileAddActivity.class).setup().get();
        ListView folders = add.findViewById(R.id.listview);
        settle(() -> folders.getAdapter().getCount() == 1);
        folders.performItemClick(null, 0, 0);
        input("   ");
        // Blank input leaves the dialog showing, and no folder is created on the server.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server("myfile/folders.do").isEmpty());
    }

    @Test
    public void renameChangesTheListing() {
        seed();
        MineFileListActivity mine = mine();
        selectChild(mine, 0);
        assertTrue(mine.findViewById(R.id.tv_rename).isEnabled());
        mine.findViewById(R.id.tv_rename).performClick();
        input("教案终稿.pdf");
        settle(() -> "教案终稿.pdf".equals(childName(mine, 0)));
        // After a rename the selection menu is hidden again.
        assertEquals(View.GONE, mine.findViewById(R.id.ly_menu).getVisibility());
    }

    @Test
    public void moveIntoAnotherFolder() {
        String target = seed();
        MineFileListActivity mine = mine();
        selectChild(mine, 0);
        mine.findViewById(R.id.tv_move).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivityForResult().intent;
        FileMoveActivity move = Robolectric.buildActivity(FileMoveActivity.class, intent).setup().get();
        // Row 1 of the move list must read 作业 before it is tapped. tv_del is the button that
        // confirms the move.
        settle(() -> "作业".equals(rowName(move, 1)));
        row(move, 1).performClick();
        move.findViewById(R.id.tv_del).performClick();
        settle(move::isFinishing);

        // The move screen's result code is passed back to the list by hand, since the two
        // activities are built separately.
        shadowOf(mine).receiveResult(intent, shadowOf(move).getResultCode(), null);
        // 资料 is emptied first, then the file is checked under 作业, whose id seed returned.
        settle(() -> expandable(mine).getExpandableListAdapter().getChildrenCount(0) == 0);
        assertEquals(target, ((FileListData.FileItem) expandable(mine).getExpandableListAdapter().getGroup(1)).getId());
        assertEquals("教案.pdf", childName(mine, 1));
    }

    @Test
    public void searchFindsByName() {
        seed();
        MineFileListActivity mine = mine();
        mine.findViewById(R.id.ly_search).performClick();
        ClassFileSearchActivity search = Robolectric.buildActivity(ClassFileSearchActivity.class,
                shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) search.findViewById(R.id.edt_keyword)).setText("教案");
        settle(() -> "教案.pdf".equals(rowName(search, 0)));
        // Only one match, so there is no file row at position 1.
        assertEquals(null, rowName(search, 1));
        // a tap downloads it (this one's bytes are gone)
        row(search, 0).findViewById(R.id.rv_content).performClick();
        // The tap attempts a download of the seeded file, whose bytes are missing, and a failure
        // toast is awaited.
        settle(() -> ShadowToast.getLatestToast() != null && "文件下载失败，请重试".equals(((TextView) ShadowToast
                .getLatestToast().getView().findViewById(R.id.message_textview)).getText().toString()));
        // folders are not search results
        ((EditText) search.findViewById(R.id.edt_keyword)).setText("作业");
        // A folder name matches no row, so position 0 holds no file row.
        settle(() -> rowName(search, 0) == null);
    }

    @Test
    public void deleteRemovesIt() {
        seed();
        MineFileListActivity mine = mine();
        // swipe_open on the row asks for confirmation in a dialog, and its sure button deletes.
        child(mine, 0).findViewById(R.id.swipe_open).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        settle(() -> expandable(mine).getExpandableListAdapter().getChildrenCount(0) == 0);
        // The server's own search no longer finds the file, so the deletion was not only removed
        // from the list.
        assertFalse(TestSession.post("myfile/search.do", mToken, "keyWord", "教案").contains("教案"));
    }
}
