/*
 * A generic single-field editor: the caller supplies a title, a hint text and its own request
 * code. The top-right save button returns the trimmed input as the "name" result. getPresenter
 * returns null, so the screen works without a presenter.
 */
package com.mivovex.android.module.classmag.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivityUpdatenameBinding;
import com.mivovex.utils.ext.StringUtils;

/**
 * 修改班级名称、群公告、作息时间、年级长信息
 */

public class ChangeSingleNameActivity extends BasicActivity {
    TextView topTv;
    ActivityUpdatenameBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_updatename, null, false);
        setContent(mBinding.getRoot());
    }

    /**
     * 修改班级名称、群公告、作息时间、年级长信息
     */
    public static void startMe(Activity context, String defontContent, String title, int requestCode) {
        Intent intent = new Intent(context, ChangeSingleNameActivity.class);

        intent.putExtra("name", defontContent);
        intent.putExtra("title", title);
        // The request code is whatever the caller passes, so one caller can tell apart several
        // fields edited with this screen.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {

    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        setTitle(intent.getStringExtra("title"));
        // The passed value becomes only the hint, so the field starts empty and saving needs newly
        // typed text.
        mBinding.edtClassname.setHint(intent.getStringExtra("name"));
    }

    @Override
    public void bindData() {
        // topTv is assigned here and used by setListener, so bindData must run before setListener.
        topTv = getTopRightTv();
        topTv.setVisibility(View.VISIBLE);
        topTv.setText("保存");
        topTv.setTextColor(Color.parseColor("#3b3b40"));
    }

    @Override
    public void setListener() {
        topTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_topright:
                // 保存
                if (StringUtils.isEmpty(mBinding.edtClassname.getText().toString().trim())) {
                    showToast("请填写名称");
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name", mBinding.edtClassname.getText().toString().trim());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            default:

                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
