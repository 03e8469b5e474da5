/*
 * Lets a class manager edit another member's display name. The caller passes the current name, the
 * member and class ids and a role number through the intent, and the field is prefilled with the
 * name. Tapping send asks ChangeNickPresenter to make the change. When the presenter reports
 * success through changeSuccess, the trimmed new name goes back to the caller as the "name" result
 * and the screen closes.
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
import com.mivovex.android.databinding.ActivitySendmsgBinding;
import com.mivovex.android.module.classmag.presenter.ChangeNickPresenter;
import com.mivovex.android.module.classmag.view.IChangeView;
import com.mivovex.utils.ext.StringUtils;

/**
 * 班级管理修改他人名称
 */

public class ChangeNickNameActivity extends BasicActivity implements IChangeView {
    ActivitySendmsgBinding mBinding;
    ChangeNickPresenter mPresenter;
    String userId, classId;
    int roleType;

    String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_sendmsg, null, false);
        setContent(mBinding.getRoot());
    }

    /**
     * 修改别名
     */
    public static void startMe(Activity context, String content, String userId, String classId, int roleType) {

        Intent intent = new Intent(context, ChangeNickNameActivity.class);

        intent.putExtra("content", content);
        intent.putExtra("userId", userId);
        intent.putExtra("classId", classId);
        intent.putExtra("roleType", roleType);
        // The caller receives the result in onActivityResult under request code 100.
        context.startActivityForResult(intent, 100);
    }

    @Override
    public void initView() {

    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        content = intent.getStringExtra("content");
        userId = intent.getStringExtra("userId");
        classId = intent.getStringExtra("classId");
        // A missing roleType extra reads as 0.
        roleType = intent.getIntExtra("roleType", 0);
    }

    @Override
    public void bindData() {
        setTitle("修改称呼");
        mBinding.edtAccount.setText(content);

    }

    @Override
    public void setListener() {
        mBinding.tvSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // Nothing is sent when the field is empty; mPresenter here is the instance created
                // by getPresenter.
                if (!StringUtils.isEmpty(mBinding.edtAccount.getText().toString())) {
                    mPresenter.changeOther(classId, mBinding.edtAccount.getText().toString().trim(), userId, roleType);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            // Created once and reused, so onClick works with the same presenter instance each
            // time.
            mPresenter = new ChangeNickPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void changeSuccess() {
        Intent intent = new Intent();
        // Reads the field again rather than a saved copy, so the returned name is whatever the
        // field holds when success arrives.
        intent.putExtra("name", mBinding.edtAccount.getText().toString().trim());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
