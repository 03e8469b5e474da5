/*
 * Base activity for the MVP screens. It registers itself in ActivityManager and registers a
 * connectivity receiver in onCreate, and onDestroy undoes both after letting the presenter tear
 * down. setContent builds the layered page and drives the subclass hooks. The IBaseView callbacks
 * switch those layers on and off and show a loading dialog that is created on first use.
 * Permission requests end in the passPermission or failPermission hook, called once for each
 * permission.
 */
package com.mivovex.android.basic_mvp;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.app_manager.ActivityManager;
import com.mivovex.android.app_manager.PermissionManager;
import com.mivovex.android.utils.Utils;
import com.mivovex.utils.NetworkUtils;
import com.mivovex.utils.ext.AppTools;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.StringUtils;
import com.mivovex.utils.ext.ToastUtils;

/**
 * 页面基类: 子类布局放进 activity_basic 的内容区, 外面是标题栏、加载中、网络错误图层。
 * setContent 之后依次调用 getPresenter、getDataFromIntent、initView、bindData、setListener。
 */
public abstract class BasicActivity extends AppCompatActivity implements IBaseView, View.OnClickListener
{

    private FrameLayout mContentLayout;                   //内容布局
    private ProgressBar mPageLoadingView;                 //页面加载进度
    protected TextView mReloadTxt;                        //重新加载文字
    /**
     * The message inside the full error layer, rewritten by showEmpty and showErrorTextOnly.
     */
    protected TextView txt_network_error;
    private LinearLayout mErrorLayout;                    //包含重新加载view及隐藏逻辑
    private RelativeLayout mPartErrorView;                //顶部网络提示
    /**
     * Container inside the error layer. It is hidden when showEmpty or showErrorTextOnly gets a
     * message that StringUtils.isEmpty does not treat as empty.
     */
    private LinearLayout mLyBottom;
    private View mTitleBar;                               //标题栏, setTitle 后显示
    private TextView mTitleTv;
    private TextView mTopRightTv;
    private ImageView mTopRightIv;

    //dialog
    private Dialog mLoadingDialog;

    //网络状态变化广播
    private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast can arrive before setContent has assigned the views, which is why the
            // top-tip methods this reaches tolerate a null view.
            networkChange(NetworkUtils.isNetworkConnected(context));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each registration here is paired with removeActivity and unregisterReceiver in
        // onDestroy.
        ActivityManager.getInstance().addActivity(this);
        // CONNECTIVITY_ACTION is a sticky broadcast, so the current state is also delivered soon
        // after registering.
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 设置页面布局
     */
    public void setContent(int layoutResID) {
        // 借一个 FrameLayout 作 parent, 保留布局根节点的宽高
        setContent(getLayoutInflater().inflate(layoutResID, new FrameLayout(this), false));
    }

    /**
     * 设置页面布局, 然后初始化页面
     */
    public void setContent(View view) {
        // The shell is inflated without a parent because it becomes the whole content view below.
        View parentView = View.inflate(this, R.layout.activity_basic, null);

        mContentLayout = (FrameLayout) parentView.findViewById(R.id.layout_content);
        mPartErrorView = (RelativeLayout) parentView.findViewById(R.id.img_par_network_error);
        mErrorLayout = (LinearLayout) parentView.findViewById(R.id.layout_error);
        mPageLoadingView = (ProgressBar) parentView.findViewById(R.id.img_page_loading);
        mReloadTxt = (TextView) parentView.findViewById(R.id.txt_reload);
        txt_network_error = (TextView) parentView.findViewById(R.id.txt_network_error);
        mLyBottom = (LinearLayout) parentView.findViewById(R.id.ly_error);
        // This reload listener only clears the error layers and calls the subclass hook.
        // showErrorTextOnly later replaces it with one that also shows the page spinner.
        mReloadTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoadErrorView();
                reloadDataIfNetworkError();
            }
        });

        // The title bar stays as the layout defines it until setTitle shows it.
        mTitleBar = parentView.findViewById(R.id.layout_title_bar);
        mTitleTv = (TextView) mTitleBar.findViewById(R.id.title);
        mTopRightTv = (TextView) mTitleBar.findViewById(R.id.tv_topright);
        mTopRightIv = (ImageView) mTitleBar.findViewById(R.id.img_topright);
        mTitleBar.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 内容在图层之前, 页面布局里与图层同 id 的 view 会先被 findViewById 找到
        mContentLayout.addView(view);
        setContentView(parentView);

        // presenter 要在 initView 之前创建, 子类在 getDataFromIntent、initView 中就会用到
        getPresenter();
        // Runs after getPresenter and before initView, so the intent extras are already read when
        // the views are set up.
        getDataFromIntent(getIntent());
        initView();
        bindData();
        setListener();
    }

    public FrameLayout getContentLayout() {
        return mContentLayout;
    }

    /**
     * 设置标题并显示标题栏
     */
    @Override
    public void setTitle(CharSequence title) {
        // Must run after setContent, because mTitleBar and mTitleTv are assigned there. Earlier
        // calls throw NullPointerException.
        super.setTitle(title);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleTv.setText(title);
    }

    /** 标题栏右边的文字按钮, 默认隐藏 */
    public TextView getTopRightTv() {
        return mTopRightTv;
    }

    /** 标题栏右边的图片按钮, 默认隐藏 */
    public ImageView getTopRightIv() {
        return mTopRightIv;
    }

    /**
     * Does nothing by default. setContent calls it once with getIntent().
     */
    public void getDataFromIntent(Intent intent) {

    }

    /**
     * 网络错误的时候,点击重新加载
     */
    public void reloadDataIfNetworkError() {

    }

    /**
     * 网络状态变化: 断网时显示顶部提示
     */
    public void networkChange(boolean isConnected) {
        if (isConnected) {
            hideTopTipView();
        } else {
            showTopTipView();
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKey() {
        Utils.hideKeyBoard(this, getWindow());
    }

    /**
     * 子类调用 super.onClick 时处理标题栏返回
     */
    @Override
    public void onClick(View view) {
        // The back button already has its own listener from setContent, so this matters only for
        // views a subclass points at this activity.
        if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the receiver is unregistered and before
        // super.onDestroy. unregisterReceiver throws if the receiver is not registered, which
        // onCreate prevents.
        if (getPresenter() != null) getPresenter().onDestroy();
        unregisterReceiver(mNetworkReceiver);
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void showPageLoadingView() {
        // Clears the error layers first, so the spinner takes the place of any error state.
        hideLoadErrorView();
        // Only switches INVISIBLE to VISIBLE, so a spinner set to GONE elsewhere stays GONE.
        if (mPageLoadingView != null && View.INVISIBLE == mPageLoadingView.getVisibility())
            mPageLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePageLoadingView() {
        if (mPageLoadingView != null && mPageLoadingView.getVisibility() == View.VISIBLE) {
            mPageLoadingView.setVisibility(View.INVISIBLE);
        }
    }

    public void hideLoadErrorView() {
        if (mErrorLayout != null) {
            mErrorLayout.setVisibility(View.GONE);
        }
        if (mPartErrorView != null) {
            mPartErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadError() {
        // Every kind of load failure ends in the full error layer.
        onNetworkError();
    }

    @Override
    public void onServerError(int statusCode, String responseString) {
        // The status code and response text are not used.
        onNetworkError();
    }

    @Override
    public void onNetworkError() {
        if (mErrorLayout != null) {
            // Before setContent the layer is null and nothing is shown.
            mErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetworkWithDataError() {
        // Only the top tip is shown, and the current content stays visible under it.
        if (mPartErrorView != null) mPartErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingDialog() {
        // Built on first use and reused afterwards.
        if (mLoadingDialog == null)
            mLoadingDialog = createProgressDialog();
        // The progress bar inside the dialog is made visible each time, because hideLoadingDialog
        // sets it INVISIBLE.
        ProgressBar imageView = (ProgressBar) mLoadingDialog.findViewById(R.id.load);
        imageView.setVisibility(View.VISIBLE);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Does nothing when no dialog exists yet or it is not showing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            ProgressBar imageView = (ProgressBar) mLoadingDialog.findViewById(R.id.load);
            imageView.setVisibility(View.INVISIBLE);
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void close() {
        finish();
    }

    public Dialog createProgressDialog() {
        // Also assigns the field, so calling this directly replaces any earlier dialog.
        mLoadingDialog = new Dialog(this, R.style.ProgressDialogStyle);
        mLoadingDialog.setContentView(R.layout.dialog_myprogress);
        // Touches outside the dialog do not dismiss it.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = mLoadingDialog.getWindow().getAttributes();
        // A dim amount of 0 leaves the page behind the dialog at full brightness.
        lp.dimAmount = 0f;
        mLoadingDialog.getWindow().setAttributes(lp);
        return mLoadingDialog;
    }

    @Override
    public void hasContentWhenNetWorkError(boolean isContent) {
        // The full error layer appears only when no content is on screen. With content, nothing
        // changes here.
        if (!isContent) {
            onNetworkError();
        }
    }

    @Override
    public void hideTopTipView() {
        if (null != mPartErrorView)
            mPartErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showTopTipView() {
        if (null != mPartErrorView)
            mPartErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty(String msg) {
        // Reuses the error layer as an empty state: transparent, not clickable, with no reload
        // button, and the message shown without icons. It needs setContent to have run, because
        // the layer fields are used without null checks.
        onNetworkError();
        mErrorLayout.setBackgroundColor(Color.TRANSPARENT);
        mErrorLayout.setClickable(false);
        mReloadTxt.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(msg)) mLyBottom.setVisibility(View.GONE);
        txt_network_error.setText(msg);
        // Removes any icons around the message, so only text remains.
        txt_network_error.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void showErrorTextOnly(String msg) {
        onNetworkError();
        mErrorLayout.setBackgroundColor(Color.TRANSPARENT);
        mErrorLayout.setClickable(false);
        // Unlike showEmpty, the reload button stays visible.
        mReloadTxt.setVisibility(View.VISIBLE);
        txt_network_error.setText(msg);
        if (!StringUtils.isEmpty(msg)) mLyBottom.setVisibility(View.GONE);
        txt_network_error.setCompoundDrawables(null, null, null, null);
        // Replaces the listener set in setContent. The new one also shows the page spinner and
        // stays in place for later errors.
        mReloadTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoadErrorView();
                showPageLoadingView();
                reloadDataIfNetworkError();
            }
        });
    }

    //  权限相关

    private static final int REQUEST_CODE = 100;

    /**
     * 获取权限, 已有时直接 passPermission
     */
    public void requestNeedPermissions(String permissions) {
        // When AppTools.isMarshmallowOrHigher returns false, the permission counts as granted and
        // passPermission runs at once.
        if (!AppTools.isMarshmallowOrHigher()) {
            passPermission(permissions);
            return;
        }
        // An empty name returns without calling either hook.
        if (TextUtils.isEmpty(permissions)) {
            return;
        }
        if (PermissionManager.getInstance().lacksPermissions(permissions)) {
            // The answer arrives in onRequestPermissionsResult under REQUEST_CODE.
            ActivityCompat.requestPermissions(this, new String[]{permissions}, REQUEST_CODE);
            return;
        }
        // Already granted, so the hook runs at once and no dialog appears.
        passPermission(permissions);
    }

    public void requestNeedPermissions(String[] permissions) {
        if (!AppTools.isMarshmallowOrHigher()) {
            // Every permission passes one by one, in array order.
            for (String per : permissions) {
                passPermission(per);
            }
            return;
        }
        // An empty array returns with no hook called.
        if (ListUtils.isEmpty(permissions)) {
            return;
        }
        // If even one permission is missing, the whole array is requested, so permissions already
        // granted also come back through the result callback.
        if (PermissionManager.getInstance().lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        } else {
            for (String per : permissions) {
                passPermission(per);
            }
        }
    }

    /**
     * 如果权限被批准,做什么事
     */
    public void passPermission(String permission) {

    }

    /**
     * 如果权限被拒绝,做什么事
     */
    public void failPermission(String permission) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for REQUEST_CODE reach the hooks.
        if (requestCode == REQUEST_CODE) {
            // Results are handled one permission at a time in request order. A denial calls
            // failPermission and then shows the toast. A cancelled request delivers empty arrays,
            // so neither hook runs.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    passPermission(permissions[i]);
                } else {
                    failPermission(permissions[i]);
                    PermissionManager.getInstance().toastTip(this, permissions[i]);
                }
            }
        }
    }

    /**
     * 设置监听
     */
    public abstract void setListener();

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 绑定数据
     */
    public abstract void bindData();

    /**
     * 获取presenter, 子类在这里创建并缓存
     */
    public abstract BasePresenter getPresenter();
}
