/*
 * Hosts a pull-to-refresh X5 web page with a title bar. initView builds the views, configures the
 * web view and its clients, and sets up the title-bar buttons from the "naTypes" URL parameter;
 * bindData then reads the fragment arguments, adds version, user type and login session parameters
 * to the URL, and loads it. bindData and setListener use views that initView assigns, so they need
 * initView to have run first. A tab host can swap the page with setRefreshData and then
 * refreshData, which reloads only when the URL really changed.
 */
package com.mivovex.android.module.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.x5web.X5WebView;
import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicFragment;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.utils.JavaScriptInterface;
import com.mivovex.android.utils.Utils;
import com.mivovex.android.widget.PullToRefreshX5WebView;
import com.mivovex.ui.ShopObservableScrollView;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WebViewFragment extends BasicFragment implements ShopObservableScrollView.CanInterceptListener, PullToRefreshBase.OnRefreshListener, JavaScriptInterface.CallBack {
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String OPEN_FLAG = "open_flag";// 1 相当于不打开网页
    public static final String BACK = "show_back";
    private PopupWindow popupWindow;
    private X5WebView mWebView;
    private PullToRefreshX5WebView mRefreshView;
    private TextView mIvBack,mTvTitle;
    private ImageView mIvBtnMore,mIvTitleRight,mIvRefreshWeb;
    private String mStrUrl, mStrTitle;
    private boolean mChanged = false;
    private String openFlag = "0";
    private boolean isShowBack = false;
    private IOnBackListener mBackListener;
    private String mShareTitle;
    private String mShareContent;
    private String mShareUrl;
    private String mSharePicUrl;
    /**
     * Collects bare file names from three asset folders into one set, so a name present in more
     * than one folder is stored once.
     */
    private final Set<String> offlineResources = new HashSet<>();
    /**
     * Title-bar actions from the "naTypes" URL parameter, in URL order; the first one drives the
     * right-hand title button.
     */
    List<String> titleButtons = new ArrayList<>();

    public interface IOnBackListener {
        void onBack();
    }

    @Override
    public boolean isCanIntercept(int position) {
        // Lets the outer scroll view take the gesture only while the web content is scrolled to
        // its top.
        return mWebView.getScrollY() <= 0;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Starts the reload and ends the pull state at once, so the indicator does not wait for
        // the page to finish loading.
        mWebView.reload();
        mRefreshView.onPullDownRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void cacheJsData(String title, String content, String url, String picURL) {
        mShareTitle = title;
        mShareContent = content;
        mShareUrl = url;
        mSharePicUrl = picURL;
    }

    @Override
    public void cacheJumpH5Data(final String picUrl, final String url, String serviceCode, String serviceName) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(picUrl) && TextUtils.isEmpty(url)) {
                }
            }
        });
    }

    public void setBackListener(IOnBackListener backListener) {
        this.mBackListener = backListener;
    }

    public void setShowBack(boolean showBack) {
        isShowBack = showBack;
    }

    private void setTopBtn() {
        // Reads mStrUrl as it stands when initView calls this, which is before bindData adds its
        // own parameters. For example, "naTypes=search#IM" splits into ["search", "IM"]: the title
        // button gets the search icon and the more button is shown.
        Map<String, String> params = StringUtils.getUrlParams(mStrUrl);
        if (params.containsKey("naTypes")) {
            String[] split;
            if (params.get("naTypes").contains("#")) {
                split = params.get("naTypes").
                        split("#");
            } else {
                split = new String[]{params.get("naTypes")};
            }
            // The split array becomes a fixed-size list, so titleButtons can no longer be added to
            // or removed from after this.
            titleButtons = Arrays.asList(split);
        }
        if (!ListUtils.isEmpty(titleButtons)) {
            setTitlebtnIcon(titleButtons.get(0));
            if (titleButtons.size() > 1) {
                mIvBtnMore.setVisibility(View.VISIBLE);
            }
        }else{
            mIvRefreshWeb.setImageResource(R.drawable.refresh_white);
        }
    }

    private void performMenuClick(String menuType) {
        // Closes an open popup first, so the menu never stays on screen after an action runs.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (!ListUtils.isEmpty(titleButtons)) {
            switch (menuType) {
                case "share":
                    if (!TextUtils.isEmpty(mShareTitle)) {
                    }
                    break;
                default:
                    // Every type except "share", including "refresh" and any unknown type, reloads
                    // the page.
                    mWebView.reload();
                    break;
            }
        }
    }

    public void setTitlebtnIcon(String type) {
        // Unknown types and "refresh" leave the icon as it is, and null would throw in the switch.
        switch (type) {
            case "backToHome":
                mIvRefreshWeb.setImageResource(R.drawable.home_gray);
                break;
            case "search":
                mIvRefreshWeb.setImageResource(R.drawable.search_gray);
                break;
            case "IM":
                mIvRefreshWeb.setImageResource(R.drawable.message_gray);
                break;
            case "refresh":
                break;
        }
    }

    // 用于兼容网址有 ?没有参数的情况
    @Override
    public void bindData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mStrTitle = bundle.getString(TITLE);
            mStrUrl = bundle.getString(URL);
            // A missing OPEN_FLAG keeps the current value, which starts as "0", so the page loads.
            if (bundle.getString(OPEN_FLAG) != null) {
                openFlag = bundle.getString(OPEN_FLAG);
            }
            // This local shadows the isShowBack field. When arguments exist, the bundle flag
            // decides visibility after initView has already applied the field, and this branch
            // hides with INVISIBLE rather than GONE.
            boolean isShowBack = bundle.getBoolean(BACK, false);
            if (isShowBack) {
                mIvBack.setVisibility(View.VISIBLE);
            } else {
                mIvBack.setVisibility(View.INVISIBLE);
            }
        }
        if (null != mStrTitle) {
            mTvTitle.setText(mStrTitle);
        }
        if (!TextUtils.isEmpty(mStrUrl)) {
            // Picks the separator by whether a query seems to exist already: "page" becomes
            // "page?version=1.3&userType=…", while "page?a=1" becomes
            // "page?a=1&version=1.3&userType=…".
            if (mStrUrl.contains("&") || mStrUrl.contains("?")) {
                mStrUrl += "&version=1.3&userType=" + UserOperation.getInstance().getUserType();
            } else {
                mStrUrl += "?version=1.3&userType=" + UserOperation.getInstance().getUserType();
            }
            if (UserOperation.getInstance().isUserLogin()) {
                // Always joined with "&", because the step above has just made sure a query
                // exists.
                mStrUrl += "&sessionId=" + UserOperation.getInstance().getUserToken();
            }
            if (!"1".equals(openFlag)) {
                mWebView.loadUrl(mStrUrl);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // A listener set with setBackListener replaces the default activity back handling.
            case R.id.back:
                if (mBackListener != null) {
                    mBackListener.onBack();
                } else {
                    getActivity().onBackPressed();
                }
                break;

            // mIvTitleRight and mIvRefreshWeb are both looked up by R.id.refresh_web, so the click
            // registered on mIvTitleRight arrives here. It runs the first naTypes action, or a
            // plain reload when there are none.
            case R.id.refresh_web:
                if (!ListUtils.isEmpty(titleButtons)) {
                    performMenuClick(titleButtons.get(0));
                } else {
                    mWebView.reload();
                }
                break;
        }
    }

    @Override
    public void setListener() {
        mRefreshView.setOnRefreshListener(this);
        mIvTitleRight.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        // Forwards the web view's progress events to the fragment's page-loading view.
        mWebView.setListener(new X5WebView.IProgressbarListener() {
            @Override
            public void onShowProgressbar() {
                showPageLoadingView();
            }

            @Override
            public void onHideProgressbar() {
                hidePageLoadingView();
            }
        });
        mRefreshView.setOnRefreshListener(this);
        mIvBtnMore.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View initView() {
        View rootView = View.inflate(getContext(), R.layout.fragment_webview, null);
        mIvTitleRight = (ImageView) rootView.findViewById(R.id.refresh_web);
        mIvBack = (TextView) rootView.findViewById(R.id.back);
        mTvTitle = (TextView) rootView.findViewById(R.id.title);
        mRefreshView = (PullToRefreshX5WebView) rootView.findViewById(R.id.webview);
        mWebView = mRefreshView.getRefreshableView();

        // Found by the same id as mIvTitleRight above. setTopBtn runs right after this, because it
        // changes this icon and mIvBtnMore.
        mIvRefreshWeb = (ImageView) Utils.findViewById(rootView, R.id.refresh_web);
        mIvBtnMore = (ImageView) Utils.findViewById(rootView, R.id.btn_more);
        setTopBtn();

        // Page scripts reach the native bridge through the global object name "client".
        mWebView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "client");
        mWebView.setProgressbarVisible(false);
        final WebSettings settings = mWebView.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);

        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        settings.setDatabaseEnabled(true);

        // 8 * 1024 * 1024 = 8,388,608 bytes, so the app cache is capped at 8 MB.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        // The database and cache paths come from private application directories, so web storage
        // is kept apart from other apps.
        String dbdir = getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dbdir);
        String dir = getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(dir);
        //启用本地缓存
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Uses the value given through setShowBack before the view was built; bindData may
        // override it from the arguments.
        if (isShowBack) {
            mIvBack.setVisibility(View.VISIBLE);

        } else {
            mIvBack.setVisibility(View.GONE);
        }

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, final String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
                // Returning true for every URL stops the web view from navigating on its own. Dial
                // links open the phone dialer, and same-host pages are loaded explicitly in the
                // last branch.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("zhidianshenghuo://product/detail/productId")) {
                    StringUtils.getUrlParams(url);
                } else if (Uri.parse(url).getHost() != null && !Uri.parse(url).getHost().equals(Uri.parse(mStrUrl).getHost())) {
                    // 外站链接交给系统浏览器, 不在带 js 接口的页面里打开
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    // Also used when the URL has no host, because the host check above needs a
                    // non-null host before it can send a link outside.
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mWebView != null) {
                    mWebView.loadUrl("");
                }
                // After the error the fragment shows its network-error state;
                // reloadDataIfNetworkError later loads mStrUrl again.
                onNetworkError();
            }
        });
        // On API 11 to 13 the platform registers the "searchBoxJavaBridge_" object on its own, so
        // it is removed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The web view itself downloads nothing: the URL is handed to any app that can
                // view it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Pages with no title usually report their URL, so titles starting with "http"
                // fall back to the title from the arguments.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    mTvTitle.setText(title);
                } else {
                    mTvTitle.setText(mStrTitle);
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                if (mWebView != null) {
                    // Passes progress to the X5WebView, which turns it into the show and hide
                    // progress callbacks set in setListener.
                    mWebView.onProgressChanged(webView, progress);
                }
            }
        });
        fetchOfflineResources();
        return rootView;
    }

    private void fetchOfflineResources() {
        AssetManager am = getActivity().getAssets();
        try {
            // An IOException stops the scan, so folders after the failing one are not added.
            String[] res = am.list("off_line_res/css");
            if (null != res) {
                Collections.addAll(offlineResources, res);
            }
            res = am.list("off_line_res/js");
            if (null != res) {
                Collections.addAll(offlineResources, res);
            }
            res = am.list("off_line_res/font");
            if (null != res) {
                Collections.addAll(offlineResources, res);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Reloads the full URL, including the parameters that bindData added.
        mWebView.loadUrl(mStrUrl);
    }

    public void setRefreshData(String openFlag, String tabName, String tabUrl) {
        this.openFlag = openFlag;
        mStrTitle = tabName;
        // A null URL or an unchanged URL does not mark the fragment as changed, but mStrUrl is
        // still replaced below, even by null.
        if (tabUrl != null && !tabUrl.equals(mStrUrl)) {
            mChanged = true;
        }
        mStrUrl = tabUrl;
    }

    public void execJavascriptAction(String action) {
        if (mWebView != null) {
            // The "javascript:" prefix runs the action as script inside the current page instead
            // of navigating.
            mWebView.loadUrl("javascript:" + action);
        }
    }

    @Override
    public void refreshData() {
        // The flag is cleared even when openFlag is "1". A later refreshData with a different flag
        // therefore loads nothing until setRefreshData is given a new URL.
        if (mChanged) {
            if (!"1".equals(openFlag)) {
                mTvTitle.setText(mStrTitle);
                mWebView.loadUrl(mStrUrl);
            }
            mChanged = false;
        }
    }


    public String getOpenFlag() {
        return openFlag;
    }

    public String getTitle() {
        return mStrTitle;
    }

    public String getUrl() {
        return mStrUrl;
    }

}
