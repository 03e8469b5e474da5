/*
 * Handles login by phone number and verification code, plus an invitation-code field. The
 * send-code and login buttons check the phone with StringUtils.isMobile before calling
 * LoginPresenter. The ILoginView callbacks then start or cancel the send-code button, or, on
 * success, route by the stored user type to role selection or the main screen. Two text watchers
 * swap each field's idle icon for a clear icon while that field holds text.
 */
package com.mivovex.android.module.common.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mivovex.android.R;
import com.mivovex.android.app_manager.EventManager;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.databinding.ActivityLoginBinding;
import com.mivovex.android.module.common.presenter.LoginPresenter;
import com.mivovex.android.module.common.view.ILoginView;
import com.mivovex.android.module.frame.activity.MainActivity;
import com.mivovex.android.module.mine.activity.ChooseRoleActivity;
import com.mivovex.utils.ext.StringUtils;

public class LoginActivity extends BasicActivity implements ILoginView, View.OnClickListener
{

    private ImageView mPhoneWrong;
    private ImageView mInvitationWrong;
    private ImageView mPhoneDefault;
    private ImageView mInvitationDefault;

    /**
     * Values that callers pass to startMe as the jump type.
     */
    public final static int LOGIN_JUMP_HOME = 1;
    public final static int LOGIN_JUMP_COURSE = 2;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_login, null, false);
        setContent(mBinding.getRoot());

    }

    @Override
    public void initView()
    {

    }

    @Override
    public void getDataFromIntent(Intent intent)
    {

        // Defaults to 0 when the activity is started without the extra.
        type = intent.getIntExtra("type", 0);


    }

    @Override
    public void bindData()
    {

        // Prefills the phone number saved by UserOperation; the text watchers react only to
        // changes made after they are attached.
        mBinding.edtAccount.setText(UserOperation.getInstance().getUserPhone());
    }

    @Override
    public void setListener()
    {

        // The icon views are looked up here, before the watchers that toggle them are attached
        // below.
        mPhoneDefault = (ImageView) findViewById(R.id.iv_loginphone_default);
        mInvitationDefault = (ImageView) findViewById(R.id.iv_logininvitation_default);
        mPhoneWrong = (ImageView) findViewById(R.id.iv_loginphone_wrong);
        mInvitationWrong = (ImageView) findViewById(R.id.iv_logininvitation_wrong);

        mPhoneWrong.setOnClickListener(this);
        mInvitationWrong.setOnClickListener(this);
        mBinding.btnLogin.setOnClickListener(this);
        mBinding.btnSendcode.setOnClickListener(this);
        mBinding.edtAccount.addTextChangedListener(new MyEditTextChangeListener());
        mBinding.edtCode.addTextChangedListener(new MyEditTextChangeListener1());

    }

    @Override
    public void onClick(View view)
    {

        switch (view.getId()) {
            case R.id.btn_login:
                // The phone is checked first, and only a valid number goes on to the code check.
                // Each failure focuses the offending field and returns without calling the
                // presenter.
                if (!StringUtils.isMobile(mBinding.edtAccount.getText().toString())) {
                    showToast("手机号错误，请重新输入");
                    mBinding.edtAccount.requestFocus();
                    return;
                } else {
                    // edtPwd holds the verification code, per the prompt; edtCode is passed to
                    // login as entered, even when empty.
                    if (StringUtils.isEmpty(mBinding.edtPwd.getText().toString())) {
                        showToast("请输入验证码");
                        mBinding.edtPwd.requestFocus();
                        return;
                    }
                }
                mPresenter.login(mBinding.edtAccount.getText().toString(), mBinding.edtPwd.getText().toString(), mBinding.edtCode.getText().toString());
                break;
            case R.id.btn_sendcode:

                if (!StringUtils.isMobile(mBinding.edtAccount.getText().toString())) {
                    showToast("手机号错误，请重新输入");
                    mBinding.edtAccount.requestFocus();
                    return;
                }

                // Only requests the code; the button's state changes later in sendCodeSuccess or
                // sendCodeFialure.
                mPresenter.getCodeCheck(mBinding.edtAccount.getText().toString());


                break;
            case R.id.iv_logininvitation_wrong:
                // Clearing the text fires MyEditTextChangeListener1, which swaps back to the idle
                // icon.
                mBinding.edtCode.getText().clear();
                break;
            case R.id.iv_loginphone_wrong:
                mBinding.edtAccount.getText().clear();
                break;
        }
    }

    //presenter层的对象
    LoginPresenter mPresenter;
    ActivityLoginBinding mBinding;

    @Override
    public BasePresenter getPresenter()
    {
        // Created lazily; onClick uses mPresenter directly, so this must have run before a button
        // is tapped.
        if (mPresenter == null) {
            mPresenter = new LoginPresenter(this, this);
        }
        return mPresenter;
    }

    public static void startMe(Context context, int jumpType)
    {
        Intent intent = new Intent(context, LoginActivity.class);

        intent.putExtra("type", jumpType);

        context.startActivity(intent);
    }

    @Override
    public void loginSuccess()
    {

        // 拿到用户角色
        EventManager.chooseRole(UserOperation.getInstance().getUserType());

        // A user type of 0 goes to ChooseRoleActivity with argument 2, and any other type opens
        // MainActivity. Both paths finish this screen, so back does not return to login.
        if (UserOperation.getInstance().getUserType()==0)
        {
            ChooseRoleActivity.startMe(this,2);
            finish();

        }else {
            MainActivity.startMe(this);
            finish();
        }




    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

    }


    @Override
    public void sendCodeSuccess()
    {
        // Called after the code request succeeds; start() is invoked on the send-code button
        // itself, and sendCodeFialure calls cancel() on it instead.
        mBinding.btnSendcode.start();
    }

    @Override
    public void sendCodeFialure()
    {
        mBinding.btnSendcode.cancel();
    }

    private class MyEditTextChangeListener implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Empty text shows the idle phone icon and hides the clear icon; any text reverses
            // them.
            if (s.toString().equals("")) {
                mPhoneDefault.setVisibility(View.VISIBLE);
                mPhoneWrong.setVisibility(View.GONE);
            } else {
                mPhoneDefault.setVisibility(View.GONE);
                mPhoneWrong.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
    }

    private class MyEditTextChangeListener1 implements TextWatcher
    {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Same toggle for edtCode, using the invitation icons.
            if (s.toString().equals("")) {
                mInvitationDefault.setVisibility(View.VISIBLE);
                mInvitationWrong.setVisibility(View.GONE);
            } else {
                mInvitationDefault.setVisibility(View.GONE);
                mInvitationWrong.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
    }
}
