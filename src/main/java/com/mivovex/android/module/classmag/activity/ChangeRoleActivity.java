/*
 * Lets a class manager switch a member between two roles, shown as two checkboxes that act as a
 * pair. The intent supplies the member, the class and the current role, and bindData checks the
 * matching box. Each box checked after that asks ChangeNickPresenter to apply its role. On
 * changeSuccess the chosen role's label goes back to the caller as the "role" result and the
 * screen closes.
 */
package com.mivovex.android.module.classmag.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivityChangeroleBinding;
import com.mivovex.android.module.classmag.presenter.ChangeNickPresenter;
import com.mivovex.android.module.classmag.view.IChangeView;

/**
 * 班级管理修改成员权限
 */

public class ChangeRoleActivity extends BasicActivity implements IChangeView, CompoundButton.OnCheckedChangeListener {
    ActivityChangeroleBinding mBinding;
    ChangeNickPresenter mPresenter;
    String userId, classId;
    int roleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_changerole, null, false);
        setContent(mBinding.getRoot());
    }

    /**
     * 修改成员权限
     */
    public static void startMe(Activity context, String userId, String classId, int roleType) {

        Intent intent = new Intent(context, ChangeRoleActivity.class);

        intent.putExtra("userId", userId);
        intent.putExtra("classId", classId);
        intent.putExtra("roleType", roleType);
        // Results for this screen arrive under request code 101.
        context.startActivityForResult(intent, 101);
    }

    @Override
    public void initView() {

    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        userId = intent.getStringExtra("userId");
        classId = intent.getStringExtra("classId");
        roleType = intent.getIntExtra("roleType", 0);
    }

    @Override
    public void bindData() {
        setTitle("班级内权限");
        // Role 0 checks ckNormal; any other value checks ckTeacher.
        if (roleType == 0) {
            mBinding.ckNormal.setChecked(true);
        } else {
            mBinding.ckTeacher.setChecked(true);
        }

    }

    @Override
    public void setListener() {
        mBinding.ckTeacher.setOnCheckedChangeListener(this);
        mBinding.ckNormal.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
        Intent intent = new Intent();
        // The label depends on which box is checked when success arrives, not on the request that
        // succeeded.
        intent.putExtra("role", mBinding.ckNormal.isChecked() ? "普通成员" : "任课教师");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.ck_normal:
                mBinding.ckTeacher.setChecked(!b);
                if (b) {
                    // 普通
                    mPresenter.changeRole(classId, userId, "0");
                }
                break;
            case R.id.ck_teacher:
                if (b) {
                    // 任课教师
                    mPresenter.changeRole(classId, userId, "2");
                }
                mBinding.ckNormal.setChecked(!b);
                break;
            default:
                break;
        }

    }
}
