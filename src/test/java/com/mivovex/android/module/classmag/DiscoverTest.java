/*
 * Drives the discover tab, a ClassMagFragment hosted in a bare FragmentActivity, and the screens
 * it starts. Data comes from StubServer's seeded records, and the user is a teacher, a parent, or
 * nobody. Every test resets the server and clears sticky EventBus events first. The
 * package-visible helpers lay the window out before a RecyclerView lookup (row), read a text view
 * (text), count adapter items (count), read the latest custom toast (toast) and take the next
 * started Intent (next). Assertions check both what the screen shows and the server tables
 * dynamics, follows, praises and dynComments.
 */
package com.mivovex.android.module.classmag;

import static com.mivovex.android.TestSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.module.classmag.activity.DiscoverPublishActivity;
import com.mivovex.android.module.classmag.activity.DiscoverRecommendPortraitListenerActivity;
import com.mivovex.android.module.classmag.activity.DiscoverShareLikeActivity;
import com.mivovex.android.module.classmag.activity.SecondCommentActivity;
import com.mivovex.android.module.classmag.entity.DiscoverCommendBean;
import com.mivovex.android.module.classmag.entity.DiscoverRecommendBean;
import com.mivovex.android.module.classmag.fragment.DiscoverCommentFragment;
import com.mivovex.android.module.common.activity.LoginActivity;
import com.mivovex.android.module.home.fragment.ClassMagFragment;
import com.mivovex.android.module.image_select.MultiImageSelectorActivity;
import com.mivovex.stubserver.StubServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** The discover tab: feeds, publishing, follows, likes, a post's comments, profiles. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    /**
     * Login accounts: the teacher is the author of the seeded post POST, and the parent is a
     * reader of it.
     */
    static final String TEACHER = "13800000001", PARENT = "13800000002";
    /**
     * Text of the teacher's seeded post. The tests find it in feeds and profiles, and its likes
     * are counted under id 141.
     */
    static final String POST = "今天带孩子们去植物园观察春天，大家都写了观察日记。";
    private FragmentActivity mHost;

    @Before
    public void setUp() {
        TestSession.start();
        StubServer.reset();
        // EventBus.getDefault() is process-wide, so a sticky post left by one test would otherwise
        // reach the fragment of the next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The discover tab as the main screen holds it. */
    private void open(String phone) {
        if (phone != null) TestSession.login(phone);
        mHost = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ClassMagFragment()).commitNow();
    }

    /** The row at an adapter position of a list, after laying the screen out. */
    static View row(Activity a, int list, int position) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        RecyclerView rv = a.findViewById(list);
        RecyclerView.ViewHolder holder = rv == null ? null : rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(View v, int id) {
        return v == null ? null : ((TextView) v.findViewById(id)).getText().toString();
    }

    static int count(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Returns null when no toast has been shown. Otherwise it reads the message view of the custom
     * toast layout.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.mivovex.utils.R.id.message_textview)).getText().toString();
    }

    /**
     * Each call consumes one recorded Intent, so calling it twice reads two different starts.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The feed row of the seeded post of the teacher (the header is row 0), once the feed is loaded. */
    private View feedRow() {
        waitUntil(() -> POST.equals(text(row(mHost, R.id.rv_discover_recyclerview, 1), R.id.tv_recommend_content))
                && count(mHost, R.id.rv_discover_recyclerview) == 3);
        return row(mHost, R.id.rv_discover_recyclerview, 1);
    }

    /**
     * Counts praise records for one resource. The tests pass 7 with the post id 141 and 8 with
     * comment ids.
     */
    private static int likes(long resId, int resType) {
        return StubServer.db().where("praises", p -> p.l("resId") == resId && p.l("resType") == resType).size();
    }

    @Test
    public void publishedPostComesFirstInTheRecommendedFeed() throws Exception {
        open(TEACHER);
        feedRow();
        mHost.findViewById(R.id.iv_discover_dispatch).performClick();
        DiscoverPublishActivity publish = Robolectric.buildActivity(DiscoverPublishActivity.class, next(mHost)).setup().get();
        publish.findViewById(R.id.iv_publish_add).performClick();
        // A three-byte temp file is enough for a picture path. It is returned as the selector's
        // result to the pending request.
        File picture = File.createTempFile("pic", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Collections.singletonList(picture.getPath()))));
        LinearLayout pictures = publish.findViewById(R.id.ll_publish_pictures);
        // The pictures row must reach two children once the chosen picture has been added.
        waitUntil(() -> pictures.getChildCount() == 2);
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("春游合影");
        publish.getTopRightTv().performClick();
        waitUntil(publish::isFinishing);

        // The new post takes row 1 and pushes the seeded post down to row 2.
        waitUntil(() -> "春游合影".equals(text(row(mHost, R.id.rv_discover_recyclerview, 1), R.id.tv_recommend_content)));
        View mine = row(mHost, R.id.rv_discover_recyclerview, 1);
        // On one's own post the follow button is hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.iv_recommend_attention).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_recommend_icon).getVisibility());
        assertEquals(POST, text(row(mHost, R.id.rv_discover_recyclerview, 2), R.id.tv_recommend_content));
    }

    @Test
    public void anEmptyPostIsRefusedAndTheScreenStays() {
        TestSession.login(TEACHER);
        DiscoverPublishActivity publish = Robolectric.buildActivity(DiscoverPublishActivity.class).setup().get();
        publish.getTopRightTv().performClick();
        waitUntil(() -> "请输入内容".equals(toast()));
        // Still only the two seeded posts: the empty post was never created.
        assertEquals(2, StubServer.db().t("dynamics").size());
        assertEquals(false, publish.isFinishing());
    }

    @Test
    public void followingAnAuthorPutsTheirPostsIntoTheFollowedFeed() {
        open(PARENT);
        ViewPager pager = mHost.findViewById(R.id.vp_discover_viewpager);
        feedRow().findViewById(R.id.iv_recommend_attention).performClick();
        waitUntil(() -> StubServer.db().t("follows").size() == 1);
        // Page 1 of the pager is the followed feed. It must now list exactly the followed author's
        // one post.
        pager.setCurrentItem(1);
        waitUntil(() -> POST.equals(text(row(mHost, R.id.rv_attention_recyclerview, 0), R.id.tv_attentionitem_content)));
        assertEquals(1, count(mHost, R.id.rv_attention_recyclerview));

        pager.setCurrentItem(0);
        // A second click on the same follow button unfollows, which empties both the follows table
        // and the followed feed.
        feedRow().findViewById(R.id.iv_recommend_attention).performClick();
        waitUntil(() -> StubServer.db().t("follows").isEmpty());
        pager.setCurrentItem(1);
        waitUntil(() -> count(mHost, R.id.rv_attention_recyclerview) == 0);
    }

    @Test
    public void likingAPostCountsAndUnlikingTakesItBack() {
        open(PARENT);
        feedRow().findViewById(R.id.iv_discover_like).performClick();
        // The like is stored against the post's id 141, and the row's count follows it from "0" to
        // "1" and back.
        waitUntil(() -> likes(141, 7) == 1);
        assertEquals("1", text(feedRow(), R.id.tv_discover_like));
        feedRow().findViewById(R.id.iv_discover_like).performClick();
        waitUntil(() -> likes(141, 7) == 0);
        assertEquals("0", text(feedRow(), R.id.tv_discover_like));
    }

    @Test
    public void loggedOutTheFollowedFeedAndPublishingAskForALogin() {
        open(null);
        // Logged out, a like opens LoginActivity instead of being sent, and the followed tab shows
        // its login button.
        feedRow().findViewById(R.id.iv_discover_like).performClick();
        assertEquals(LoginActivity.class.getName(), next(mHost).getComponent().getClassName());
        assertEquals(View.VISIBLE, mHost.findViewById(R.id.tv_login_button).getVisibility());
        mHost.findViewById(R.id.iv_discover_dispatch).performClick();
        assertEquals(LoginActivity.class.getName(), next(mHost).getComponent().getClassName());
    }

    @Test
    public void commentReplyLikeAndDeleteOnAPost() {
        open(PARENT);
        // The forward area of the row opens the post's detail screen, where its comments are
        // listed under the post.
        feedRow().findViewById(R.id.ll_recommend_transpond).performClick();
        DiscoverShareLikeActivity post = Robolectric.buildActivity(DiscoverShareLikeActivity.class, next(mHost)).setup().get();
        TextView amount = post.findViewById(R.id.tv_comment_praiseNum);
        waitUntil(() -> "评论(1)".equals(amount.getText().toString()));
        EditText input = post.findViewById(R.id.et_sharelike_input);
        input.setText("写得真好");
        post.findViewById(R.id.tv_sharelike_publish).performClick();
        waitUntil(() -> "评论(2)".equals(amount.getText().toString()));
        // The new comment takes row 1, right under the post header.
        assertEquals("写得真好", text(row(post, R.id.rv_sharelike_recyclerview, 1), R.id.tv_comment_content));

        row(post, R.id.rv_sharelike_recyclerview, 1).findViewById(R.id.tv_comment_content).performClick();
        input.setText("谢谢");
        post.findViewById(R.id.tv_sharelike_publish).performClick();
        waitUntil(() -> row(post, R.id.recyclerview_item_comment_details, 0) != null);
        assertEquals("谢谢", text(row(post, R.id.recyclerview_item_comment_details, 0), R.id.tv_smallreply_content));
        // A reply shows in the comment's nested list and does not change the comment count.
        assertEquals("评论(2)", amount.getText().toString());
        // a reply to that reply, then one more: the third shows the link to all replies
        row(post, R.id.recyclerview_item_comment_details, 0).performClick();
        input.setText("不客气");
        post.findViewById(R.id.tv_sharelike_publish).performClick();
        waitUntil(() -> "不客气".equals(text(row(post, R.id.recyclerview_item_comment_details, 1), R.id.tv_smallreply_content)));
        row(post, R.id.rv_sharelike_recyclerview, 1).findViewById(R.id.tv_comment_content).performClick();
        input.setText("好的");
        post.findViewById(R.id.tv_sharelike_publish).performClick();
        // With three replies under the comment, its row shows the link to all of them.
        waitUntil(() -> "查看3条评论".equals(text(row(post, R.id.rv_sharelike_recyclerview, 1), R.id.tv_all_comment)));
        row(post, R.id.rv_sharelike_recyclerview, 1).findViewById(R.id.tv_all_comment).performClick();
        Intent replies = next(post);
        assertEquals(SecondCommentActivity.class.getName(), replies.getComponent().getClassName());
        // The link hands the whole comment bean to SecondCommentActivity under "mDataList".
        assertEquals("写得真好", ((DiscoverCommendBean.DataBean.CommentsBean) replies.getSerializableExtra("mDataList")).getContent());

        row(post, R.id.rv_sharelike_recyclerview, 1).findViewById(R.id.iv_comment_attention).performClick();
        waitUntil(() -> "1".equals(text(row(post, R.id.rv_sharelike_recyclerview, 1), R.id.tv_comment_praise)));
        assertEquals(1, likes(StubServer.db().t("dynComments").get(0).id(), 8));

        row(post, R.id.rv_sharelike_recyclerview, 1).findViewById(R.id.tv_comment_delect).performClick();
        // Deleting asks for confirmation first. tv_operate in the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_operate).performClick();
        waitUntil(() -> "评论(1)".equals(amount.getText().toString()));
        // With the new comment gone, the seeded comment is back in row 1 and the count returns to
        // "评论(1)".
        assertEquals("孩子回家讲了一晚上！", text(row(post, R.id.rv_sharelike_recyclerview, 1), R.id.tv_comment_content));
        assertEquals(1, StubServer.db().t("dynComments").size());
    }

    @Test
    public void authorsProfileListsTheirPostsAndOpensAPostsComments() {
        open(PARENT);
        feedRow().findViewById(R.id.iv_discoveritem_portrait).performClick();
        DiscoverRecommendPortraitListenerActivity profile =
                Robolectric.buildActivity(DiscoverRecommendPortraitListenerActivity.class, next(mHost)).setup().get();
        assertEquals("王老师", ((TextView) profile.findViewById(R.id.tv_discovericon_name)).getText().toString());
        waitUntil(() -> POST.equals(text(row(profile, R.id.rv_article_reclclerview, 0), R.id.tv_icon_content)));
        assertEquals(1, count(profile, R.id.rv_article_reclclerview));
        // On another author's profile the delete control on a post is hidden.
        assertEquals(View.GONE, row(profile, R.id.rv_article_reclclerview, 0).findViewById(R.id.tv_icon_delete).getVisibility());
        // 下拉刷新后点赞仍有效
        ((SmartRefreshLayout) profile.findViewById(R.id.srl_discover_refresh)).doPullRefreshing(false, 0);
        // waitForCalls lets the refresh requests finish before the list is read again, so the like
        // below goes to the reloaded row.
        TestSession.waitForCalls();
        waitUntil(() -> POST.equals(text(row(profile, R.id.rv_article_reclclerview, 0), R.id.tv_icon_content)));

        row(profile, R.id.rv_article_reclclerview, 0).findViewById(R.id.iv_article_like).performClick();
        waitUntil(() -> likes(141, 7) == 1);
        row(profile, R.id.rv_article_reclclerview, 0).findViewById(R.id.iv_article_comment).performClick();
        Intent comments = next(profile);
        assertEquals(DiscoverShareLikeActivity.class.getName(), comments.getComponent().getClassName());
        // The comment button opens the post detail screen with the post bean, id 141, as
        // "listdata".
        assertEquals(141, ((DiscoverRecommendBean.DataBean) comments.getSerializableExtra("listdata")).getId());
    }

    @Test
    public void aDeletedPostLeavesTheProfileAndTheFeed() {
        open(TEACHER);
        feedRow().findViewById(R.id.iv_discoveritem_portrait).performClick();
        DiscoverRecommendPortraitListenerActivity profile =
                Robolectric.buildActivity(DiscoverRecommendPortraitListenerActivity.class, next(mHost)).setup().get();
        waitUntil(() -> row(profile, R.id.rv_article_reclclerview, 0) != null);
        // On the teacher's own profile the delete control is shown, and using it removes the post
        // from the server and the list.
        row(profile, R.id.rv_article_reclclerview, 0).findViewById(R.id.tv_icon_delete).performClick();
        waitUntil(() -> StubServer.db().t("dynamics").size() == 1 && count(profile, R.id.rv_article_reclclerview) == 0);
        profile.findViewById(R.id.iv_portrait_finsh).performClick();
        // Back on the feed, the other seeded post moves up to row 1. The adapter holds only the
        // header and that post.
        waitUntil(() -> "周末和孩子一起读完了《夏洛的网》。".equals(text(row(mHost, R.id.rv_discover_recyclerview, 1), R.id.tv_recommend_content)));
        assertEquals(2, count(mHost, R.id.rv_discover_recyclerview));
    }

    @Test
    public void commentFragmentShowsThePostSentToItAndItsComments() {
        DiscoverRecommendBean.DataBean bean = new com.google.gson.Gson().fromJson(
                TestSession.post("dynamic/list.do", TestSession.login(PARENT).getToken()), DiscoverRecommendBean.class).getData().get(0);
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = screen.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscoverCommentFragment()).commitNow();
        // The post reaches the fragment as a sticky event posted after it is attached, and the
        // fragment fills its header from it.
        EventBus.getDefault().postSticky(bean);
        assertEquals("王老师", ((TextView) host.findViewById(R.id.tv_recommend_name)).getText().toString());
        waitUntil(() -> "孩子回家讲了一晚上！".equals(text(row(host, R.id.rv_like_recyclerview, 0), R.id.tv_comment_content)));
        row(host, R.id.rv_like_recyclerview, 0).findViewById(R.id.iv_comment_attention).performClick();
        // The comment's like is stored with its id 151 and type 8.
        waitUntil(() -> likes(151, 8) == 1);

        // back on the screen, the post comes again and its comments are listed once
        screen.pause().stop().start().resume();
        TestSession.waitForCalls();
        assertEquals(1, count(host, R.id.rv_like_recyclerview));
    }
}
