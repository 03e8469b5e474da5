/*
 * Bottom-sheet purchase dialog for one course. It shows the course, the amount due and the chosen
 * voucher, lets the user pick account balance, Alipay or WeChat, and reports that pick through
 * PayClick.payInfo as "account", "alipay" or "wx". The host then passes server order data back
 * through setAlipay or setWechatPay. The Alipay result string comes back to dataHandler from a
 * pool thread, and the WeChat result arrives as a "com.mivovex.weixinpay" broadcast. Both success
 * paths set ispaySuccess and dismiss the dialog 500 ms later.
 */
package com.mivovex.android.module.courses.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mivovex.android.R;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.dialog.TipDialog;
import com.mivovex.android.module.mine.activity.VoucherListActivity;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.courses.CourseItem;
import com.mivovex.model.pay.PayData;
import com.mivovex.model.pay.PayInfo;
import com.mivovex.model.user.VoucherData;
import com.mivovex.utils.ext.StringUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProductBuyDialog extends Dialog implements View.OnClickListener, Handler.Callback {
    /**
     * Value of Message.what that PayRunnable posts and that handleMessage switches on.
     */
    private static final int MSG_PAY_RESULT = 0;
    private TextView mCheckBox, mTvPayMoney, mTvTitle, mTvTeacher, mTvPrice, mTvVipPrice;
    private TextView mTvPay;

    private SimpleDraweeView mDraweeView;
    private RadioGroup mRadioGroup;
    private ImageView mImgClose;
    private Activity mContext;
    private MyBroadCastReciver mReciver;
    /**
     * Runs PayRunnable off the UI thread, because PayTask.pay blocks until the Alipay flow returns
     * its result string.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(2);
    /**
     * Set to true only on an Alipay "9000" status or a WeChat broadcast whose "isok" extra is
     * true, so the host can check it after the dialog closes.
     */
    public boolean ispaySuccess = false;

    public ProductBuyDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mivovex.weixinpay");
        mReciver = new MyBroadCastReciver();
        // The receiver is registered on the dialog's context in the constructor, so WeChat results
        // reach this instance whether or not it is showing.
        getContext().registerReceiver(mReciver, intentFilter);
        mWXApi = WXAPIFactory.createWXAPI(mContext, null);
        mWXApi.registerApp("WX_APP_ID_PLACEHOLDER");

        // The window is stretched to full width, sized to its content and pinned to the bottom, so
        // the dialog sits as a sheet along the lower screen edge.
        setContentView(R.layout.dialog_pay_product);
        Window dialogWindow = ProductBuyDialog.this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        mCheckBox = (TextView) findViewById(R.id.cb_voucher);
        mTvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        mTvPay = (TextView) findViewById(R.id.tv_pay);
        mImgClose = (ImageView) findViewById(R.id.img_close);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_paymethod);
        mTvTitle = (TextView) findViewById(R.id.tv_name);
        mTvTeacher = (TextView) findViewById(R.id.tv_teacher);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvVipPrice = (TextView) findViewById(R.id.tv_vipprice);
        mDraweeView = (SimpleDraweeView) findViewById(R.id.img_good);
        mRbJ = (RadioButton) findViewById(R.id.rb_jian);
        mRbAlipay = (RadioButton) findViewById(R.id.rb_alipay);
        mRbWechat = (RadioButton) findViewById(R.id.rb_wxpay);
        // Created here, so handleMessage runs on the thread that built the dialog and can update
        // views and dismiss.
        dataHandler = new Handler(this);
        setListener();
    }

    /**
     * Receives the chosen method when tv_pay is tapped. It must be set before then, or onClick
     * throws a NullPointerException.
     */
    PayClick mPayclick;
    DecimalFormat format = new DecimalFormat("#0.00");
    /**
     * Course id kept by bindProductData and passed to VoucherListActivity, so the voucher list
     * opens for this course.
     */
    String cid;

    public PayClick getmPayclick() {
        return mPayclick;
    }

    public void setmPayclick(PayClick mPayclick) {
        this.mPayclick = mPayclick;
    }

    public interface PayClick {
        void payInfo(String type);
    }

    public ProductBuyDialog(Activity context) {
        this(context, R.style.ProductBuyDialogStyle);
    }

    /**
     * Fills the product card. For a VIP user (getVip() == 1) the regular price is struck through,
     * so the VIP price shown next to it reads as the one that applies.
     */
    public void bindProductData(CourseItem bean) {
        cid = bean.getId();

        FrescoUtils.showThumb(bean.getImage(), mDraweeView);
        mTvTitle.setText(bean.getName());
        mTvPrice.setText(StringUtils.convertPriceSame(bean.getPrice() + "", "¥"));
        if (UserOperation.getInstance().getVip() == 1) {
            mTvPrice.getPaint().setAntiAlias(true);//抗锯齿
            mTvPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG |
                    Paint.STRIKE_THRU_TEXT_FLAG);
        }
        mTvVipPrice.setText(StringUtils.convertPriceSame(bean.getVipPrice() + "", "¥"));


    }

    RadioButton mRbJ, mRbAlipay, mRbWechat;

    /**
     * Writes "¥ " plus the amount with two decimals and always preselects the account option. The
     * bit-pattern test holds only for +0.0 and values with the sign bit set. So 0.0 shows "¥ 0.00"
     * and disables Alipay and WeChat, while 12.5 has a large positive bit pattern, shows "¥ 12.50"
     * and enables both.
     */
    public void setMoney(double money) {
        StringBuffer sbTitle = new StringBuffer();
        sbTitle.append("¥ ");
        if (Double.doubleToLongBits(money) <= 0.00001) {
            money = 0;
        }
        sbTitle.append(format.format(money));
        mTvPayMoney.setText(sbTitle.toString());
        if (Double.doubleToLongBits(money) <= 0.00001) {
            mRbJ.setChecked(true);

            mRbAlipay.setEnabled(false);
            mRbWechat.setEnabled(false);
        } else {
            mRbJ.setChecked(true);
            mRbAlipay.setEnabled(true);
            mRbWechat.setEnabled(true);
        }
    }

    private void setListener() {
        mImgClose.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
        mCheckBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The voucher row opens the voucher list with mode 1 and this course's id. The pay button
        // maps the checked radio button to a method string; if no button is checked, nothing is
        // sent.
        switch (v.getId()) {
            case R.id.cb_voucher:
                VoucherListActivity.startMe(mContext, 1, cid);
                break;
            case R.id.img_close:
                this.dismiss();
                break;
            case R.id.tv_pay:
                switch (mRadioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_alipay:
                        mPayclick.payInfo("alipay");
                        break;
                    case R.id.rb_wxpay:
                        mPayclick.payInfo("wx");
                        break;
                    case R.id.rb_jian:
                        mPayclick.payInfo("account");
                        break;
                }
                break;
        }
    }

    /**
     * Null clears the voucher state: the row is deselected and shows the selection prompt.
     * Otherwise the row is selected and shows the voucher's worth followed by "元优惠券".
     */
    public void setVoucherInfo(VoucherData.VoucherItem voucherInfo) {
        if (voucherInfo != null) {
            mCheckBox.setSelected(true);
            mCheckBox.setText(voucherInfo.getWorth() + "元优惠券");
        } else {
            mCheckBox.setSelected(false);
            mCheckBox.setText("请选择优惠券");
        }
    }

    /**
     * Hands the server's order string to PayRunnable on the pool; bean.getData() must not be null.
     */
    public void setAlipay(PayData bean) {
        mExecutorService.execute(new ProductBuyDialog.PayRunnable(bean.getData().getOrderStr()));
    }

    /**
     * Copies the server's prepay fields into a PayReq one to one and registers the appId from that
     * data before sending. The outcome comes back through MyBroadCastReciver, not as a return
     * value. Without the WeChat app installed, only a toast is shown.
     */
    public void setWechatPay(PayData infoDataBean) {
        if (mWXApi.isWXAppInstalled()) {
            PayInfo bean = infoDataBean.getData();
            PayReq request = new PayReq();
            request.appId = bean.getAppid();
            request.partnerId = bean.getPartnerid();
            request.prepayId = bean.getPrepayid();
            request.packageValue = bean.getPackageValue();
            request.nonceStr = bean.getNoncestr();
            request.timeStamp = bean.getTimestamp();
            request.sign = bean.getSign();
            mWXApi.registerApp(request.appId);
            mWXApi.sendReq(request);
        } else {
            ToastUtils.show(getContext(), "尚未安装微信客户端");
        }
    }

    IWXAPI mWXApi;

    /**
     * Runs on dataHandler's thread with the raw Alipay result string. Status "9000" marks success
     * and dismisses after 500 ms, and "6001" does nothing. "8000" shows a toast that confirmation
     * is pending, and any other status opens a failure tip. Always returns true, so the message
     * counts as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PAY_RESULT:
                PayResult payResult = new PayResult((String) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ispaySuccess = true;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 500);
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    if (TextUtils.equals(resultStatus, "6001")) {
                        // 用户取消支付
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 支付结果确认中
                        ToastUtils.show(mContext, "支付结果确认中!");
                    } else {
                        // 其他值就可以判定为支付失败，
                        showSingleSuccessDialog("支付失败");
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Shows a TipDialog with no title, dark bold text at size 16 and a single button that closes
     * only the tip; the purchase dialog stays open behind it.
     */
    private void showSingleSuccessDialog(String content) {
        final TipDialog dialog = new TipDialog(getContext());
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
            }
        });
        dialog.show();
    }

    /**
     * Carries one order string to the Alipay SDK on a pool thread and posts the result back as
     * MSG_PAY_RESULT.
     */
    class PayRunnable implements Runnable {
        private String payInfo = "";

        public PayRunnable(String info) {
            payInfo = info;
        }

        @Override
        public void run() {
            PayTask alipay = new PayTask(mContext);
            // 调用支付接口
            String result = alipay.pay(payInfo, true);
            Message msg = new Message();
            msg.what = MSG_PAY_RESULT;
            msg.obj = result;
            // The result is dropped while the activity is finishing, so no tip dialog or dismiss
            // is attempted for a screen that is closing.
            if (!mContext.isFinishing()) {
                dataHandler.sendMessage(msg);
            }
        }
    }

    private Handler dataHandler;

    /**
     * Acts only when the "isok" extra is true. A null intent, a missing extra or false is ignored,
     * and the dialog stays open.
     */
    class MyBroadCastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                boolean isOk = intent.getBooleanExtra("isok", false);
                if (isOk) {
                    ispaySuccess = true;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 500);
                }
            }
        }
    }
}
