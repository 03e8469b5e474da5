/*
 * Runs the order-confirmation screen for buying a course, using the course details passed in the
 * launching Intent. bindData fills the price and class views and asks the presenter for class
 * info, which comes back through setDataForClass. Pressing join opens a reused ProductBuyDialog;
 * its pay click calls payInfo, and the presenter's answer arrives in setDataForPay. When the
 * voucher screen returns, onActivityResult updates the dialog's amount. On a successful payment a
 * tip dialog sets RESULT_OK and finishes the activity.
 */
package com.mivovex.android.module.courses.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.databinding.ActivityCourseBuyBinding;
import com.mivovex.android.dialog.TipDialog;
import com.mivovex.android.module.courses.dialog.ProductBuyDialog;
import com.mivovex.android.module.courses.presenter.CourseBuyPresenter;
import com.mivovex.android.module.courses.view.ICourseBuylView;
import com.mivovex.android.module.mine.activity.MyVipActivity;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.android.utils.UrlUtil;
import com.mivovex.model.basic_entity.BaseEntity;
import com.mivovex.model.classlearn.ClassItems;
import com.mivovex.model.courses.CoursesDetailData;
import com.mivovex.model.pay.PayData;
import com.mivovex.model.user.VoucherData;
import com.mivovex.utils.ext.StringUtils;

public class CourseBuyActivity extends BasicActivity implements ICourseBuylView,ProductBuyDialog.PayClick{
    ActivityCourseBuyBinding mBinding;
    private CoursesDetailData detailData;
    private CourseBuyPresenter mPresenter;
    PayData payData;
    ProductBuyDialog payDialog;
    VoucherData.VoucherItem selectVoucher;

    /**
     * Stores the course under the "coursedata" key, the same key getDataFromIntent reads back.
     */
    public static void startMeForResult(Activity context, CoursesDetailData data) {
        Intent intent = new Intent(context, CourseBuyActivity.class);
        intent.putExtra("coursedata", data);
        // request code for the course purchase result
        context.startActivityForResult(intent,4369);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates with no parent; the root is then handed to the base class through setContent
        // instead of setContentView.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_course_buy, null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // The cast assumes the extra was set by startMeForResult; bindData, onClick and payInfo
        // all dereference detailData, so a missing extra leaves it null and they would fail.
        detailData = (CoursesDetailData) intent.getSerializableExtra("coursedata");
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        setTitle("确认订单");
        // The class id is turned into a String by concatenating with an empty string; the result
        // comes back asynchronously in setDataForClass.
        mPresenter.getClassInfo(""+detailData.getData().getClassId());
        FrescoUtils.showThumb(UrlUtil.wrapImageByType(detailData.getData().getImage(), UrlUtil.TARGET_SMALL, UIHelper.dip2px(118), UIHelper.dip2px(72)), mBinding.imgClassheader);
        // Members see the VIP price as the amount to pay and lose the become-VIP button; everyone
        // else sees the normal price. The total line and the normal-price label always show the
        // normal price.
        if(UserOperation.getInstance().getUserInfo().getVip() == 1){
            mBinding.tvPayMoney.setText(StringUtils.convertPriceSame(""+detailData.getData().getVipPrice(),"¥"));
            mBinding.tvVip.setVisibility(View.GONE);
        }else{
            mBinding.tvPayMoney.setText(StringUtils.convertPriceSame(""+detailData.getData().getPrice(),"¥"));
        }
        mBinding.tvTotalmoney.setText("总计："+StringUtils.convertPriceSame(""+detailData.getData().getPrice(),"¥"));
        mBinding.tvClassname.setText(detailData.getData().getName());
        mBinding.tvVipprice.setText(StringUtils.convertPriceSame(""+detailData.getData().getVipPrice(),"¥"));
        mBinding.tvNormalprice.setText(StringUtils.convertPriceSame(""+detailData.getData().getPrice(),"¥"));

    }

    @Override
    public void setListener() {
        mBinding.tvJoin.setOnClickListener(this);
        mBinding.tvVip.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // mPresenter is assigned only here, so bindData, onClick's dismiss handler and payInfo
        // rely on this having been called first.
        if (mPresenter == null) {
            mPresenter = new CourseBuyPresenter(this,this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(android.view.View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_join:
                // The dialog is built once and kept, so the dismiss listener is attached only on
                // the first click.
                if(payDialog == null){
                    payDialog = new ProductBuyDialog(this);
                    payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Only a dismissal after a successful payment reports the result; it
                            // reads the order number from payData, which setDataForPay must have
                            // filled beforehand.
                            if(payDialog.ispaySuccess){
                                showPayResultDialog("您的订单已支付成功");
                                mPresenter.getPayResult(payData.getData().getOrderNum());
                            }
                        }
                    });
                }
                // These calls run on every click, so the amount and product are reset each time
                // the dialog opens, even if a voucher had reduced the amount earlier.
                payDialog.setmPayclick(this);
                // This VIP check uses UserOperation.getVip(), while bindData reads
                // getUserInfo().getVip().
                payDialog.setMoney(UserOperation.getInstance().getVip() == 1 ? detailData.getData().getVipPrice() : detailData.getData().getPrice());
                payDialog.bindProductData(detailData.getData());
                payDialog.show();
                break;
            case R.id.tv_vip:
                MyVipActivity.startMeResult(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void reloadDataIfNetworkError() {

    }

    @Override
    public void onLoadError() {
        onNetworkError();
    }

    @Override
    public void setDataForPay(PayData data,String payType) {
        payData = data;
        // Only the exact string "wx" selects WeChat Pay; any other pay type falls through to
        // Alipay. payDialog is created only in onClick, so this relies on the dialog already
        // existing.
        if(payType.equals("wx"))
            payDialog.setWechatPay(data);
        else
            payDialog.setAlipay(data);
    }

    @Override
    public void setDataForClass(ClassItems data) {
        // A null class leaves the class section as it is; otherwise the views inside the included
        // vClass layout are filled by id.
        if(data != null){
            ((TextView)mBinding.vClass.findViewById(R.id.tv_classname)).setText(data.getName());
            ((TextView)mBinding.vClass.findViewById(R.id.tv_contents)).setText("班级号："+data.getCnum()+"     人数："+data.getAmount());
            FrescoUtils.showThumb(data.getLogo(),(SimpleDraweeView)mBinding.vClass.findViewById(R.id.img_classheader));
        }
    }

    @Override
    public void setPayResult(BaseEntity data) {

    }

    @Override
    public void amountPaySuccess() {
        // The result is set before the dialog, so the caller sees RESULT_OK even if the activity
        // is closed without pressing the button.
        setResult(RESULT_OK);
        showPayResultDialog("您的订单已支付成功");
    }

    @Override
    public void bindVipSuccess() {
        // Once membership is bound, the screen switches to the member view: the VIP button is
        // hidden and the VIP price is shown.
        mBinding.tvVip.setVisibility(View.GONE);
        mBinding.tvPayMoney.setText(StringUtils.convertPriceSame(""+detailData.getData().getVipPrice(),"¥"));
    }

    private void showPayResultDialog(String txt){
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.hideTitleText();
        tipDialog.setMessage(txt);
        tipDialog.setTextColor(0xFF333333);
        tipDialog.setTextSize(16);
        tipDialog.setTextBold();
        tipDialog.setSingleBtnText("我知道了");
        tipDialog.setOnSingleBtnListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The button closes the dialog, sets RESULT_OK and ends the activity, so the
                // caller is told about the purchase.
                tipDialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        tipDialog.show();
    }

    @Override
    public void payInfo(String payType) {
        // Sends the course's own id (not the class id used in bindData) and the chosen voucher's
        // id, or an empty string when no voucher is chosen.
        mPresenter.getPayInfo(payType,""+detailData.getData().getId(),selectVoucher == null ? "" : selectVoucher.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result code returned by the voucher selection screen
        if(resultCode == 273){
            if(data != null){
                selectVoucher = (VoucherData.VoucherItem) data.getSerializableExtra("selectvoucher");
                payDialog.setVoucherInfo(selectVoucher);
                // The voucher's worth is taken off the member-dependent price, e.g. a normal price
                // of 99 with a voucher worth 20 gives 79.
                double money = 0;
                if(UserOperation.getInstance().getVip() == 1)
                    money = detailData.getData().getVipPrice() - selectVoucher.getWorth();
                else
                    money = detailData.getData().getPrice() - selectVoucher.getWorth();
                payDialog.setMoney(money);
            }else{
                // Returning with no data clears the chosen voucher, so payInfo will send an empty
                // voucher id.
                selectVoucher = null;
                payDialog.setVoucherInfo(selectVoucher);
                // With no voucher the dialog shows the member-dependent base price.
                double money = 0;
                if(UserOperation.getInstance().getVip() == 1)
                    money = detailData.getData().getVipPrice();
                else
                    money = detailData.getData().getPrice();
                payDialog.setMoney(money);
            }
        }
    }
}
