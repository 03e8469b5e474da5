/*
 * Shows a class's name and number and offers two ways to invite: a QR code or a share text, both
 * fetched through InvitePresenter. startMe packs the class number, class id and ClassItems into
 * the intent, and getDataFromIntent reads them back and hands the class id to the presenter. The
 * presenter's answers come back through bindQrUrl, which opens the QR screen, and
 * bindMessageString, which opens the system share chooser.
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
import com.mivovex.android.databinding.ActivityInviteBinding;
import com.mivovex.android.module.classmag.presenter.InvitePresenter;
import com.mivovex.android.module.classmag.view.IInviteView;
import com.mivovex.model.classlearn.ClassItems;

/**
 * 邀请成员: 显示班级号, 二维码邀请或分享邀请信息
 */
public class InviteMemberActivity extends BasicActivity implements IInviteView {
    ActivityInviteBinding mBinding;
    InvitePresenter mPresenter;
    String cnum;
    ClassItems classItems;

    public static void startMe(Activity context, String cnum, String classId, ClassItems classItems) {
        Intent intent = new Intent(context, InviteMemberActivity.class);
        intent.putExtra("cnum", cnum);
        intent.putExtra("classId", classId);
        intent.putExtra("classItems", classItems);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, and the root is handed to setContent. mBinding then holds the
        // views used in bindData and setListener.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_invite, null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        cnum = intent.getStringExtra("cnum");
        classItems = (ClassItems) intent.getSerializableExtra("classItems");
        // mPresenter is created only in getPresenter, so that method must have run before this
        // line.
        mPresenter.setCid(intent.getStringExtra("classId"));
    }

    @Override
    public void initView() {
        setTitle("邀请成员");
    }

    @Override
    public void bindData() {
        // Produces two lines. A class named A with number 1001 shows "A" and then "班级号：1001".
        mBinding.tvCnum.setText(classItems.getName() + "\n班级号：" + cnum);
    }

    @Override
    public void setListener() {
        mBinding.tvQrcode.setOnClickListener(this);
        mBinding.tvShare.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) mPresenter = new InvitePresenter(this, this);
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_qrcode:
                // The result comes back asynchronously through bindQrUrl.
                mPresenter.getQrString();
                break;
            case R.id.tv_share:
                // The result comes back through bindMessageString.
                mPresenter.getMessage();
                break;
        }
    }

    @Override
    public void bindQrUrl(String url) {
        InviteQrcodeActivity.startMe(this, url);
    }

    @Override
    public void bindMessageString(String message) {
        // 邀请信息交给系统分享(短信、微信等)
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // The chooser shows the app list every time instead of using a saved default.
        startActivity(Intent.createChooser(intent, "分享邀请信息"));
    }
}
