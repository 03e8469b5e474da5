/*
 * Lets the user look up classes by a typed class number and join one of the results. A search goes
 * through the presenter, whose setDataForClass fills the classItems list the adapter draws. A join
 * button in a row calls the presenter with that class's id, and joinSuccess ends the screen with
 * RESULT_OK.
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
import com.mivovex.android.databinding.ActivityClasssearchjoinBinding;
import com.mivovex.android.module.classmag.adapter.ClassSearchJoinAdaper;
import com.mivovex.android.module.classmag.presenter.ClassSearchJoinPresenter;
import com.mivovex.android.module.classmag.view.IClassSearchJoinlView;
import com.mivovex.model.classlearn.ClassItems;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入班级
 */

public class ClassSearchJoinActivity extends BasicActivity implements IClassSearchJoinlView {
    ActivityClasssearchjoinBinding mBinding;

    ClassSearchJoinPresenter mPresenter;

    /**
     * Opens the screen for result with request code 0x1111, with no extras.
     */
    public static void startMeForResult(Activity context) {
        Intent intent = new Intent(context, ClassSearchJoinActivity.class);
        context.startActivityForResult(intent, 0x1111);
    }

    List<ClassItems> classItems = new ArrayList<ClassItems>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_classsearchjoin, null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        setTitle("加入班级");
        mAdapter = new ClassSearchJoinAdaper(this, classItems, R.layout.item_searchjoin_class);
        mBinding.lvData.setAdapter(mAdapter);
        // Row join buttons report the class id through this callback rather than through list item
        // clicks.
        mAdapter.setJoinClick(new ClassSearchJoinAdaper.JoinClick() {
            @Override
            public void onJoinClick(String id) {
                mPresenter.join2Class(id);
            }
        });
    }

    @Override
    public void setListener() {
        mBinding.tvFind.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) mPresenter = new ClassSearchJoinPresenter(this, this);
        return mPresenter;
    }

    ClassSearchJoinAdaper mAdapter;
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_find:
                // Input shorter than 6 characters is ignored with no message: "12345" sends
                // nothing, while "123456" starts a search.
                if (mBinding.edtClassno.getText().toString().length() >= 6) {
                    mPresenter.getClassInfo(mBinding.edtClassno.getText().toString());
                }
                break;
        }
    }

    @Override
    public void reloadDataIfNetworkError() {

    }

    @Override
    public void onLoadError() {
        onNetworkError();
    }

    @Override
    public void setDataForClass(List<ClassItems> dataForClass) {
        // Closes the keyboard used to type the number before the results are shown.
        hideSoftKey();
        // The result panel shows only when at least one class came back; an empty list hides it.
        if (dataForClass.size() > 0) {
            mBinding.lyResult.setVisibility(View.VISIBLE);
        }else{
            mBinding.lyResult.setVisibility(View.GONE);
        }
        // The list is refilled in place rather than replaced, so the list object handed to the
        // adapter in bindData stays in use.
        classItems.clear();
        classItems.addAll(dataForClass);
        mAdapter.notifyDataSetChanged();


    }

    @Override
    public void joinSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
