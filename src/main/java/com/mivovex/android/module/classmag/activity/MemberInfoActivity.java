/*
 * Shows one class member's avatar, name and role. Depending on the viewer's roleType and whether
 * the member is the viewer, it lets them call the member, rename, change the role or remove the
 * member from the class. Rename and role change open other activities, whose RESULT_OK replies
 * update the labels here and set isChange. Removal goes through MemberInfoPresenter, whose
 * outSuccess callback closes the screen. Back press and removal both return RESULT_OK to the
 * caller of request code 1000, with a "name" or a "change" extra respectively.
 */
package com.mivovex.android.module.classmag.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.databinding.ActivityMemberinfoBinding;
import com.mivovex.android.dialog.InputDialog;
import com.mivovex.android.module.classmag.presenter.MemberInfoPresenter;
import com.mivovex.android.module.classmag.view.IMemberView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.classlearn.ClassMemberData;
import com.mivovex.utils.ext.AppTools;

public class MemberInfoActivity extends BasicActivity implements IMemberView {
    ActivityMemberinfoBinding mBinding;
    ClassMemberData.ClassMeber member;
    /**
     * Set once any child screen returns RESULT_OK; decides whether onBackPressed sends the current
     * name back.
     */
    boolean isChange = false;
    int roleType;// 1是最高管理员

    MemberInfoPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_memberinfo, null, false);
        setContent(mBinding.getRoot());
    }

    public static void startMeResult(Activity context, ClassMemberData.ClassMeber member, int roleType) {
        Intent intent = new Intent(context, MemberInfoActivity.class);
        intent.putExtra("member", member);
        intent.putExtra("roleType", roleType);
        context.startActivityForResult(intent, 1000);
    }

    @Override
    public void initView() {
        setTitle("班级成员信息");
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        member = (ClassMemberData.ClassMeber) intent.getSerializableExtra("member");
        // A missing extra gives 0, which every check below treats as not the top admin.
        roleType = intent.getIntExtra("roleType", 0);
    }

    @Override
    public void bindData() {
        FrescoUtils.showThumb(member.getHeadImage(), mBinding.icon);
        mBinding.tvName.setText(member.getNickName());
        // Non-admins see neither call nor remove. An admin viewing their own record loses only
        // remove, so they cannot remove themselves.
        if (roleType != 1) {//非最高管理
            mBinding.lyCall.setVisibility(View.GONE);
            mBinding.lyOut.setVisibility(View.GONE);
        } else {//最高管理
            if (member.getUid().equals(UserOperation.getInstance().getUserId()))
                mBinding.lyOut.setVisibility(View.GONE);
        }
        // classType values outside 0 to 3 leave tvRole with whatever text the layout gives it.
        switch (member.getClassType()) {
            case 0:
                mBinding.tvRole.setText("普通成员");
                break;
            case 1:
                mBinding.tvRole.setText("最高管理员");
                break;
            case 2:
                mBinding.tvRole.setText("任课教师");
                break;
            case 3:
                mBinding.tvRole.setText("可发消息成员");
                break;
        }
    }

    @Override
    public void setListener() {
        mBinding.tvCall.setOnClickListener(this);
        mBinding.tvOut.setOnClickListener(this);
        mBinding.tvName.setOnClickListener(this);
        mBinding.tvRole.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_call:
                AppTools.callPhone(this, member.getPhone());
                break;
            case R.id.tv_name:
                // Renaming goes ahead only when an admin views someone else or a non-admin views
                // themselves. For example, roleType 1 with the viewer's own uid returns here,
                // while roleType 0 with the viewer's own uid goes on to ChangeNickNameActivity.
                if (roleType == 1 && member.getUid().equals(UserOperation.getInstance().getUserId())
                        || roleType != 1 && !member.getUid().equals(UserOperation.getInstance().getUserId()))
                    return;
                ChangeNickNameActivity.startMe(MemberInfoActivity.this,
                        mBinding.tvName.getText().toString(), member.getUid(), member.getClassId() + "", roleType);
                break;
            case R.id.tv_role:
                // Only the top admin may change another member's role; the member's current
                // classType is passed along.
                if (roleType == 1 && !member.getUid().equals(UserOperation.getInstance().getUserId()))
                    ChangeRoleActivity.startMe(MemberInfoActivity.this, member.getUid(), member.getClassId() + "", member.getClassType());
                break;
            case R.id.tv_out:
                final InputDialog dialog = InputDialog.createTipDialog(this,
                        "确定将" + member.getNickName() + "请出班级?", "请输入移出班级原因(可不填)");
                dialog.setLeftBtnBackground(R.drawable.dialog_btn_left_selector_gray);
                dialog.setRightBtnBackground(R.drawable.dialog_btn_right_selector_maincolor);
                dialog.setLeftBtnTxtColor(Color.parseColor("#757580"));
                dialog.setRightBtnTxtColor(Color.parseColor("#ffffff"));
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is closed first. Its input, which may be left empty, then
                        // goes to outClass together with the class id as a string and the member's
                        // uid.
                        dialog.dismiss();
                        mPresenter.outClass(member.getClassId() + "", dialog.getInputContent(), member.getUid());
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so a RESULT_OK from either the rename or the role screen
        // lands here. Each label changes only if its own extra is present.
        if (resultCode == Activity.RESULT_OK && null != data) {
            if (data.hasExtra("name"))
                mBinding.tvName.setText(data.getStringExtra("name"));
            if (data.hasExtra("role"))
                mBinding.tvRole.setText(data.getStringExtra("role"));
            isChange = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Without a change, finish leaves the result unset, so the caller gets the default
        // cancelled result.
        if (isChange) {
            Intent intent = new Intent();
            intent.putExtra("name", mBinding.tvName.getText().toString());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily. The remove dialog's listener uses mPresenter directly, so this must have
        // run before that click.
        if (mPresenter == null) {
            mPresenter = new MemberInfoPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void outSuccess() {
        // Here the caller receives "change" set to true rather than a name.
        Intent intent = new Intent();
        intent.putExtra("change", true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
