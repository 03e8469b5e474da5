/*
 * Shows the teachers of one class in a grid and lets the user open an invite screen to add more.
 * The class id arrives in the "classId" extra and is read in getDataFromIntent. bindData asks the
 * presenter for the member list, and the presenter's bindMemberData callback refills teacherList,
 * the list the adapter shows. When a started screen returns RESULT_OK, the list is reloaded and
 * isChange is set, so leaving by back reports RESULT_OK to the caller.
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
import com.mivovex.android.databinding.ActivityAddTeacherBinding;
import com.mivovex.android.module.classmag.adapter.ClassTeacherAdaper;
import com.mivovex.android.module.classmag.presenter.ClassTeacherPresenter;
import com.mivovex.android.module.classmag.view.IClassTeacherlView;
import com.mivovex.model.classlearn.ClassMemberData;
import com.mivovex.model.classlearn.ClassTeacherData;

import java.util.ArrayList;
import java.util.List;

public class ClassTeacherActivity extends BasicActivity implements IClassTeacherlView {
    private ClassTeacherPresenter mPresenter;
    ActivityAddTeacherBinding mBinding;

    private ClassTeacherAdaper mTeacherAdapter;
    /**
     * Backing list for mTeacherAdapter; bindMemberData clears and refills it in place rather than
     * reassigning it.
     */
    private List<ClassMemberData.ClassMeber> teacherList = new ArrayList<>();

    String classId;

    /**
     * Uses request code 260 (26 * 10), so the caller's onActivityResult sees RESULT_OK only when
     * the teacher list changed here.
     */
    public static void startMe(Activity context, String classId) {
        Intent intent = new Intent(context, ClassTeacherActivity.class);
        intent.putExtra("classId", classId);
        context.startActivityForResult(intent, 26 * 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and passed to setContent; the binding gives typed access to
        // gvTeacher and tvAdd.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_add_teacher, null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        classId = intent.getStringExtra("classId");
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {

        setTitle("添加任课老师");
        // The request is sent before the adapter exists; its result comes back through
        // bindMemberData.
        mPresenter.getMemberData(classId);

        mTeacherAdapter = new ClassTeacherAdaper(this, teacherList, R.layout.item_class_detail, null);
        mTeacherAdapter.setAddTeacher(true);
        mBinding.gvTeacher.setAdapter(mTeacherAdapter);
    }

    @Override
    public void setListener() {
        mBinding.tvAdd.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily, only once, so the base class and every getMemberData call share one
        // presenter.
        if (mPresenter == null)
            mPresenter = new ClassTeacherPresenter(this, this);
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_add:
                // The invite screen's result returns to onActivityResult below.
                TeacherInviteActivity.startMe(this, classId);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void reloadDataIfNetworkError() {

    }


    /**
     * Set once any started screen returns RESULT_OK and never reset, so one change is enough to
     * report RESULT_OK on back.
     */
    boolean isChange = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child returning RESULT_OK triggers a reload.
        if (resultCode == RESULT_OK) {
            isChange = true;
            mPresenter.getMemberData(classId);
        }
    }

    @Override
    public void onBackPressed() {
        // Without a change no result is set, so the caller receives the default RESULT_CANCELED.
        if (isChange)
            setResult(RESULT_OK);

        finish();
    }

    @Override
    public void bindMemberData(ClassTeacherData data) {
        // Clear then addAll, so an empty response empties the grid instead of keeping stale
        // teachers.
        teacherList.clear();
        teacherList.addAll(data.getData());
        mTeacherAdapter.notifyDataSetChanged();
    }
}
