/*
 * Shows the list of submitted feedback together with an input box. The top-right button sends the
 * trimmed input to SuggestionPresenter.commit. The list comes back through bindListData, which
 * replaces the whole list and empties the input box each time it is called.
 */
package com.mivovex.android.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivitySuggestionBinding;
import com.mivovex.android.module.mine.adapter.SuggesstionAdapter;
import com.mivovex.android.module.mine.presenter.SuggestionPresenter;
import com.mivovex.android.module.mine.view.ISuggestionView;
import com.mivovex.model.user.SuggestionData;

import java.util.ArrayList;
import java.util.List;

public class SuggestionActivity extends BasicActivity implements ISuggestionView {

    private SuggestionPresenter mPresenter;
    ActivitySuggestionBinding mBinding;
    SuggesstionAdapter adapter;
    /**
     * The adapter shares this list instance, and bindListData refills it in place.
     */
    List<SuggestionData.SuggestionItem> items;
    public static void startMe(Context context) {
        Intent intent = new Intent(context,SuggestionActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding= DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_suggestion,null,false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        setTitle("意见反馈");
        items=new ArrayList<>();
        adapter=new SuggesstionAdapter(this,items,R.layout.item_suggestion);
        mBinding.listView.setAdapter(adapter);
        // Needs mPresenter to have been created by getPresenter first; the result arrives in
        // bindListData.
        mPresenter.getSuggestionList();
    }

    @Override
    public void setListener() {
                // The shared top-right text view becomes the submit button, and onClick handles it
                // by its id, tv_topright.
                TextView topTv=getTopRightTv();
                topTv.setText("提交");
                topTv.setVisibility(View.VISIBLE);
                topTv.setTextColor(getResources().getColor(R.color.txt_t1));
                topTv.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if(mPresenter==null){
            mPresenter=new SuggestionPresenter(this,this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_topright:
                // Leading and trailing whitespace is trimmed before the text is passed on.
                mPresenter.commit(mBinding.edtContent.getText().toString().trim());
                break;
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        super.reloadDataIfNetworkError();
        mPresenter.getSuggestionList();
    }

    @Override
    public void bindListData(List<SuggestionData.SuggestionItem> data) {
        // Clears the input and replaces, rather than appends to, the list contents so that the
        // adapter shows exactly the data it received.
        mBinding.edtContent.setText("");
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }
}
