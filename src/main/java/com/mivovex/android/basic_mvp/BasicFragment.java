/*
 * Base fragment that inflates a shared frame, puts the subclass's initView result into its content
 * area, and manages overlays over it. The overlays are a page progress bar, a full error layout
 * with reload text, a partial error view and a loading dialog built on first use. After the
 * activity is created it obtains the presenter, reads the host activity's intent, then calls
 * bindData and setListener. onDestroy forwards to the presenter's onDestroy. Runtime permission
 * requests go through PermissionManager, and each permission is reported to passPermission or
 * failPermission. setUserVisibleHint tracks visibility and calls onVisible or onInvisible.
 */
package com.mivovex.android.basic_mvp;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.app_manager.PermissionManager;
import com.mivovex.utils.ext.AppTools;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.StringUtils;
import com.mivovex.utils.ext.ToastUtils;

public abstract class BasicFragment extends Fragment implements IBaseView, View.OnClickListener
{


    private FrameLayout mContentLayout;                   //内容布局
    private ProgressBar mPageLoadingView;                 //页面加载进度
    protected TextView mReloadTxt;                        //重新加载文字
    protected TextView txt_network_error;
    private LinearLayout mErrorLayout;                    //包含重新加载view及隐藏逻辑
    private RelativeLayout mPartErrorView;                //部分错误布局，加载中图层下部
    /**
     * Holds the last value given to setUserVisibleHint.
     */
    protected boolean mIsVisible;     // 标记该Fragment是否可见
    private LinearLayout mLyBottom;


    //网络状态变化广播过滤
    private IntentFilter intentFilter;
    //dialog
    private Dialog mLoadingDialog;


    public FrameLayout getContentLayout() {
        return mContentLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skipped when onCreateView produced no view. The order lets bindData use the presenter
        // and intent data, and setListener runs after the data is bound.
        if (getView() != null) {
            // The presenter's constructor already runs its onCreate; this only creates it.
            getPresenter();
            // getActivity() is attached at this point, so the host activity's intent is read
            // directly.
            getIntentData(getActivity().getIntent());
            bindData();
            setListener();

            intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
    }


    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = View.inflate(getActivity(), R.layout.activity_basic, null);

        //初始化内容布局
        mContentLayout = (FrameLayout) parentView.findViewById(R.id.layout_content);
        // initView runs once per view creation; its view must have no parent, or addView throws
        // IllegalStateException.
        mContentLayout.addView(initView());

        //初始化部分错误布局
        mPartErrorView = (RelativeLayout) parentView.findViewById(R.id.img_par_network_error);

        //初始化加载图层

        mErrorLayout = (LinearLayout) parentView.findViewById(R.id.layout_error);
        // The cast requires the error layout's parent in the inflated layout to be a FrameLayout.
        // Zeroing the top margin pins the layout to the top before it is first laid out.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mErrorLayout.getLayoutParams();
        layoutParams.topMargin = 0;

        mPageLoadingView = (ProgressBar) parentView.findViewById(R.id.img_page_loading);
        mReloadTxt = (TextView) parentView.findViewById(R.id.txt_reload);

        txt_network_error = (TextView) parentView.findViewById(R.id.txt_network_error);
        mLyBottom = (LinearLayout) parentView.findViewById(R.id.ly_error);
        // This default reload hides the error views and calls reloadDataIfNetworkError.
        // showErrorTextOnly later replaces it.
        mReloadTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoadErrorView();
                reloadDataIfNetworkError();
            }
        });


        return parentView;
    }

    /**
     * 重新加载数据
     */
    public void reloadData() {
        // When the fragment is detached nothing happens, because the error views and the host may
        // be gone.
        if (isAdded()) {
            hideLoadErrorView();
            reloadDataIfNetworkError();
        }
    }


    /**
     * 网络错误的时候,点击重新加载
     */
    public void reloadDataIfNetworkError() {

    }


    public void getIntentData(Intent intent) {

    }


    @Override
    public void onClick(View view) {

    }


    /**
     * 加载更多控件
     */
    @Override
    public void showPageLoadingView() {
        hideLoadErrorView();
        // Only INVISIBLE is switched to VISIBLE, so a loader left GONE stays hidden.
        if (mPageLoadingView != null && View.INVISIBLE == mPageLoadingView.getVisibility())
            mPageLoadingView.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏控件
     */
    @Override
    public void hidePageLoadingView() {
        // Set to INVISIBLE rather than GONE, which is the only state showPageLoadingView will show
        // again.
        if (mPageLoadingView != null && mPageLoadingView.getVisibility() == View.VISIBLE) {
            mPageLoadingView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The presenter's onDestroy runs before the fragment's own super.onDestroy.
        if (getPresenter() != null) getPresenter().onDestroy();

        super.onDestroy();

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
        // No separate layout exists for this; it shows the same full error layout as
        // onNetworkError.
        onNetworkError();
    }

    @Override
    public void onServerError(int statusCode, String responseString) {
        // Status code and response text are not shown; this falls back to the full error layout.
        onNetworkError();
    }

    @Override
    public void onNetworkError() {

        // The null check covers calls made before onCreateView has found the layout.
        if (mErrorLayout != null) {
            mErrorLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onNetworkWithDataError() {
        if (mPartErrorView != null) mPartErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingDialog() {
        // Built once and reused; createProgressDialog also assigns mLoadingDialog itself.
        if (mLoadingDialog == null)
            mLoadingDialog = createProgressDialog();

        // hideLoadingDialog hid this progress bar, so it is made visible again before each show.
        ProgressBar imageView = (ProgressBar) mLoadingDialog.findViewById(R.id.load);
        imageView.setVisibility(View.VISIBLE);

        mLoadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {


        // Does nothing if the dialog was never built or is not showing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            ProgressBar imageView = (ProgressBar) mLoadingDialog.findViewById(R.id.load);
            imageView.setVisibility(View.INVISIBLE);
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void close() {

    }


    /**
     * 设置监听
     */
    public abstract void setListener();

    /**
     * 初始化view
     *
     * @return
     */
    public abstract View initView();


    /**
     * 绑定数据
     */
    public abstract void bindData();

    /**
     * 获取presenter
     *
     * @return
     */
    public abstract BasePresenter getPresenter();


    public Dialog createProgressDialog() {
        // Calling this directly replaces the cached dialog. dimAmount 0 leaves the screen behind
        // undimmed, and outside touches do not cancel the dialog.
        mLoadingDialog = new Dialog(getActivity(), R.style.ProgressDialogStyle);
        mLoadingDialog.setContentView(R.layout.dialog_myprogress);
        mLoadingDialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = mLoadingDialog.getWindow().getAttributes();
        lp.dimAmount = 0f;
        mLoadingDialog.getWindow().setAttributes(lp);

        return mLoadingDialog;
    }


    @Override
    public void hasContentWhenNetWorkError(boolean isContent) {
        // Only an empty screen (isContent false) gets the full error layout; with content shown,
        // nothing changes.
        if (!isContent) {
            onNetworkError();
        }
    }


    @Override
    public void hideTopTipView() {
        // Same view that onNetworkWithDataError shows.
        if (null != mPartErrorView)
            mPartErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showTopTipView() {
        if (null != mPartErrorView)
            mPartErrorView.setVisibility(View.VISIBLE);
    }

    //  权限相关

    private static final int REQUEST_CODE = 100;

    /**
     * 获取权限
     *
     * @param permissions
     */
    public void requestNeedPermissions(String permissions) {
        // Below Android 6.0 there are no runtime requests, so the permission is passed at once,
        // before the empty check, even when the string is empty.
        if (!AppTools.isMarshmallowOrHigher()) {
            passPermission(permissions);
            return;
        }

        if (TextUtils.isEmpty(permissions)) {
            return;
        }

        PermissionManager mPermissionManager = PermissionManager.getInstance();
        if (mPermissionManager.lacksPermissions(permissions)) {
            // The result arrives in onRequestPermissionsResult under REQUEST_CODE.
            this.requestPermissions(new String[]{permissions}, REQUEST_CODE);
            return;
        }

        passPermission(permissions);
    }

    /**
     * 获取权限
     *
     * @param permissions
     */
    public void requestNeedPermissions(String[] permissions) {
        int length;
        if (!AppTools.isMarshmallowOrHigher()) {
            //api低于6.0 回调所有methods
            length = permissions.length;
            for (int i = 0; i < length; ++i) {
                String per = permissions[i];
                passPermission(per);
            }
            return;
        }

        if (ListUtils.isEmpty(permissions)) {
            return;
        }

        PermissionManager mPermissionManager = PermissionManager.getInstance();
        // If PermissionManager reports a lack, the whole array is requested together and each
        // result comes back one by one. Otherwise each permission passes at once.
        if (mPermissionManager.lacksPermissions(permissions)) {
            this.requestPermissions(permissions, REQUEST_CODE);
        } else {
            length = permissions.length;
            for (int i = 0; i < length; ++i) {
                String per = permissions[i];
                passPermission(per);
            }
        }

    }

    /**
     * 如果权限被批准,做什么事
     *
     * @param permission
     */
    public void passPermission(String permission) {

    }

    /**
     * 如果权限被拒绝,做什么事
     *
     * @param permission
     */
    public void failPermission(String permission) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes get only the super call.
        if (requestCode == REQUEST_CODE) {
            //逐个处理权限请求结果

            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];

                // grantResults is read with the same index as permissions, one result per
                // permission.
                int grantResult = grantResults[i];

                //权限被批准
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    passPermission(permission);
                } else {
                    failPermission(permission);
                    // A denial calls failPermission first and then shows PermissionManager's
                    // toast.
                    PermissionManager.getInstance().toastTip(getContext(), permission);
                }
            }
        }
    }

    @Override
    public void showEmpty(String msg) {

        // The error layout is reused as an empty state: made transparent and non-clickable, with
        // the reload text hidden. The fields are used without null checks, so calling this before
        // onCreateView throws NullPointerException.
        onNetworkError();

        mErrorLayout.setBackgroundColor(Color.TRANSPARENT);
        mErrorLayout.setClickable(false);
        mReloadTxt.setVisibility(View.GONE);
        // mLyBottom is hidden only for a non-empty msg; with an empty msg it keeps its current
        // visibility.
        if (!StringUtils.isEmpty(msg)) mLyBottom.setVisibility(View.GONE);
        txt_network_error.setText(msg);
        txt_network_error.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void showErrorTextOnly(String msg) {
        onNetworkError();

        mErrorLayout.setBackgroundColor(Color.TRANSPARENT);
        mErrorLayout.setClickable(false);
        // Unlike showEmpty, the reload text stays visible here.
        mReloadTxt.setVisibility(View.VISIBLE);
        txt_network_error.setText(msg);
        if (!StringUtils.isEmpty(msg)) mLyBottom.setVisibility(View.GONE);
        txt_network_error.setCompoundDrawables(null, null, null, null);

        // Each call installs a new listener in place of the one from onCreateView, and this one
        // also shows the page loader before reloadDataIfNetworkError.
        mReloadTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoadErrorView();
                showPageLoadingView();
                reloadDataIfNetworkError();
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onVisible runs only while attached, but onInvisible runs even when not added, so it may
        // come before the views exist.
        if (getUserVisibleHint()) {
            mIsVisible = true;
            if (isAdded()) {
                onVisible();
            }
        } else {
            mIsVisible = false;
            onInvisible();
        }
    }

    /**
     * 不可见
     */
    public void onInvisible() {

    }

    /**
     * 可见
     */
    public void onVisible() {

    }


    /**
     * 刷新数据
     */
    public void refreshData() {

    }


}
