/*
 * Covers the reply screen for one comment (SecondCommentActivity) and the read-only comment screen
 * of a post (DiscoverCommentActivity). Both are fed beans that the test fetches with
 * TestSession.post and parses with Gson, the same types the app passes by Intent. The reply test
 * checks the reply counter, the row texts and the StubServer tables after each send, like and
 * delete. reply() lays the window out by hand before each lookup, because rows are only bound
 * after a layout pass.
 */
package com.mivovex.android.module.classmag;

import static com.mivovex.android.TestSession.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivovex.android.R;
import com.mivovex.android.TestSession;
import com.mivovex.android.module.classmag.activity.DiscoverCommentActivity;
import com.mivovex.android.module.classmag.activity.SecondCommentActivity;
import com.mivovex.android.module.classmag.entity.DiscoverCommendBean;
import com.mivovex.android.module.classmag.entity.DiscoverRecommendBean;
import com.mivovex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The replies under one comment, and the read-only comment screen of a post. */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {
    /**
     * Token of the logged-in user, used for the direct server calls that build the Intent extras.
     */
    private String mToken;

    @Before
    public void setUp() {
        TestSession.start();
        StubServer.reset();
        mToken = TestSession.login("13800000002").getToken();
    }

    private static String text(View v, int id) {
        return v == null ? null : ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The reply row at an adapter position (the parent comment is the header, row 0). */
    private static View reply(SecondCommentActivity a, int position) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        RecyclerView.ViewHolder holder = ((RecyclerView) a.findViewById(R.id.rv_second_recyclerview)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void repliesAreSentListedAnsweredAndDeletedButAnEmptyOneIsNotSent() {
        DiscoverCommendBean.DataBean.CommentsBean comment = new Gson().fromJson(TestSession.post("dynamic/comment_list.do",
                mToken, "did", "141"), DiscoverCommendBean.class).getData().getComments().get(0);
        // isComment is static. It is set before the activity is built and stays set for any later
        // test in the same process.
        SecondCommentActivity.isComment = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondCommentActivity.class)
                .putExtra("mDataList", comment).putExtra("did", 141);
        SecondCommentActivity a = Robolectric.buildActivity(SecondCommentActivity.class, intent).setup().get();
        TextView amount = a.findViewById(R.id.tv_second_commentnum);
        // The counter starts at "0" replies once the screen's first request returns.
        waitUntil(() -> "0".equals(amount.getText().toString()));
        EditText input = a.findViewById(R.id.et_second_input1);

        input.setText("   ");
        a.findViewById(R.id.tv_second_publish).performClick();
        assertEquals("请输入评论内容", text(ShadowToast.getLatestToast().getView(), com.mivovex.utils.R.id.message_textview));
        // Still only the one seeded comment: the whitespace-only reply never reached the server.
        assertEquals(1, StubServer.db().t("dynComments").size());

        input.setText("同感");
        a.findViewById(R.id.tv_second_publish).performClick();
        // Waiting for the row as well as the counter makes sure the adapter has bound the new
        // reply before it is read.
        waitUntil(() -> "1".equals(amount.getText().toString()) && reply(a, 1) != null);
        assertEquals("同感", text(reply(a, 1), R.id.tv_comment_content));

        // a reply to a reply names the one it answers
        reply(a, 1).findViewById(R.id.tv_comment_content).performClick();
        input.setText("再说一句");
        a.findViewById(R.id.tv_second_publish).performClick();
        waitUntil(() -> "2".equals(amount.getText().toString()) && reply(a, 2) != null);
        assertEquals("回复@李妈妈再说一句", text(reply(a, 2), R.id.tv_comment_content));

        reply(a, 2).findViewById(R.id.iv_comment_attention).performClick();
        // The like shows up as a single record in the praises table.
        waitUntil(() -> StubServer.db().t("praises").size() == 1);

        reply(a, 1).findViewById(R.id.tv_comment_delect).performClick();
        // After deleting the first reply, the answer moves up from row 2 to row 1 and the counter
        // drops back to "1".
        waitUntil(() -> "1".equals(amount.getText().toString()) && reply(a, 2) == null);
        assertEquals("回复@李妈妈再说一句", text(reply(a, 1), R.id.tv_comment_content));
    }

    @Test
    public void commentScreenListsThePostAndItsComments() {
        // The first post of the feed, passed whole as the "listdata" extra.
        DiscoverRecommendBean.DataBean post = new Gson().fromJson(TestSession.post("dynamic/list.do", mToken),
                DiscoverRecommendBean.class).getData().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverCommentActivity.class).putExtra("listdata", post);
        DiscoverCommentActivity a = Robolectric.buildActivity(DiscoverCommentActivity.class, intent).setup().get();
        assertEquals("王老师", text(a.getWindow().getDecorView(), R.id.tv_recommend_name));
        waitUntil(() -> "评论(1)".equals(text(a.getWindow().getDecorView(), R.id.tv_comment_praiseNum)));
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.comment_refresh_list)).getRefreshableView();
        // Header views come first in the ListView, so the first comment sits at
        // getHeaderViewsCount().
        assertEquals("孩子回家讲了一晚上！", ((DiscoverCommendBean.DataBean.CommentsBean) list.getItemAtPosition(list.getHeaderViewsCount())).getContent());
    }
}
