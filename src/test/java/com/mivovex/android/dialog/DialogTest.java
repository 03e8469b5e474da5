/*
 * Drives TipDialog and InputDialog on a Robolectric activity. One test shows the tip dialog puts
 * its title and message into their views and that its cancel view dismisses it. The other shows
 * that the sure button does not close an InputDialog by itself: the listener set here dismisses it
 * only when the trimmed input is non-empty.
 */
package com.mivovex.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.mivovex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    private final Activity mActivity = Robolectric.setupActivity(Activity.class);

    @Test
    public void tipDialogShowsItsTextAndCancelCloses() {
        // Title and message go in as the last two arguments and must come out unchanged in the two
        // text views.
        TipDialog dialog = TipDialog.createTipDialog(mActivity, "确定删除", "文件删除后将无法恢复");
        dialog.show();
        assertEquals("确定删除", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("文件删除后将无法恢复", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());

        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sureListenerDecidesWhetherTheInputDialogCloses() {
        final InputDialog dialog = InputDialog.createTipDialog(mActivity, "重命名", "请输入文件夹名称");
        final StringBuilder sent = new StringBuilder();
        // The listener owns the decision to close. StringBuilder records what would have been
        // sent, so it can be checked after the lambda runs.
        dialog.setOnSureListener(v -> {
            if (!dialog.getInputContent().isEmpty()) {
                sent.append(dialog.getInputContent());
                dialog.dismiss();
            }
        });
        dialog.show();
        EditText input = (EditText) dialog.findViewById(R.id.edt_dialog_input);
        // Whitespace alone reads as empty through getInputContent, so the listener neither records
        // nor dismisses, and the dialog stays showing.
        input.setText("   ");
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(dialog.isShowing());

        // The surrounding spaces are dropped: " 资料 " arrives as "资料".
        input.setText(" 资料 ");
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        assertEquals("资料", sent.toString());
        assertFalse(dialog.isShowing());
    }
}
