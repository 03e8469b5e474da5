/*
 * Fragment with only a static layout: it inflates fragment_learn, registers no listeners, loads
 * nothing and has no presenter, so getPresenter returns null and network reloads do nothing.
 */
package com.mivovex.android.module.home.fragment;

import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicFragment;

public class LearnFragment extends BasicFragment {

    @Override
    public View initView() {
        View root = View.inflate(getContext(), R.layout.fragment_learn,null);
        return root;
    }

    @Override
    public void bindData() {
        getArguments();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {
       super.onClick(v);
        switch (v.getId()){
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void reloadDataIfNetworkError() {

    }
}
