/*
 * Lists goods that can be bought with points, and shows the point total passed in the "score"
 * extra. The adapter reports exchange taps through excange, which passes the item id to
 * ScoreExchangePresenter.exchangeJian. On success, onExchangeSuccess returns RESULT_OK and closes
 * the screen. The pay callbacks from IChargeView are left empty here.
 */
package com.mivovex.android.module.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivityScoreexchangeBinding;
import com.mivovex.android.module.mine.adapter.ScoreExchangeAdapter;
import com.mivovex.android.module.mine.presenter.ScoreExchangePresenter;
import com.mivovex.android.module.mine.view.IChargeView;
import com.mivovex.model.basic_entity.BaseEntity;
import com.mivovex.model.pay.PayData;
import com.mivovex.model.user.ChargeData;
import com.mivovex.model.user.ChargeItem;

import java.util.ArrayList;
import java.util.List;

public class ScoreExchangetActivity extends BasicActivity implements IChargeView, ScoreExchangeAdapter.ExchangeListener {
    private ScoreExchangePresenter mPresenter;
    ScoreExchangeAdapter adapter;
    List<ChargeItem> items;
    ActivityScoreexchangeBinding mBinding;

    /**
     * Uses request code 1, and the score string is shown as given.
     */
    public static void startMe(Activity context,String score) {
        Intent intent=new Intent(context,ScoreExchangetActivity.class);
        intent.putExtra("score",score);
        context.startActivityForResult(intent,1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding= DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_scoreexchange,null,false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // Writes into mBinding, so this relies on onCreate having inflated the binding before the
        // intent is read.
        mBinding.tvMoney.setText(intent.getStringExtra("score"));
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        // The adapter shares this list instance, and getChargeData appends to it.
        items=new ArrayList<>();
        adapter=new ScoreExchangeAdapter(this,items, R.layout.item_scoreexchange);
        mBinding.gvCharge.setAdapter(adapter);
        // Registers this activity so that an exchange tap on an item reaches excange.
        adapter.setmListener(this);
        mPresenter.getGoodData();
    }
    @Override
    public void setListener() {
        mBinding.imgBack.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if(mPresenter==null){
            mPresenter=new ScoreExchangePresenter(this,this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.img_back:
                finish();

                break;
        }
    }

    @Override
    public void setDataForPay(PayData data, String method) {

    }

    @Override
    public void setPayResult(BaseEntity info) {

    }

    @Override
    public void onExchangeSuccess() {
        // ScoreListActivity finishes itself on any RESULT_OK, so a successful exchange closes the
        // list behind this screen as well.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void getChargeData(ChargeData data) {
        // New goods are appended rather than replacing the old ones, then the grid is redrawn.
        items.addAll(data.getData().getGoods());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFailure() {

    }

    @Override
    public void reloadDataIfNetworkError() {
        super.reloadDataIfNetworkError();
        mPresenter.getGoodData();
    }

    @Override
    public void excange(String id) {
            mPresenter.exchangeJian(id);
    }
}
