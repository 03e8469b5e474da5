/*
 * Robolectric tests that drive the article screens against StubServer: the tab list with its
 * banner and footer rows, the web page screen with share, praise and its JavaScript bridge, and
 * the two-step sending of a link. Each test resets the server and logs in one fixed account, then
 * opens each screen by building the activity the previous one started. Conditions given to
 * waitUntil let asynchronous loads arrive before the assertions. Praise and sent articles stay on
 * the server between screens within a test, and the reopening checks rely on that.
 */
package com.mivovex.android.module.article;

import static com.mivovex.android.TestSession.waitUntil;
import static com.mivovex.android.module.mine.activity.MineScreensTest.texts;
import static com.mivovex.android.module.mine.activity.MineScreensTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.mivovex.android.module.article.activity.ArticleListActivity;
import com.mivovex.android.module.article.activity.ArticleSendActivity;
import com.mivovex.android.module.article.activity.ArticleSendSuccessActivity;
import com.mivovex.android.module.common.ShowHtml5Activity;
import com.mivovex.android.share.PdcShareDialog;
import com.mivovex.android.utils.JavaScriptInterface;
import com.mivovex.android.widget.PullToRefreshX5WebView;
import com.mivovex.stubserver.Rec;
import com.mivovex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Articles: the list, the web page screen with praise, and sending a link. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * Bare activity used only as the context that start methods launch from, so the intent it
     * starts next can be taken and built.
     */
    private Activity mLauncher;

    @Before
    public void setUp() {
        StubServer.reset();
        TestSession.login("13800000002");
        mLauncher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist and its
        // first load begins.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static RecyclerView list(Activity a) {
        // The list screens keep their RecyclerView inside a pull-to-refresh wrapper, and adapter
        // positions here count its banner and footer rows.
        return ((PullToRefreshRecyclerView) a.findViewById(R.id.list_view)).getRefreshableView();
    }

    private ShowHtml5Activity openArticle(String tid, int row) {
        ArticleListActivity.startMe(mLauncher, tid);
        ArticleListActivity screen = open(ArticleListActivity.class, shadowOf(mLauncher).getNextStartedActivity());
        // More than two rows means at least one article row is present besides the banner and
        // footer rows.
        waitUntil(() -> list(screen).getAdapter().getItemCount() > 2);
        list(screen).findViewHolderForAdapterPosition(row).itemView.performClick();
        return open(ShowHtml5Activity.class, shadowOf(screen).getNextStartedActivity());
    }

    private static android.webkit.WebView web(Activity page) {
        // The page hosts an X5 web view. Its underlying view is cast to the platform WebView so
        // that Robolectric's shadow can report the loaded URL, the client and the bridge.
        return (android.webkit.WebView) ((PullToRefreshX5WebView) page.findViewById(R.id.webview)).getRefreshableView().getView();
    }

    private static String loaded(Activity page) {
        return shadowOf(web(page)).getLastLoadedUrl();
    }

    private static String praiseNum(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_parisenum)).getText().toString();
    }

    private static int praiseIcon(Activity page) {
        // The resource the icon's drawable came from tells the two states apart: ic_good_small
        // when not praised and ic_good when praised.
        return shadowOf(((ImageView) page.findViewById(R.id.img_parise)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsTheTabsArticlesAndOpensOneInTheWebScreen() {
        ArticleListActivity.startMe(mLauncher, "1");
        ArticleListActivity screen = open(ArticleListActivity.class, shadowOf(mLauncher).getNextStartedActivity());
        waitUntil(() -> texts(list(screen)).contains("如何培养孩子的阅读习惯|"));
        String shown = texts(list(screen));
        // Each row's texts run together, separated by "|": the title, the remark, the read label
        // and the read count, which is 35 for the first article.
        assertTrue(shown, shown.startsWith("开学第一周，这样帮孩子收心|作息、整理、阅读三步走|阅读|35|"));
        // This title must not appear in tab 1's list.
        assertFalse(shown, shown.contains("一年级拼音教学的五个要点"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.banner).getVisibility());

        // the banner is row 0, the first article row 1
        list(screen).findViewHolderForAdapterPosition(1).itemView.performClick();
        ShowHtml5Activity page = open(ShowHtml5Activity.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("开学第一周，这样帮孩子收心", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The page loads the article's detail URL, built from its id and a version parameter.
        assertEquals("https://api.sample-host.example:8443/user/content_detail.do?id=1&version=1.3", loaded(page));
        waitUntil(() -> praiseNum(page).equals("0"));
        assertEquals(R.drawable.ic_good_small, praiseIcon(page));

        page.findViewById(R.id.img_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof PdcShareDialog && share.isShowing());
        // The linear_5 entry copies the loaded URL to the clipboard.
        share.findViewById(R.id.linear_5).performClick();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(loaded(page), clip.getPrimaryClip().getItemAt(0).getText().toString());
        page.findViewById(R.id.tv_more).performClick();
        // The "more" link starts a screen that carries the tab id "1".
        assertEquals("1", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
        // a link to an outside site opens in the browser, not in the page that holds the bridge
        android.webkit.WebViewClient client = shadowOf(web(page)).getWebViewClient();
        client.shouldOverrideUrlLoading(web(page), "https://outside.example/page.html");
        assertEquals(Uri.parse("https://outside.example/page.html"), shadowOf(page).getNextStartedActivity().getData());
        // The outside link leaves the loaded URL unchanged, while a link to the app's own host is
        // loaded in place.
        assertEquals("https://api.sample-host.example:8443/user/content_detail.do?id=1&version=1.3", loaded(page));
        client.shouldOverrideUrlLoading(web(page), "https://api.sample-host.example:8443/user/content_detail.do?id=2");
        assertEquals("https://api.sample-host.example:8443/user/content_detail.do?id=2", loaded(page));
        // the page's script closes the screen through the bridge
        ((JavaScriptInterface) shadowOf(web(page)).getJavascriptInterface("client")).finish();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPullUpLoadsThePageAfterTheLastLoadedArticle() {
        // Seeds twenty more articles into tab 1, so that the tab holds more than its first load
        // shows.
        for (int i = 1; i <= 20; i++) {
            StubServer.db().add("articles", new Rec().with("tid", 1).with("title", "第" + i + "篇").with("remark", "")
                    .with("imageUrl", "").with("readNum", 0));
        }
        ArticleListActivity.startMe(mLauncher, "1");
        ArticleListActivity screen = open(ArticleListActivity.class, shadowOf(mLauncher).getNextStartedActivity());
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 22);
        // Called directly, as the pull gesture would call it.
        screen.onPullUpToRefresh(null);
        // The next page adds two rows.
        waitUntil(() -> list(screen).getAdapter().getItemCount() == 24);
        list(screen).scrollToPosition(23);
        // Scrolling to the last row binds the last seeded article and the footer, which now says
        // there is no more data.
        waitUntil(() -> texts(list(screen)).contains("第20篇|"));
        assertTrue(texts(list(screen)).contains("暂无更多数据|"));
    }

    @Test
    public void praiseShowsAsPraisedOnReopeningAndCancels() {
        // Opens tab 2's first article, whose praise count starts at 0 for this account.
        ShowHtml5Activity page = openArticle("2", 1);
        waitUntil(() -> praiseNum(page).equals("0"));
        page.findViewById(R.id.img_parise).performClick();
        waitUntil(() -> praiseNum(page).equals("1"));
        assertEquals("点赞成功|", toast());

        // Reopening through the list reads the praise state back from the server: a count of 1 and
        // the filled icon. A second click cancels it.
        ShowHtml5Activity again = openArticle("2", 1);
        waitUntil(() -> praiseNum(again).equals("1"));
        assertEquals(R.drawable.ic_good, praiseIcon(again));
        again.findViewById(R.id.img_parise).performClick();
        waitUntil(() -> praiseNum(again).equals("0"));
        assertEquals(R.drawable.ic_good_small, praiseIcon(again));
    }

    @Test
    public void sendingALinkShowsItsTitleThenSubmitsItAndItLists() {
        ArticleSendActivity.startMe(mLauncher);
        ArticleSendActivity send = open(ArticleSendActivity.class, shadowOf(mLauncher).getNextStartedActivity());
        TextView button = send.findViewById(R.id.tv_bottom);
        ((TextView) send.findViewById(R.id.edt_link)).setText("https://api.app.example:8443/user/about.do");
        // The first click recognises the link: the button switches to the send label and the
        // page's title fills the title field.
        button.performClick();
        waitUntil(() -> button.getText().toString().equals("发布资讯"));
        assertEquals("关于我们", ((TextView) send.findViewById(R.id.edt_title)).getText().toString());
        assertEquals(View.VISIBLE, send.findViewById(R.id.ly_content).getVisibility());

        ((TextView) send.findViewById(R.id.edt_introduce)).setText("认识我们的应用");
        // The second click sends the article; the screen closes and starts the success screen.
        button.performClick();
        waitUntil(send::isFinishing);
        assertEquals("提交成功|", toast());
        Intent success = shadowOf(send).getNextStartedActivity();
        assertEquals(ArticleSendSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(texts(open(ArticleSendSuccessActivity.class, success).findViewById(R.id.layout_content)).contains("发布成功|"));

        ArticleListActivity.startMe(mLauncher, "1");
        ArticleListActivity screen = open(ArticleListActivity.class, shadowOf(mLauncher).getNextStartedActivity());
        // The new article is listed in tab 1 with its title, the entered introduction and a read
        // count of 0.
        waitUntil(() -> texts(list(screen)).contains("关于我们|认识我们的应用|阅读|0|"));
    }

    @Test
    public void aLinkThatIsNoUrlOrHasNoPageIsRefusedAndAFailedSendKeepsTheForm() {
        ArticleSendActivity send = open(ArticleSendActivity.class, new Intent());
        TextView link = send.findViewById(R.id.edt_link);
        link.setText("not a link");
        send.findViewById(R.id.tv_bottom).performClick();
        // A text that is no URL is refused at once, since the toast is read without waiting.
        assertEquals("请输入正确的网址|", toast());

        link.setText("https://api.app.example:8443/user/no_such_page.do");
        send.findViewById(R.id.tv_bottom).performClick();
        // A URL whose page cannot be found fails recognition. The button keeps its recognise label
        // and the content section stays hidden.
        waitUntil(() -> toast().equals("识别失败，请检查网址|"));
        TextView button = send.findViewById(R.id.tv_bottom);
        assertEquals("识别链接", button.getText().toString());
        assertEquals(View.GONE, send.findViewById(R.id.ly_content).getVisibility());

        // a recognised link sent while offline: the error shows, the dialog closes, the form stays
        link.setText("https://api.app.example:8443/user/about.do");
        button.performClick();
        waitUntil(() -> button.getText().toString().equals("发布资讯"));
        // a send the server refuses (the session has ended) shows its message and keeps the form
        StubServer.reset();
        button.performClick();
        waitUntil(() -> toast().equals("请先登录|"));
        assertFalse(send.isFinishing());
        // With no active network the send fails at once with the network toast. The latest dialog
        // is no longer showing and the form stays.
        shadowOf((ConnectivityManager) send.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        button.performClick();
        assertEquals("网络请求失败，请检查您的网络|", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(send.isFinishing());
    }
}
