/*
 * Builds a dialog frame with a title, a replaceable content area, and either a cancel/sure pair or
 * one single button. Subclasses put their own view into the content area through setContent. The
 * constructor wires every button to dismiss. Each set listener method replaces that default, so a
 * caller's listener must close the dialog itself if the dialog should close.
 */
package com.mivovex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.utils.UIHelper;

/**
 * 对话框基类: 标题、内容区和底部按钮(取消/确定两个按钮, 或一个单独按钮)。
 * 按钮默认关闭对话框, 设置监听后由监听决定是否关闭。
 */
public class BaseDialog extends Dialog {

    private TextView mTvTitle;
    private FrameLayout mLyContent;
    private View mLyButtons;
    private TextView mTvCancel;
    private TextView mTvSure;
    private TextView mTvSingle;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        setContentView(R.layout.dialog_base);
        // Width is 280 dp converted to pixels, and height follows the content. setWidth can
        // override the width later.
        getWindow().setLayout(UIHelper.dip2px(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mLyContent = (FrameLayout) findViewById(R.id.ly_dialog_content);
        mLyButtons = findViewById(R.id.ly_dialog_buttons);
        mTvCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        mTvSure = (TextView) findViewById(R.id.tv_dialog_sure);
        mTvSingle = (TextView) findViewById(R.id.tv_dialog_single);
        // One shared listener makes every button close the dialog until a caller replaces it.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        mTvCancel.setOnClickListener(dismiss);
        mTvSure.setOnClickListener(dismiss);
        mTvSingle.setOnClickListener(dismiss);
    }

    public void setContent(View view) {
        // Earlier content is removed first, so calling this again swaps the view instead of
        // stacking it.
        mLyContent.removeAllViews();
        mLyContent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** 标题为空时不显示 */
    public void setTitleText(String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void hideTitleText() {
        mTvTitle.setVisibility(View.GONE);
    }

    /** 对话框宽度改为屏幕宽度的 4/5 */
    public void setWidth() {
        // Multiplying before dividing keeps the integer result exact. A 1080 px wide display gives
        // 4320, then 864 px.
        getWindow().setLayout(UIHelper.getDisplayWidth() * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnSureListener(View.OnClickListener listener) {
        // Replaces the default dismiss, so the dialog stays open unless this listener closes it.
        mTvSure.setOnClickListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        mTvCancel.setOnClickListener(listener);
    }

    public void setLeftBtnBackground(int resId) {
        mTvCancel.setBackgroundResource(resId);
    }

    public void setRightBtnBackground(int resId) {
        mTvSure.setBackgroundResource(resId);
    }

    public void setLeftBtnTxtColor(int color) {
        mTvCancel.setTextColor(color);
    }

    public void setRightBtnTxtColor(int color) {
        mTvSure.setTextColor(color);
    }

    /** 改为只有一个按钮 */
    public void setSingleBtnText(String text) {
        // Hides the whole two-button row and shows the single button instead. No method here
        // switches back.
        mLyButtons.setVisibility(View.GONE);
        mTvSingle.setVisibility(View.VISIBLE);
        mTvSingle.setText(text);
    }

    public void setOnSingleBtnListener(View.OnClickListener listener) {
        mTvSingle.setOnClickListener(listener);
    }
}
