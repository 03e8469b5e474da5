/*
 * Shows a confirmation screen after a submission. The type extra, 0 when absent, picks what is
 * shown: type 1 sets fixed wording about adding a teacher and a matching title, while any other
 * value keeps the layout's text, shows the top-right help icon and uses the publish title. The
 * screen has no presenter.
 */
package com.mivovex.android.module.article.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;

public class ArticleSendSuccessActivity extends BasicActivity {

    /**
     * Sends no type, so getDataFromIntent falls back to 0.
     */
    public static void startMe(Context from) {
        Intent intent = new Intent(from, ArticleSendSuccessActivity.class);
        from.startActivity(intent);
    }

    TextView tvSubTip;

    TextView tvTip;

    int type;

    public static void startMe(Context from, int type) {
        Intent intent = new Intent(from, ArticleSendSuccessActivity.class);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContent(R.layout.activity_sendarticlesuccess);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        type = intent.getIntExtra("type", 0);
    }

    @Override
    public void initView() {
        tvSubTip = (TextView) findViewById(R.id.tv_sub_tips);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        getTopRightIv().setImageResource(R.drawable.ic_ask);
        // type is read in getDataFromIntent, and this branch relies on that having run before
        // initView.
        if (type == 1) {
            tvSubTip.setText("添加任课老师成功");
            tvTip.setText("我们将以短信通知他\n您将他邀请成为了您班级的任课老师");
        } else {
            // Only types other than 1 reveal the icon, though its image is set in both cases.
            getTopRightIv().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindData() {
        setTitle(type == 1 ? "添加成功" : "发布资讯");
    }

    @Override
    public void setListener() {
        getTopRightIv().setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }
}
