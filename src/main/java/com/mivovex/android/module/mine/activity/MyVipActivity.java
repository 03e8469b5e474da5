/*
 * Shows the signed-in user's membership status and a grid of charge options, and runs the purchase
 * of one option. Tapping a grid item opens a PayDialog for that item's cost. The dialog calls back
 * payInfo, which asks VipPresenter for pay data, and setDataForPay then hands that data to the
 * dialog for the chosen channel. When the dialog closes after a successful payment, the cached
 * user is marked VIP, the presenter is asked for the order result, and a tip dialog ends the
 * activity with RESULT_OK. The payDialog, currentItem and payData fields are shared by these
 * callbacks, so payInfo depends on an earlier grid tap.
 */
package com.mivovex.android.module.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.app_manager.EventManager;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.databinding.ActivityMyvipBinding;
import com.mivovex.android.dialog.TipDialog;
import com.mivovex.android.module.courses.dialog.PayDialog;
import com.mivovex.android.module.mine.adapter.VipAdapter;
import com.mivovex.android.module.mine.presenter.VipPresenter;
import com.mivovex.android.module.mine.view.IVipView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.basic_entity.BaseEntity;
import com.mivovex.model.pay.PayData;
import com.mivovex.model.user.ChargeData;
import com.mivovex.model.user.ChargeItem;
import com.mivovex.model.user.UserEntity;
import com.mivovex.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyVipActivity extends BasicActivity implements IVipView, PayDialog.PayClick {
    private VipPresenter mPresenter;
    private TextView tv_vip_name;
    ActivityMyvipBinding mBinding;
    VipAdapter adapter;
    List<ChargeItem> items;
    /**
     * Starts this screen with request code 1000, so the caller receives the RESULT_OK that is set
     * after a successful payment.
     */
    public static void startMeResult(Activity context){
        Intent intent=new Intent(context,MyVipActivity.class);
        context.startActivityForResult(intent,1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding= DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_myvip,null,false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
    }

    @Override
    public void initView() {
        tv_vip_name=(TextView)findViewById(R.id.tv_vip_name);
    }

    @Override
    public void bindData() {
        UserEntity userEntity= UserOperation.getInstance().getUserInfo();
        // When the nickname is empty, the phone number is shown instead.
        tv_vip_name.setText(StringUtils.isEmpty(userEntity.getNickName())?userEntity.getPhone():userEntity.getNickName());
       if(userEntity.getVip()==1&&!StringUtils.isEmail(userEntity.getVipTimeStr())){
           mBinding.tvExpiretime.setText(userEntity.getVipTimeStr()+"  到期");
       }else{
           mBinding.tvExpiretime.setText("您还不是会员");
       }
        FrescoUtils.showThumb(userEntity.getHeadImage(),mBinding.imgHeader);
        // The adapter holds this same list instance, and getChargeData appends to it, so the field
        // must not be reassigned after the adapter is built.
        items=new ArrayList<>();
        adapter=new VipAdapter(this,items,R.layout.item_vip);
        mBinding.gvCharge.setAdapter(adapter);
        // Needs mPresenter to have been created by getPresenter already; the goods arrive later in
        // getChargeData.
        mPresenter.getGoodData();
    }
    @SuppressLint("ResourceAsColor")
    @Override
    public void setListener() {
        mBinding.gvCharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                // Remembers the tapped item so that payInfo can send its id and the dialog can
                // show its cost.
                currentItem=items.get(i);
                // One dialog is created and reused, but its listeners are set again on every tap
                // so they capture the view that was tapped last.
                if(payDialog==null){
                    payDialog=new PayDialog(MyVipActivity.this);
                }
                payDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling restores the tile's plain background; onShow below swaps in
                        // the highlighted background while the dialog is open.
                        view.setBackground(getResources().getDrawable(R.drawable.layer_white_withshadow));
                    }
                });
                payDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        view.setBackground(getResources().getDrawable(R.drawable.layer_roundd8_white_withshadow));
                    }
                });
                payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Only a dismissal with ispaySuccess set has any effect; a plain close
                        // changes nothing.
                        if(payDialog.ispaySuccess){
                            EventManager.chargeVipSuccess("success");
                            // Sets the VIP flag on the locally cached user instead of fetching the
                            // profile again.
                            UserEntity entity=UserOperation.getInstance().getUserInfo();
                            entity.setVip(1);
                            UserOperation.getInstance().setUserInfo(entity);
                            showPayResultDialog("您已成功付款");
                            view.setBackgroundColor(Color.GREEN);
                            // The order number comes from the pay data stored by setDataForPay.
                            mPresenter.getPayResult(payData.getData().getOrderNum());
                        }
                    }
                });
                // Registers this activity as the dialog's pay-click handler, so choosing a channel
                // comes back through payInfo.
                payDialog.setmPayclick(MyVipActivity.this);
                payDialog.setMoney(currentItem.getCost());
                payDialog.show();
            }
        });
    }
    PayDialog payDialog;
    ChargeItem currentItem;
    PayData payData;
    @Override
    public void setDataForPay(PayData data, String method) {
        payData=data;
        // Only "wx" is routed to WeChat Pay; every other method string goes to Alipay.
        if(method.equals("wx")){
            payDialog.setWechatPay(data);
        }else{
            payDialog.setAlipay(data);
        }
    }

    @Override
    public void setPayResult(BaseEntity info) {

    }

    /**
     * The single button is the only way to leave this tip: it sets RESULT_OK and finishes, which
     * the caller that used request 1000 receives.
     */
    private void showPayResultDialog(String content){
        final TipDialog dialog = new TipDialog(this);
        dialog.hideTitleText();
        dialog.setMessage(content);
        dialog.setTextColor(0xff333333);
        dialog.setTextSize(16);
        dialog.setTextBold();
        dialog.setSingleBtnText("我知道了");
        dialog.setOnSingleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }
    @Override
    public BasePresenter getPresenter() {
        // The presenter is created lazily and then cached, so bindData, reloadDataIfNetworkError
        // and payInfo all use the same instance.
        if(mPresenter==null){
            mPresenter=new VipPresenter(this,this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){

        }
    }

    @Override
    public void getChargeData(ChargeData data) {
            // New goods are appended to the shared list and the grid is refreshed. Remarks are
            // numbered from 1. Example with contents "A" and "B": i=1 gives "1、A\n\n", i=2 gives
            // "1、A\n\n2、B\n\n". No remarks leaves the text empty.
            items.addAll(data.getData().getGoods());
            adapter.notifyDataSetChanged();
            String text="";
            for(int i=1;i<=data.getData().getComments().size();i++){
                ChargeData.RearkItem item=data.getData().getComments().get(i-1);
                if(i==1){
                    text=i+"、"+text+item.getContent()+"\n\n";
                }else{
                    text=text+i+"、"+item.getContent()+"\n\n";
                }
            }
        mBinding.tvRemark.setText(text);
    }

    @Override
    public void getDataFailure() {

    }


    @Override
    public void reloadDataIfNetworkError() {
        super.reloadDataIfNetworkError();
        // A retry after a network error requests the goods again.
        mPresenter.getGoodData();
    }

    @Override
    public void payInfo(String payMethod) {
        // The id is turned into a string by concatenation, and it always refers to the item tapped
        // most recently.
        mPresenter.getPayInfo(payMethod,""+currentItem.getId());
    }
}
