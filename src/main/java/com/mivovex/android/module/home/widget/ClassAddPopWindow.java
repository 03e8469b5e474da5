/*
 * Drop-down window built from the pop_class_add layout and shown below an anchor view through
 * DropDownWidgetHelper. It registers itself as the helper's callback, so a touch outside the
 * window dismisses it. isShowing and dismiss give the helper's dismissed state and dismiss(true)
 * simple popup-style names.
 */
package com.mivovex.android.module.home.widget;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.widget.DropDownWidgetHelper;

import java.util.List;

public class ClassAddPopWindow extends DropDownWidgetHelper implements View.OnClickListener, DropDownWidgetHelper.Callback {
    private static final int TAG_PAYMENT_TYPE = 0x02;

    private Activity mActivity;

    private static final int KEY_VALUE_1 = 0;
    private static final int TAG_RECEIPT_TYPE = 0x01;
    private List<SparseIntArray> mList;


    private TextView mTvCreate;
    private TextView mTvAdd;


    public ClassAddPopWindow( Activity activity ,RelativeLayout topParent){
        super(topParent);
        mActivity = activity;
        initView();
    }

    private void initView(){
        View contentView= LayoutInflater.from(mActivity).inflate(R.layout.pop_class_add,null);
        // The callback must be set so that onClickedOutside is delivered to this window.
        setCallback(this);
        setContentView(contentView);
    }

    public boolean isShowing(){
        // Showing is simply the negation of the helper's dismissed state.
        return !isDismissed();
    }

    public void dismiss(){
        dismiss(true);
    }

    public void showAsDropDown(View view){
        // The anchor is set before show so the window is placed against this view.
        setAnchor(view);
        show(true);
    }

    @Override
    public void onAnimationStart() {

    }

    @Override
    public void onAnimationEnd() {

    }

    @Override
    public void onClickedOutside() {
        // A touch outside goes through the same dismiss(true) path as an explicit dismiss.
        dismiss();
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId( )){

            case R.id.tv_class_add:
                break;
            case R.id.tv_class_create:
                break;
            default:
                break;
        }

    }
}
