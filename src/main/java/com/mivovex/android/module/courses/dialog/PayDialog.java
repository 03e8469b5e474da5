/*
 * Shows a bottom sheet for choosing between Alipay and WeChat Pay, then carries out the chosen
 * payment. Tapping pay only reports the chosen type through PayClick; the payment data comes back
 * through setAlipay or setWechatPay. Alipay runs on a worker thread, and its result is posted to
 * dataHandler and read in handleMessage. A WeChat result arrives instead as a broadcast caught by
 * MyBroadCastReciver. Both success paths set ispaySuccess and close the dialog half a second
 * later.
 */
package com.mivovex.android.module.courses.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mivovex.android.R;
import com.mivovex.android.dialog.TipDialog;
import com.mivovex.model.pay.PayData;
import com.mivovex.model.pay.PayInfo;
import com.mivovex.utils.ext.ToastUtils;

import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PayDialog extends Dialog implements View.OnClickListener, Handler.Callback {
    private static final int MSG_PAY_RESULT = 0;
    /**
     * Two worker threads let Alipay's blocking PayTask.pay call run off the main thread.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(2);
    private ImageView mImgClose;
    private TextView mTvPayMoney;
    private TextView mTvPay;
    private RadioGroup mRadioGroup;
    private Handler dataHandler;
    PayClick mPayclick;
    /**
     * This class only ever sets the flag to true, from either success path, so once a payment
     * succeeds it stays true.
     */
    public boolean ispaySuccess = false;
    private Activity mContext;
    private MyBroadCastReciver mReciver;

    public PayDialog.PayClick getmPayclick() {
        return mPayclick;
    }

    public void setmPayclick(PayDialog.PayClick mPayclick) {
        this.mPayclick = mPayclick;
    }


    IWXAPI mWXApi;
    DecimalFormat format = new DecimalFormat("#0.00");

    public PayDialog(Activity context) {
        this(context, R.style.ProductBuyDialogStyle);
    }


    public PayDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mivovex.weixinpay");
        mReciver = new MyBroadCastReciver();
        // The receiver listens for the "com.mivovex.weixinpay" action, which is how a WeChat Pay
        // outcome reaches this dialog.
        getContext().registerReceiver(mReciver, filter);

        mWXApi = WXAPIFactory.createWXAPI(mContext, null);
        mWXApi.registerApp("YOUR_WEIXIN_APP_ID");

        setContentView(R.layout.dialog_pay);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        mTvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        mTvPay = (TextView) findViewById(R.id.tv_pay);
        mImgClose = (ImageView) findViewById(R.id.img_close);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_paymethod);
        // The handler is created on the thread running the constructor and uses this dialog as its
        // callback, so messages from PayRunnable are handled in handleMessage on that thread.
        dataHandler = new Handler(this);

        setListener();
    }

    /**
     * 填充数据
     *
     * @param money
     */
    public void setMoney(String money) {
        // The amount string is parsed and reformatted to two decimals, so "12.5" shows as "¥
        // 12.50" and "0" as "¥ 0.00". A non-numeric string makes parseDouble throw
        // NumberFormatException.
        mTvPayMoney.setText("¥ " + format.format(Double.parseDouble(money)));
    }

    private void setListener() {
        mImgClose.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                cancel();
                break;
            case R.id.tv_pay:
                // If neither radio button is checked, the id is -1 and nothing is reported.
                switch (mRadioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_alipay:
                        //支付宝
                        mPayclick.payInfo( "alipay");
                        break;
                    case R.id.rb_wxpay:
                        //微信
                        mPayclick.payInfo( "wx");
                        break;
                }
                break;
        }

    }

    public void setAlipay(PayData bean) {
        // The order string from the response goes to a PayRunnable, which runs on the pool.
        mExecutorService.execute(new PayRunnable(bean.getData().getOrderStr()));
    }

    public void setWechatPay(PayData infoDataBean) {
        if (mWXApi.isWXAppInstalled()) {
            PayInfo bean = infoDataBean.getData();
            PayReq request = new PayReq();
            // Every PayReq field is copied from the PayInfo. Before sending, the app is registered
            // again with the appId from that data.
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
            // If the WeChat client is not installed, no request is sent and only a toast appears.
            ToastUtils.show(getContext(), "尚未安装微信客户端");
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PAY_RESULT:
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                PayResult payResult = new PayResult((String) msg.obj);

                // The return value of getResult is not used; only the status string decides the
                // outcome below.
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    //更新数据
                    ispaySuccess = true;
                    // new Handler() binds to the looper of the thread running handleMessage, and
                    // the dialog closes 500 ms after success is seen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 500);
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "6001")) {
                        // 用户中途取消，不提示
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.show(mContext, "支付结果确认中!");
                    } else {
                        // 其他值判断为支付失败
                        showSingleSuccessDialog("支付失败");
                    }
                }
                break;
            default:
                break;
        }
        // Returning true tells Handler that the message is fully handled.
        return true;
    }

    /**
     * 显示单按钮提示对话框
     */
    private void showSingleSuccessDialog(String content) {

        // Builds a one-button TipDialog with the given text; its button only dismisses it.
        final TipDialog dialog = new TipDialog(getContext());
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
            }
        });
        dialog.show();

    }


    class PayRunnable implements Runnable {

        private String payInfo = "";

        public PayRunnable(String info) {
            this.payInfo = info;
        }

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(mContext);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(payInfo, true);
            // The isFinishing check keeps a result from being posted while the activity is
            // closing; in that case the result is dropped.
            Message msg = new Message();
            msg.what = MSG_PAY_RESULT;
            msg.obj = result;
            if (!mContext.isFinishing())
                dataHandler.sendMessage(msg);
        }

    }

    class MyBroadCastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing "isok" extra counts as false, so only an explicit true is treated as
                // success, and any other broadcast does nothing here.
                boolean isOk = intent.getBooleanExtra("isok", false);
                if (isOk) {
                    ispaySuccess = true;
                    // This mirrors the Alipay success handling: the flag is set and the dialog is
                    // dismissed 500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 500);
                }
            }
            return;

        }
    }

    public interface PayClick {
        public void payInfo(String payType);
    }
}
