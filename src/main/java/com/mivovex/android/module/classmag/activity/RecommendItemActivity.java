/*
 * Screen that inflates activity_recommend_item and looks up its RecyclerView in initView, with no
 * data binding, listeners or presenter.
 */
package com.mivovex.android.module.classmag.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;

public class RecommendItemActivity extends BasicActivity {

    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_recommend_item);
    }

    @Override
    public void initView() {
        // The cast assumes that the view with this id in the layout is a RecyclerView.
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_recommend_recyclerview);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
