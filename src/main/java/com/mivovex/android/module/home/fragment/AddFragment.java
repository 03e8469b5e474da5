/*
 * Shows the fragment_add layout with no presenter and no listeners; bindData reads the arguments
 * and ignores them, and clicks reach only the base class handler.
 */
package com.mivovex.android.module.home.fragment;

import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicFragment;

public class AddFragment extends BasicFragment {
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View initView() {
        // Inflated without a parent, so the returned view has no layout params from a container.
        View view = View.inflate(getContext(), R.layout.fragment_add, null);
        return view;
    }

    @Override
    public void reloadDataIfNetworkError() {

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
}
