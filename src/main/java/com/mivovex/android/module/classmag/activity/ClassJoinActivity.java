/*
 * Shows one class, fetched by id through the presenter, and lets the user join it. The join button
 * starts hidden and appears only once the loaded class reports it is not yet joined. A successful
 * join ends the screen with RESULT_OK.
 */
package com.mivovex.android.module.classmag.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivityJoinclassBinding;
import com.mivovex.android.module.classmag.presenter.ClassJoinPresenter;
import com.mivovex.android.module.classmag.view.IClassJoinlView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.classlearn.ClassItems;

/**
 * 加入班级
 */

public class ClassJoinActivity extends BasicActivity implements IClassJoinlView {

    ActivityJoinclassBinding mBinding;

    ClassJoinPresenter mPresenter;

    String classId;

    /**
     * Opens the screen for result with request code 0x1111, passing the class id under "id".
     */
    public static void startMeForResult(Activity context, String id) {
        Intent intent = new Intent(context, ClassJoinActivity.class);
        intent.putExtra("id", id);
        context.startActivityForResult(intent, 0x1111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_joinclass, null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        classId = intent.getStringExtra("id");
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        setTitle("加入班级");
        // Hidden until setDataForClass knows the join state, so the user cannot join before the
        // class has loaded.
        mBinding.txtFooterClass.setVisibility(View.GONE);
        mPresenter.getClassInfo(classId);
    }

    @Override
    public void setListener() {
        mBinding.txtFooterClass.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) mPresenter = new ClassJoinPresenter(this, this);
        return mPresenter;
    }



    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.txt_footer_class:
                mPresenter.join2Class(classId);
                break;
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Repeats the fetch from bindData with the same id.
        mPresenter.getClassInfo(classId);
    }

    @Override
    public void onLoadError() {
        onNetworkError();
    }

    @Override
    public void setDataForClass(ClassItems dataForClass) {
        // A null result leaves the screen as it was, with the button still hidden.
        if (dataForClass != null) {
            // A getJoined value of 0 is the only case that shows the button; any other value hides
            // it.
            if (dataForClass.getJoined() == 0) {
                mBinding.txtFooterClass.setVisibility(View.VISIBLE);
            }else{
                mBinding.txtFooterClass.setVisibility(View.GONE);
            }
            ((TextView) mBinding.vClass.findViewById(R.id.tv_classname)).setText(dataForClass.getName());
            ((TextView) mBinding.vClass.findViewById(R.id.tv_contents)).setText("班级号：" + dataForClass.getCnum() + "     人数：" + dataForClass.getAmount());
            FrescoUtils.showThumb(dataForClass.getLogo(), (SimpleDraweeView) mBinding.vClass.findViewById(R.id.img_classheader));
        }
    }

    @Override
    public void joinSuccess() {
        // No data is returned; RESULT_OK alone tells the caller the join went through.
        setResult(RESULT_OK);
        finish();
    }
}
