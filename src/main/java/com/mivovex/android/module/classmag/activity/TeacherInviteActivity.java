/*
 * Collects a phone number and a nickname to add a teacher to the class whose id arrives in the
 * "classid" extra. The values are sent through ChangeNickPresenter's teacherInvite call. startMe
 * launches the screen for a result, and changeSuccess opens the success screen.
 */
package com.mivovex.android.module.classmag.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivityTeacherinviteBinding;
import com.mivovex.android.module.article.activity.ArticleSendSuccessActivity;
import com.mivovex.android.module.classmag.presenter.ChangeNickPresenter;
import com.mivovex.android.module.classmag.view.IChangeView;
import com.mivovex.utils.ext.StringUtils;

public class TeacherInviteActivity extends BasicActivity implements IChangeView {
    ActivityTeacherinviteBinding mBinding;
    ChangeNickPresenter          mPresenter;
    String                       classid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_teacherinvite, null, false);
        setContent(mBinding.getRoot());
    }


    /**
     * Starts the screen with request code 100, so the caller gets the result in onActivityResult.
     */
    public static void startMe(Activity context, String classid) {
        Intent intent = new Intent(context, TeacherInviteActivity.class);
        intent.putExtra("classid", classid);
        context.startActivityForResult(intent, 100);
    }

    @Override
    public void initView() {

    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // classid stays null if the extra is missing, and it is passed on as is.
        classid = intent.getStringExtra("classid");
    }

    @Override
    public void bindData() {
        setTitle("添加任课老师");
    }

    @Override
    public void setListener() {
        // Passing this compiles only because BasicActivity is a View.OnClickListener, so onClick
        // here overrides its handler.
        mBinding.tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // The phone number is checked first, then the nickname. Either failure shows a
                // toast and returns before any request is made.
                if (!StringUtils.isMobile(mBinding.edtPhone.getText().toString())) {
                    showToast("手机号输入错误");
                    return;
                }
                if (StringUtils.isEmpty(mBinding.edtAccount.getText().toString())) {
                    showToast("请输入昵称");
                    return;
                }

                // The nickname and phone are read again from the fields and sent as typed, without
                // trimming.
                mPresenter.teacherInvite(classid,mBinding.edtAccount.getText().toString(),mBinding.edtPhone.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ChangeNickPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void changeSuccess() {
            // Runs when the presenter reports success and opens the shared success screen with
            // argument 1.
            ArticleSendSuccessActivity.startMe(this, 1);
    }
}
