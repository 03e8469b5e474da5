/*
 * Lists the class members passed in through the intent and opens MemberInfoActivity for the tapped
 * one. When that screen returns RESULT_OK, the tapped row is renamed if a "name" extra came back
 * and removed otherwise; no presenter or network call is involved. Back returns RESULT_OK without
 * data once any row has changed.
 */
package com.mivovex.android.module.classmag.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivityClassmemberBinding;
import com.mivovex.android.module.classmag.adapter.MemberAdaper;
import com.mivovex.model.classlearn.ClassMemberData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级成员
 */

public class ClassMemberActivity extends BasicActivity {
    ActivityClassmemberBinding mBinding;

    List<ClassMemberData.ClassMeber> dataList = new ArrayList<ClassMemberData.ClassMeber>();
    MemberAdaper adapter;
    int roleType;

    /**
     * Request code 0x0102; the list must be Serializable, for example an ArrayList, since it is
     * cast before being put in the intent.
     */
    public static void startMeForResult(Activity context, List<ClassMemberData.ClassMeber> list, int roleType) {
        Intent intent = new Intent(context, ClassMemberActivity.class);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("roleType", roleType);
        context.startActivityForResult(intent, 0x0102);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_classmember, null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // Defaults to 0 when absent; it is only passed on to MemberInfoActivity.
        roleType = intent.getIntExtra("roleType", 0);
        // Replaces the empty list made at the field, so the adapter built in bindData gets the
        // passed members.
        dataList = (List<ClassMemberData.ClassMeber>) intent.getSerializableExtra("list");

    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        setTitle("班级成员");

        adapter = new MemberAdaper(this, dataList, R.layout.item_memberinfo);
        // Shows the empty view when the list has no members.
        mBinding.lvData.setEmptyView(findViewById(R.id.empty_view));
        mBinding.lvData.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        mBinding.lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Remembered so onActivityResult knows which row the returned result belongs to.
                currentPosition = position;
                MemberInfoActivity.startMeResult(ClassMemberActivity.this, dataList.get(position), roleType);
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter; all data comes from the intent.
        return null;
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void reloadDataIfNetworkError() {

    }

    @Override
    public void onLoadError() {
        onNetworkError();
    }

    @Override
    public void onBackPressed() {
        if (isChange) {
            setResult(RESULT_OK);
        }
        finish();
    }

    int currentPosition;
    boolean isChange = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is applied to currentPosition, whatever the request code.
        if (resultCode == RESULT_OK) {
            if (null != data && data.hasExtra("name")) {
                    dataList.get(currentPosition).setNickName(data.getStringExtra("name"));
            } else {
                // A result with no "name" extra, including a null intent, means the member is
                // taken off the list.
                dataList.remove(currentPosition);
            }
            adapter.notifyDataSetChanged();
            // Makes onBackPressed return RESULT_OK.
            isChange = true;
        }
    }

}
