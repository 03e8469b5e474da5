/*
 * Bottom-anchored dialog with one action row and one cancel row. The constructor inflates the
 * layout, stretches the window to full width with content height at the foot of the screen, and
 * wires both rows to onClick. Cancel dismisses the dialog, while the action row only forwards to
 * the OperaClick callback and leaves the dialog open.
 */
package com.mivovex.android.module.classmag.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivovex.android.R;

public class DetailMoreDialog extends Dialog implements View.OnClickListener {

    private View mBtn_cancel;

    private Context mContext;
    private TextView mtvOperate;
    /**
     * Must be set through setOperaClick before the action row can be tapped, because onClick calls
     * it without a null check.
     */
    OperaClick operaClick;

    public OperaClick getOperaClick() {
        return operaClick;
    }

    public void setOperaClick(OperaClick operaClick) {
        this.operaClick = operaClick;
    }

    public DetailMoreDialog(Context context) {
        this(context, R.style.ShareDialogStyle);
    }

    public DetailMoreDialog(Context context, int theme) {
        super(context, theme);

        mContext = context;

        // The content has to be set before the findViewById calls below, or they would return
        // null.
        setContentView(R.layout.dialog_detail_more);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        mtvOperate= (TextView) findViewById(R.id.tv_operate);
        mBtn_cancel =  findViewById(R.id.tv_cancel);
        mtvOperate.setOnClickListener(this);
        mBtn_cancel.setOnClickListener(this);

    }

    /**
     * The text view is looked up in the constructor, so this can be called at any time after
     * construction.
     */
    public void setOperateText(String text){
       mtvOperate.setText(text);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_operate:
                   operaClick.onOperate();
                break;
        }
    }

   public interface OperaClick{
        public void onOperate();
    }
}
