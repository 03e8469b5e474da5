/*
 * Confirmation screen that asks whether a class member should be made a teacher for the class and,
 * on confirm, sends that request through the presenter. The member record arrives as a
 * Serializable "item" extra, which getDataFromIntent restores. bindData fills the question text
 * and avatar from it, and the commit click sends its class id and uid. When the presenter reports
 * success through changeSuccess, the screen returns RESULT_OK to the caller and closes.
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
import com.mivovex.android.databinding.ActivityMembertoteacherBinding;
import com.mivovex.android.module.classmag.presenter.ChangeNickPresenter;
import com.mivovex.android.module.classmag.view.IChangeView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.classlearn.ClassMemberData;

public class Member2TeacherActivity extends BasicActivity implements IChangeView {
    ActivityMembertoteacherBinding mBinding;
    ClassMemberData.ClassMeber item;
    ChangeNickPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_membertoteacher, null, false);
        setContent(mBinding.getRoot());
    }

    public static void startMe(Activity context, ClassMemberData.ClassMeber item) {
        Intent intent = new Intent(context, Member2TeacherActivity.class);
        intent.putExtra("item", item);
        // Request code 100 lets the launching activity match the RESULT_OK that changeSuccess
        // sets.
        context.startActivityForResult(intent, 100);
    }

    @Override
    public void initView() {
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        item = (ClassMemberData.ClassMeber) intent.getSerializableExtra("item");
    }

    @Override
    public void bindData() {
        setTitle("确认任命");
        mBinding.tvName.setText("将" + item.getNickName() + "设置为任课老师吗？");
        FrescoUtils.showThumb(item.getHeadImage(), mBinding.icon);
    }

    @Override
    public void setListener() {
        mBinding.tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // mPresenter is only assigned in getPresenter, so that must have run before this
                // click. The numeric class id becomes a string by appending an empty string.
                mPresenter.member2Teacher(item.getClassId() + "", item.getUid());
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily, so repeated calls return the same presenter instance.
        if(mPresenter==null){
            mPresenter = new ChangeNickPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void changeSuccess() {
        // No extras are attached; the caller only learns that the change succeeded.
        setResult(RESULT_OK);
        finish();
    }
}
