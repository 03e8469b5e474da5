/*
 * Screen for changing the account phone number. The number field is prefilled with the current
 * phone. Input is checked locally and then passed to ChangePhonePresenter. The presenter's
 * callbacks drive the send-code button, starting it on success and cancelling it on failure, and a
 * completed change closes the screen.
 */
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
import com.mivovex.android.databinding.ActivityChangephoneBinding;
import com.mivovex.android.module.mine.presenter.ChangePhonePresenter;
import com.mivovex.android.module.mine.view.IChangePhoneView;
import com.mivovex.utils.ext.StringUtils;

public class ChangePhoneActivity extends BasicActivity implements IChangePhoneView {

    ActivityChangephoneBinding mBinding ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this),R.layout.activity_changephone,null,false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        setTitle("更换手机号");

        mBinding.edtAccount.setText(UserOperation.getInstance().getUserPhone());
    }

    @Override
    public void setListener() {
        mBinding.btnCommit.setOnClickListener(this);
        mBinding.btnSendcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_commit:
                // Checks run in order: the number must be valid before the code field is checked,
                // and both must pass before the presenter is called.
                if(!StringUtils.isMobile(mBinding.edtAccount.getText().toString())){
                    showToast("手机号错误，请重新输入");
                    mBinding.edtAccount.requestFocus();
                }else if(StringUtils.isEmpty(mBinding.edtPwd.getText().toString())){
                    showToast("请输入验证码");
                    mBinding.edtPwd.requestFocus();
                }else{
                    // edtPwd holds the verification code, not a password.
                    mPresenter.changePhone(mBinding.edtAccount.getText().toString(),mBinding.edtPwd.getText().toString());
                }
                break;
            case R.id.btn_sendcode:
                if(!StringUtils.isMobile(mBinding.edtAccount.getText().toString())){
                    showToast("手机号错误，请重新输入");
                    mBinding.edtAccount.requestFocus();
                }else{
                    // Sending a code needs only a valid number.
                    mPresenter.getCodeCheck(mBinding.edtAccount.getText().toString());
                }
                break;
        }
    }

    /**
     * Created lazily in getPresenter; onClick assumes that has already happened.
     */
    ChangePhonePresenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        if(mPresenter == null){
            mPresenter = new ChangePhonePresenter(this,this);
        }
        return mPresenter;
    }

    public static void startMe(Context context) {
        Intent i = new Intent(context, ChangePhoneActivity.class);
        context.startActivity(i);
    }

    @Override
    public void changeSuccess() {

        finish();
    }

    @Override
    public void sendCodeSuccess() {
        mBinding.btnSendcode.start();
    }

    @Override
    public void sendCodeFialure() {
        mBinding.btnSendcode.cancel();
    }
}
