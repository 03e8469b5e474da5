package com.mivovex.android.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.databinding.ActivityPhoneBinding;

/**
 * Shows the user's phone number and opens ChangePhoneActivity to change it.
 */
public class UserPhoneActivity extends BasicActivity{

    private ActivityPhoneBinding mBinding;
    public static void startMe(Context context){
        Intent mIntent = new Intent(context, UserPhoneActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and handed to setContent, so the base activity decides where
        // the root view goes.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_phone, null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        setTitle("我的账号");
    }

    @Override
    public void setListener() {
        mBinding.tvChangephone.setOnClickListener(this);
    }

    /**
     * Called after {@link #onRestoreInstanceState}, {@link #onRestart}, or
     * {@link #onPause}, for your activity to start interacting with the user.
     * This is a good place to begin animations, open exclusive-access devices
     * (such as the camera), etc.
     *
     * <p>Keep in mind that onResume is not the best indicator that your activity
     * is visible to the user; a system window such as the keyguard may be in
     * front.  Use {@link #onWindowFocusChanged} to know for certain that your
     * activity is visible to the user (for example, to resume a game).
     *
     * <p><em>Derived classes must call through to the super class's
     * implementation of this method.  If they do not, an exception will be
     * thrown.</em></p>
     */
    @Override
    protected void onResume() {
        // The number is read again on every resume, so a change made in ChangePhoneActivity shows
        // up on return without a restart.
        super.onResume();
        mBinding.tvPhone.setText(UserOperation.getInstance().getUserPhone());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_changephone:
                ChangePhoneActivity.startMe(this);
                break;
        }

    }

    @Override
    public BasePresenter getPresenter() {
        // There is no presenter, and callers of getPresenter must handle null.
        return null;
    }
}
