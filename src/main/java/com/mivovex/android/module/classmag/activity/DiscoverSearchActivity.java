/*
 * Shows a search screen with a keyword box, a button that empties it, and a back button that
 * closes the screen. It has no presenter and binds no data. startMe opens it from any Context.
 */
package com.mivovex.android.module.classmag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;

public class DiscoverSearchActivity extends BasicActivity {
    private EditText mKeyword;
    private ImageView mCancel;
    private ImageView mBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_discover_search);
    }

    @Override
    public void initView() {
        mKeyword = (EditText) findViewById(R.id.et_search_keyword);
        mCancel = (ImageView) findViewById(R.id.iv_search_cancel);
        mBack = (ImageView) findViewById(R.id.iv_search_back);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void setListener() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the existing Editable in place rather than setting a new text.
                if (mKeyword.getText() != null){
                    mKeyword.getText().clear();
                }
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter backs this screen.
        return null;
    }
    /**
     * Starts this screen with a plain explicit intent that carries no extras.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, DiscoverSearchActivity.class);
        context.startActivity(intent);
    }
}
