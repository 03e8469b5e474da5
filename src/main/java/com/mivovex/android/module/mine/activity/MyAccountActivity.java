/*
 * Runs the recharge screen: it shows the balance passed in, loads the goods and their remarks from
 * AccountChargePresenter into a grid, and pays for the selected item. Tapping charge opens
 * PayDialog with the item's cost. The dialog calls payInfo with a pay method, the presenter
 * fetches the order, and setDataForPay stores it in payData and passes it to the dialog. When the
 * dialog closes after a successful payment, a tip dialog reports success, the presenter is asked
 * for the result of that order number, and confirming the tip returns RESULT_OK to the caller. The
 * grid selection lives in the adapter and is read again both when charging and when fetching pay
 * info.
 */
package com.mivovex.android.module.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.databinding.ActivityMyaccountBinding;
import com.mivovex.android.dialog.TipDialog;
import com.mivovex.android.module.courses.dialog.PayDialog;
import com.mivovex.android.module.mine.adapter.RechargeAdapter;
import com.mivovex.android.module.mine.presenter.AccountChargePresenter;
import com.mivovex.android.module.mine.view.IChargeView;
import com.mivovex.model.basic_entity.BaseEntity;
import com.mivovex.model.pay.PayData;
import com.mivovex.model.user.ChargeData;
import com.mivovex.model.user.ChargeItem;
import com.mivovex.model.user.UserEntity;
import com.mivovex.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:充值中心
 */
public class MyAccountActivity extends BasicActivity implements IChargeView, PayDialog.PayClick {

    ActivityMyaccountBinding mBinding;
    List<ChargeItem> items;
    RechargeAdapter adapter;
    private AccountChargePresenter mPresenter;

    private TextView tv_account_zhanghao;

    PayData payData;

    PayDialog payDialog;

    public static void startMe(Context mContext, String score) {
        Intent intent = new Intent(mContext, MyAccountActivity.class);
        // The amount is a preformatted string that getDataFromIntent shows as-is in tvMoney.
        intent.putExtra("amount", score);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_myaccount, null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // This writes into mBinding, so it only works after onCreate has inflated the binding.
        mBinding.tvMoney.setText(intent.getStringExtra("amount"));
    }

    @Override
    public void initView() {
        tv_account_zhanghao = (TextView) findViewById(R.id.tv_account_zhanghao);
    }

    @Override
    public void bindData() {
        UserEntity userEntity=UserOperation.getInstance().getUserInfo();
        // items is the same list the adapter holds, so getChargeData can append to it and then
        // call notifyDataSetChanged.
        items = new ArrayList<>();
        adapter = new RechargeAdapter(this, items, R.layout.item_account);
        mBinding.gvCharge.setAdapter(adapter);
        // mPresenter is set only by getPresenter, so it must have been called before this line.
        mPresenter.getGoodData();
        // The label shows the nickname, or the phone number when the nickname is empty.
        tv_account_zhanghao.setText(StringUtils.isEmpty(userEntity.getNickName())?"充值账号:"+userEntity.getPhone():"充值账号:"+userEntity.getNickName());
    }

    @Override
    public void setListener() {
        mBinding.tvCharge.setOnClickListener(this);
        mBinding.gvCharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter stores the chosen position, and getSelectItem later returns it for
                // charging and in payInfo.
                adapter.setItemSelect(position);
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new AccountChargePresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_charge:
                // With nothing selected the item is null and the tap does nothing.
                ChargeItem item=adapter.getSelectItem();
                if(item!=null) {
                    // The dialog and its dismiss listener are created once and reused for later
                    // taps. The listener relies on payData having been set by setDataForPay before
                    // a successful payment.
                    if(payDialog==null) {
                        payDialog=new PayDialog(this);
                        payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if(payDialog.ispaySuccess){
                                    showPayResultDialog("充值简说币成功");
                                mPresenter.getPayResult(payData.getData().getOrderNum());
                            }
                                }

                            });
                        }
                    // The callback and price are set again before every show, so the dialog always
                    // charges the item selected at that moment.
                    payDialog.setmPayclick(this);
                        payDialog.setMoney(item.getCost());
                    payDialog.show();
                }
                break;
        }
    }

    @Override
    public void setDataForPay(PayData data, String method) {
        payData = data;
        // Only the exact string "wx" goes to setWechatPay; any other method string goes to
        // setAlipay.
        if (method.equals("wx")) {
            payDialog.setWechatPay(data);
        } else {
            payDialog.setAlipay(data);
        }

    }
    private void showPayResultDialog(String content){
        // This is a single-button tip with no title. Its button dismisses the tip, sets RESULT_OK
        // and closes this screen.
        TipDialog dialog = new TipDialog(this);
        dialog.hideTitleText();
        dialog.setMessage(content);
        dialog.setTextColor(0xFF333333);
        dialog.setTextSize(16);
        dialog.setTextBold();
        dialog.setSingleBtnText("我知道了");
        dialog.setOnSingleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void setPayResult(BaseEntity info) {

    }

    @Override
    public void onExchangeSuccess() {

    }

    @Override
    public void getChargeData(ChargeData data) {
        // Goods are appended to the list that the adapter shares, not swapped in as a new list.
        items.addAll(data.getData().getGoods());
        adapter.notifyDataSetChanged();
        String str="";
        // Remarks are numbered from 1, each followed by a blank line. For the remarks A and B, the
        // text is "1、A\n\n2、B\n\n". In the first pass str is still empty, so both branches build
        // the same text.
        for(int i=1;i<=data.getData().getComments().size();i++){
            ChargeData.RearkItem rearkItem=data.getData().getComments().get(i-1);
            if(i==1){
                str=i+"、"+str+rearkItem.getContent()+ "\n\n";
            }else{
                str=str+i+"、"+rearkItem.getContent()+ "\n\n";
            }
        }
        mBinding.tvRemark.setText(str);
    }

    @Override
    public void getDataFailure() {

    }

        @Override
    public void reloadDataIfNetworkError() {
        super.reloadDataIfNetworkError();
        // A network error retries only the goods request.
        mPresenter.getGoodData();
    }


    @Override
    public void payInfo(String payMethod) {
        // The selected item's id is sent as a decimal string. It is read when the dialog calls
        // back, not when the dialog opened.
        mPresenter.getPayInfo(payMethod,""+adapter.getSelectItem().getId());
    }

    /**
     * 透明状态栏
     */
    private void onStatus() {
        if (Build.VERSION.SDK_INT >= 19) {
            int flagTranslucentNavigation = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags = attributes.flags | flagTranslucentNavigation;
                window.setAttributes(attributes);
                //将状态栏的颜色设置为透明
               getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                attributes.flags = attributes.flags | bits;
                window.setAttributes(attributes);
            }
        }
    }

}
