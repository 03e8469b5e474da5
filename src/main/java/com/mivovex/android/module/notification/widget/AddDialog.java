/*
 * Bottom-anchored dialog with pic, file, create and cancel entries, which forwards each choice to
 * an AddDialogOperate callback. The constructor sets the layout, makes the window full width with
 * wrap-content height at the bottom, and registers the dialog as the click listener for all four
 * entries. Every entry dismisses the dialog. The create entry appears only after setPid receives
 * "0".
 */
package com.mivovex.android.module.notification.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mivovex.android.R;

/**
 * "新建"弹出框
 */
public class AddDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View lypic;
    private View lyfile;
    private View vCancel;
    private View vCreate;

    /**
     * onClick calls this callback without a check, so it has to be set before any entry other than
     * cancel is tapped.
     */
    AddDialogOperate operate;
    String pid;

    public String getPid() {
        return pid;
    }

    /**
     * The create entry is visible only for pid "0". Any other value, including null, hides it,
     * because the comparison is "0".equals(pid). vCreate is assigned in the constructor, so this
     * call is valid on any built instance.
     */
    public void setPid(String pid) {
        this.pid = pid;
        vCreate.setVisibility("0".equals(pid)?View.VISIBLE:View.GONE);
    }

    public AddDialogOperate getOperate() {
        return operate;
    }

    public void setOperate(AddDialogOperate operate) {
        this.operate = operate;
    }

    public AddDialog(Context context) {
        this(context, R.style.ShareDialogStyle);
    }

    /**
     * setContentView has to run before the findViewById calls below, or the four entry views would
     * not be found.
     */
    public AddDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        setContentView(R.layout.dialog_class_addfile);

        Window window = getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);

        lypic = findViewById(R.id.tv_pic);
        lyfile = findViewById(R.id.tv_file);
        vCancel = findViewById(R.id.tv_cancel);
        vCreate = findViewById(R.id.tv_create);

        lypic.setOnClickListener(this);
        lyfile.setOnClickListener(this);
        vCancel.setOnClickListener(this);
        vCreate.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each branch calls the callback before dismiss, so the callback runs while the dialog is
        // still showing.
        switch (view.getId()) {
            case R.id.tv_pic:
                operate.uploadPic();
                dismiss();
                break;
            case R.id.tv_file:
                operate.uploadFile();
                dismiss();
                break;
            case R.id.tv_create:
                // This dialog always passes position 0 to createFloder, whatever list the caller
                // shows.
                operate.createFloder(0);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface AddDialogOperate {
        void uploadPic();

        void uploadFile();

        void createFloder(int position);
    }

}
