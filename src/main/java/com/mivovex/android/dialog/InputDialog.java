/*
 * Puts one text field into BaseDialog's content area. The factory sets the title and hint, and
 * getInputContent reads the text back.
 */
package com.mivovex.android.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.mivovex.android.R;

/**
 * 带一个输入框的对话框
 */
public class InputDialog extends BaseDialog {

    private EditText mEdtInput;

    public InputDialog(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_input, null);
        mEdtInput = (EditText) view.findViewById(R.id.edt_dialog_input);
        setContent(view);
    }

    public static InputDialog createTipDialog(Context context, String title, String hint) {
        InputDialog dialog = new InputDialog(context);
        dialog.setTitleText(title);
        // Reaches the private field directly because the factory is inside the class.
        dialog.mEdtInput.setHint(hint);
        return dialog;
    }

    /** 去掉首尾空格的输入内容 */
    public String getInputContent() {
        // An input of only spaces comes back as an empty string.
        return mEdtInput.getText().toString().trim();
    }
}
