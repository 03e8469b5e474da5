/*
 * Lets the user paste a link, have its title recognised, add an introduction and publish it as an
 * article. The bottom button works in two steps keyed on its own label: a valid link first goes to
 * getUrlTitle, and the result comes back through setTile, which switches the label to the publish
 * text and reveals the title and introduction fields. Pressing the button again then calls
 * sendArticle. Any edit to the link field resets the label and clears those fields, so a changed
 * link has to be recognised again, and publishSuccess opens the success page and finishes this
 * one.
 */
package com.mivovex.android.module.article.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.module.article.presenter.SendArticlePresenter;
import com.mivovex.android.module.article.view.IArticleSendView;
import com.mivovex.android.module.common.ShowHtml5Activity;
import com.mivovex.utils.ext.RegularUtils;

public class ArticleSendActivity extends BasicActivity implements IArticleSendView {
    /**
     * Created lazily in getPresenter, and getDataFromIntent dereferences it.
     */
    private SendArticlePresenter mPresenter;

    private LinearLayout mContentLayout;
    private TextView mTvtitle;
    private TextView mTvIntroduce;
    private TextView mTvBotom;
    private TextView mTvEmpty;

    private EditText mTvlink;
    public static void startMe(Context from) {
        Intent intent = new Intent(from, ArticleSendActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContent(R.layout.activity_articlesend);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        mPresenter.setTid(intent.getStringExtra("id"));
    }

    @Override
    public void initView() {
        getTopRightIv().setImageResource(R.drawable.ic_ask);
        getTopRightIv().setVisibility(View.VISIBLE);
        mContentLayout = (LinearLayout) findViewById(R.id.ly_content);
        mTvBotom = (TextView) findViewById(R.id.tv_bottom);
        mTvlink = (EditText) findViewById(R.id.edt_link);
        mTvtitle = (TextView) findViewById(R.id.edt_title);
        mTvIntroduce = (TextView) findViewById(R.id.edt_introduce);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mTvIntroduce = (TextView) findViewById(R.id.edt_introduce);
        // With horizontal scrolling off and no line cap, a long link wraps over as many lines as
        // it needs.
        mTvlink.setHorizontallyScrolling(false);
        mTvlink.setMaxLines(Integer.MAX_VALUE);
    }

    @Override
    public void bindData() {
        setTitle("发布资讯");
    }

    @Override
    public void setListener() {
        getTopRightIv().setOnClickListener(this);
        mTvBotom.setOnClickListener(this);
        mTvlink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every change to the link, including a paste, and returns the form to the
                // recognise step.
                mTvBotom.setText("识别链接");
                mTvEmpty.setVisibility(View.VISIBLE);
                mContentLayout.setVisibility(View.GONE);
                mTvIntroduce.setText("");
                mTvtitle.setText("");
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SendArticlePresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_topright:
                ShowHtml5Activity.startMe(ArticleSendActivity.this, "问题帮助", "https://api.app.example:8443/user/submitinfo.do", "", false, "");
                break;
            case R.id.tv_bottom:
                // Both steps require the link to pass RegularUtils.isRightUrl; otherwise a toast
                // asks for a correct URL and the presenter is not called.
                if (RegularUtils.isRightUrl(mTvlink.getText().toString())) {

                    // The button label acts as the step flag, and it only equals this text after
                    // setTile has run.
                    if ("发布资讯".equals(mTvBotom.getText().toString())) {
                        // Sends the trimmed link and the trimmed introduction.
                        mPresenter.sendArticle(mTvlink.getText().toString().trim(), mTvIntroduce.getText().toString().trim());
                    } else {
                        mPresenter.getUrlTitle(mTvlink.getText().toString());
                    }
                } else {
                    showToast("请输入正确的网址");
                }
                break;
        }
    }

    @Override
    public void setTile(String tile) {
        // Setting this label arms the publish branch in onClick.
        mTvBotom.setText("发布资讯");
        mTvEmpty.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        mTvtitle.setText(tile);
    }

    @Override
    public void publishSuccess(String msg) {
        showToast(msg);
        ArticleSendSuccessActivity.startMe(ArticleSendActivity.this);
        // Finishing removes the form from the back stack, so pressing back on the success page
        // does not return to it.
        finish();
    }


}
