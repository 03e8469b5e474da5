/*
 * Shows a web page named by the intent's "url" extra in a pull-to-refresh X5 web view, with a
 * title bar, an error panel and a bottom bar for likes, sharing and a related article list.
 * initView reads the intent extras, appends a version parameter to the URL, configures the web
 * settings, registers the "client" JavaScript bridge and starts loading. setListener wires the
 * clicks, the back key and the web and chrome clients. bindData asks the presenter for the page's
 * like state, which comes back through setArticleState. mStrUrl is shared state: its "id" query
 * value drives the like calls, and its host decides which links stay inside the view.
 */
package com.mivovex.android.module.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.x5web.X5WebView;
import com.mivovex.android.R;
import com.mivovex.android.app_manager.ActivityManager;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.module.article.activity.ArticleListActivity;
import com.mivovex.android.module.common.presenter.Html5Presenter;
import com.mivovex.android.module.common.view.IArticleStateView;
import com.mivovex.android.share.PdcShareDialog;
import com.mivovex.android.utils.JavaScriptInterface;
import com.mivovex.android.utils.UrlUtil;
import com.mivovex.android.utils.Utils;
import com.mivovex.android.widget.PullToRefreshX5WebView;
import com.mivovex.android.widget.WrapSimpleDeerView;
import com.mivovex.model.common_entity.PariseData;
import com.mivovex.utils.LogUtil;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用详情页
 *
 */
public class ShowHtml5Activity extends BasicActivity implements View.OnClickListener, JavaScriptInterface.CallBack, PullToRefreshBase.OnRefreshListener, IArticleStateView{
    // 获取分享信息的JSAction
    public static final String GET_SHARE_INFO = "red_packet_share_info";
    private static final int RESULT_CODE_SHOW = 0x1111;

    private TextView mBack;
    private TextView mCloseTv;
    /**
     * Page URL from the intent, possibly with "&version=1.3" appended; its host is compared in
     * shouldOverrideUrlLoading, and its "id" value is sent to the presenter.
     */
    String mStrUrl = "";
    private String mStrTitle = "";
    private TextView mTitle;

    private PullToRefreshX5WebView mRefreshView;
    private ImageView mIvRefreshWeb;
    private X5WebView mWebView;
    private ImageView mIvBtnMore;
    /**
     * Menu types for the refresh button: it dispatches the first entry through performMenuClick,
     * or plain-reloads while the list is empty.
     */
    List<String> titleButtons = new ArrayList<>();
    private TextView mTvMore;
    /**
     * The four share fields are filled by cacheJsData when the page reports its share info through
     * the JS bridge.
     */
    private String mShareTitle;
    private String mShareContent;
    private String mShareUrl;
    private String mSharePicUrl;
    private PopupWindow popupWindow;
    private String[] permissionList = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA};

    // 开启新页面是否需要消除返回栈
    private boolean needClearHistory = false;
    private PdcShareDialog mShareDialog;
    LinearLayout mLinearLoadError;
    TextView mTvReload, mTvGoHome;
    /**
     * Optional "params" extra, inserted verbatim as the argument of invokeRemote after each page
     * finishes.
     */
    String mParams;
    private View bottomLy;
    private TextView mTvNum;
    TextView mTvmore;
    ImageView mImgParise,mImgShare;

    /**
     * tid opens the related article list; shareImgUrl is the image handed to the share dialog.
     */
    String tid,shareImgUrl;

    Html5Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_show_h5);
    }

    @Override
    public void initView() {
        try {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            mLinearLoadError = Utils.findViewById(this, R.id.linear_load_error);
            mTvReload = Utils.findViewById(this, R.id.txt_reload);
            mTvGoHome = Utils.findViewById(this, R.id.txt_go_home);
            mBack = Utils.findViewById(this, R.id.back);
            mCloseTv = Utils.findViewById(this, R.id.close);
            mTitle = Utils.findViewById(this, R.id.title);
            mStrTitle = getIntent().getStringExtra("title");
            tid=getIntent().getStringExtra("tid");
            shareImgUrl=getIntent().getStringExtra("shareImgUrl");
            mTvNum=(TextView)findViewById(R.id.tv_parisenum);
            mTitle.setText(mStrTitle);
            mIvRefreshWeb = Utils.findViewById(this, R.id.refresh_web);
            mIvBtnMore = Utils.findViewById(this, R.id.btn_more);
            bottomLy = findViewById(R.id.rvbottom);
            bottomLy.setVisibility(View.GONE);
            mTvmore=(TextView)findViewById(R.id.tv_more);
            mImgParise=(ImageView)findViewById(R.id.img_parise);
            mImgShare=(ImageView)findViewById(R.id.img_share);
            // startMe and startMeInNewTask only launch with a non-empty url, so contains() in
            // appendUrlUserParams has a string to test.
            mStrUrl = getIntent().getStringExtra("url");
            mShareDialog = new PdcShareDialog(this);
            if (getIntent().hasExtra("params")) {
                mParams = getIntent().getStringExtra("params");
            }

            // Without this extra the bottom bar stays GONE until setArticleState makes it visible.
            if(getIntent().hasExtra("showShare")) {
                boolean showShare = getIntent().getBooleanExtra("showShare", false);
                bottomLy.setVisibility(showShare?View.VISIBLE:View.GONE);

            }

            // Must run before loadUrl so the first request already carries the version parameter.
            appendUrlUserParams();

            mRefreshView = Utils.findViewById(this, R.id.webview);

            // The pull-to-refresh wrapper owns the actual X5WebView; every later web call goes
            // through this inner view.
            mWebView = mRefreshView.getRefreshableView();

            mWebView.setProgressbarVisible(true);

            LogUtil.d("zdl_url", mStrUrl);

            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDisplayZoomControls(false);
            settings.setDefaultTextEncodingName("utf-8");// 设置默认编码

            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //设置localStorage
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            // 1024*1024*8 = 8,388,608 bytes, an 8 MB app cache limit.
            settings.setAppCacheMaxSize(1024*1024*8);
            // The database and app cache live in private app directories, so other apps can't read
            // them.
            String dbdir = getApplicationContext().getDir("database",Context.MODE_PRIVATE).getPath();
            settings.setDatabasePath(dbdir);
            String dir = getApplicationContext().getDir("cache",Context.MODE_PRIVATE).getPath();
            settings.setAppCachePath(dir);
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);

            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // 开放https链接下的资源权限（0 = 始终允许混合内容）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(0);
            }

            // 注册供 js 调用的原生接口对象，js 中名称为 client
            mWebView.addJavascriptInterface(new JavaScriptInterface(this, this), "client");;

            // Loading starts inside the try, so if any setup step throws, the trace is printed and
            // the page is never requested.
            mWebView.loadUrl(mStrUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void appendUrlUserParams() {
        // 带参数且未带 version 的链接追加版本号
        if ((mStrUrl.contains("&") || mStrUrl.contains("?")) && !mStrUrl.contains("version")) {
            mStrUrl = mStrUrl + "&version=1.3";
        }
    }

    @Override
    public void bindData() {
        // The id is the "id" query value of the possibly extended URL; the presenter's answer
        // arrives in setArticleState.
        mPresenter.getArticleState(UrlUtil.getValueByName(mStrUrl,"id"));
    }

    @Override
    public void setListener() {
        initEvent();
    }

    /**
     * Closes any open popup first, then returns early when no menu types are known; "refresh" and
     * unknown types reload the page, while the other listed types do nothing.
     */
    private void performMenuClick(String menuType) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (ListUtils.isEmpty(titleButtons)) {
            return;
        }

        switch (menuType) {
            case "refresh":
                mWebView.reload();
                break;

            case "search":
                break;
            case "backToHome":
                break;
            case "share":
                break;
            case "shopCar":
                break;
            default:
                mWebView.reload();
                break;

        }
    }

        /**
         * Registers every click target on this activity's onClick, then installs the key, web,
         * download and chrome handlers and the pull-to-refresh listener.
         */
        private void initEvent() {
        // 底部栏点击事件监听
            mTvmore.setOnClickListener(this);
            mImgParise.setOnClickListener(this);
            mImgShare.setOnClickListener(this);

        mTvReload.setOnClickListener(this);
        mTvGoHome.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mCloseTv.setOnClickListener(this);
        mIvRefreshWeb.setOnClickListener(this);
        mWebView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only back key-down is consumed; it steps back through web history or finishes,
                // and the true return stops the system from handling it again. Other keys return
                // false and keep default handling.
                if(event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch(keyCode)
                    {
                        case KeyEvent.KEYCODE_BACK:
                            if(mWebView.canGoBack())
                            {
                                mWebView.goBack();
                            }else{
                                ShowHtml5Activity.this.finish();
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load rather than proceeding.
                handler.cancel();

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The close button appears only when there is history to walk back through, giving
                // a one-tap exit from deep pages.
                if (mWebView != null && mWebView.canGoBack()) {
                    mCloseTv.setVisibility(View.VISIBLE);
                } else {
                    mCloseTv.setVisibility(View.GONE);
                }
                mCloseTv.requestLayout();

                // Runs after every finished page, including in-site navigations; mParams is pasted
                // raw into the script, so it must be a valid JS expression such as a JSON object.
                if (!TextUtils.isEmpty(mParams) && mWebView != null) {
                    mWebView.loadUrl("javascript:invokeRemote(" + mParams + ")");
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);

                // One-shot flag: the history is cleared on the next history update, then the flag
                // resets so later pages keep their history.
                if (needClearHistory) {
                    needClearHistory = false;
                    mWebView.clearHistory();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer. A link whose host differs from mStrUrl's goes to an
                // external app, e.g. a page on m.a.com linking to m.b.com. If mStrUrl has no host,
                // equals is false and every link with a host leaves the view. Returning true means
                // the view never loads a URL on its own.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if (Uri.parse(url).getHost() != null && !Uri.parse(url).getHost().equals(Uri.parse(mStrUrl).getHost())) {
                    // 外站链接交给系统浏览器, 不在带 js 接口的页面里打开
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Blanks the view and shows the error panel; txt_reload hides the panel again and
                // reloads mStrUrl.
                if (mWebView != null) {
                    mWebView.loadUrl("");
                }
                mLinearLoadError.setVisibility(View.VISIBLE);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // Removes the built-in bridge object that Android 3.0 to 3.2 web views expose to page
            // scripts.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // WebView 中点击下载链接时交给系统处理
        mWebView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mWebView != null) {
                    // Forwards progress to X5WebView so the progress bar enabled in initView
                    // tracks the load.
                    mWebView.onProgressChanged(view, newProgress);
                }
            }
        });

        // 添加下拉刷新事件监听
        mRefreshView.setOnRefreshListener(this);
        // 底部菜单点击事件
        mIvBtnMore.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Web history is used first; when ActivityManager tracks just one activity the page simply
        // finishes, otherwise default back handling applies.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }  else if (ActivityManager.getInstance().getActivityNum() == 1) {
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

        /**
         * Like state from the presenter: 0 means not liked, and any other value means liked.
         */
        int state=0;//点赞状态
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.close:
                hideSoftKey();
                finish();
                break;
            case R.id.img_parise://点赞
            // Chooses like or unlike from the last reported state; state itself changes only when
            // setArticleState runs again.
            if(state==0){
                mPresenter.setParise(UrlUtil.getValueByName(mStrUrl, "id"));
            }else{
                mPresenter.setUnParise(UrlUtil.getValueByName(mStrUrl, "id"));
            }

            break;
            case R.id.img_share://分享
            // Shares the intent's title and image with the current mStrUrl, including any appended
            // version parameter.
            mShareDialog.share(this, "文章分享", mStrTitle,
                    shareImgUrl, "", mStrUrl, null);
            break;

            case R.id.refresh_web:
                if (!ListUtils.isEmpty(titleButtons)) {
                    performMenuClick(titleButtons.get(0));
                } else {
                    mWebView.reload();
                }
                break;
            case R.id.tv_more:
                ArticleListActivity.startMe(this,tid);
            break;

            case R.id.txt_reload:
                // Reloads the starting URL, not the failed one, and hides the error panel straight
                // away.
                mWebView.loadUrl(mStrUrl);
                mLinearLoadError.setVisibility(View.GONE);
                break;
            default:
                break;
        }


    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily and reused, so every caller gets the same presenter.
        if(mPresenter==null){
            mPresenter=new Html5Presenter(this,this);
        }
        return mPresenter;
    }

    public static void startMe(Context context, String title, String url, String shareImgUrl,boolean isShowBottomShare,String tid) {
        // A null or empty url launches nothing; the extras keys must match what initView reads.
        if (!TextUtils.isEmpty(url)) {
            Intent it = new Intent(context, ShowHtml5Activity.class);
            it.putExtra("title", title);
            it.putExtra("url", url);
            it.putExtra("showShare", isShowBottomShare);
            it.putExtra("shareImgUrl", shareImgUrl);
            it.putExtra("tid",tid);
            context.startActivity(it);
        }
    }

    /**
     * 在新任务栈中打开一个 H5 页面
     * @param context
     * @param title
     * @param url
     */
    public static void startMeInNewTask(Context context, String title, String url) {

        if (!TextUtils.isEmpty(url)) {
            Intent it = new Intent(context, ShowHtml5Activity.class);
            // NEW_TASK lets a non-activity context start the page; no showShare or tid extra is
            // set, so the bottom bar starts hidden.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("title", title);
            it.putExtra("url", url);
            context.startActivity(it);
        }
    }

    @Override
    protected void onDestroy() {
        // The view is emptied, destroyed and detached from its parent, then nulled so callbacks
        // that check mWebView != null do nothing afterwards.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView = null;
        }
        hideSoftKey();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // This one page is requested afresh from mStrUrl, dropping any in-page navigation, while
        // other pages reload whatever is shown; the refresh indicator is closed immediately,
        // without waiting for the load.
        if (!TextUtils.isEmpty(mStrUrl) && mStrUrl.startsWith("https://m.company.example/zdhome_aty/highRebate.html")) {
            String url = mStrUrl;
            mWebView.loadUrl(url);
        } else {
            mWebView.reload();
        }
        mRefreshView.onPullDownRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void cacheJsData(String title, String content, String url, String picURL) {
        // Called through the JS bridge; the values are only stored here.
        mShareTitle = title;
        mShareContent = content;
        mShareUrl = url;
        mSharePicUrl = picURL;
    }

    @Override
    public void cacheJumpH5Data(final String picUrl, final String url, final String serviceCode, final String serviceName) {
        // runOnUiThread makes the view changes on the main thread, whatever thread the bridge call
        // arrives on; the button is shown only when both picUrl and url are non-empty.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(picUrl) && !TextUtils.isEmpty(url)) {
                    WrapSimpleDeerView view = (WrapSimpleDeerView) findViewById(R.id.btnOne);
                    view.setVisibility(View.VISIBLE);
                    view.setImageUri(picUrl);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void passPermission(String permission) {
        if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
        }

    }


    @Override
    public void setArticleState(PariseData.ParseInfo info) {
        // Makes the bottom bar visible even when showShare was false, shows the count as text, and
        // picks ic_good_small for state 0 and ic_good otherwise.
        state=info.getPraise();
        bottomLy.setVisibility(View.VISIBLE);
        mTvNum.setText(""+info.getPraiseNum());
        mImgParise.setImageResource(state==0? R.drawable.ic_good_small:R.drawable.ic_good);
    }
}
