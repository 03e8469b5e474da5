package com.mivovex.stubserver;

import static com.mivovex.stubserver.StubServer.fail;
import static com.mivovex.stubserver.StubServer.ok;
import static com.mivovex.stubserver.StubServer.page;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Discover: posts, follows, likes (resType 7 a post, 8 a comment), comments and replies. A reply
 * keeps the comment it answers (commentId) and the top comment of its thread (root).
 */
public class DiscoverHandlers {

    static void register(Map<String, StubServer.Handler> r) {
        r.put("dynamic/list.do", q -> posts(q, p -> true));
        r.put("dynamic/my_list.do", q -> posts(q, p -> p.l("uid") == q.l("uid")));
        r.put("dynamic/attention_dynamic_list.do", q -> {
            Rec u = q.user();
            return posts(q, p -> following(q.db, u, p.l("uid")));
        });
        r.put("dynamic/top_image.do", q -> new Rec().with("path", q.db.config().s("topImage")));
        r.put("dynamic/attent.do", q -> {
            Rec u = q.user();
            if (q.db.get("users", q.l("uid")) == null || q.l("uid") == u.id()) throw fail("不能关注该用户");
            if (!following(q.db, u, q.l("uid"))) q.db.add("follows", new Rec().with("uid", u.id()).with("target", q.l("uid")));
            return ok("关注成功", null);
        });
        r.put("dynamic/cancel_attent.do", q -> {
            Rec u = q.user();
            q.db.t("follows").removeIf(f -> f.l("uid") == u.id() && f.l("target") == q.l("uid"));
            return ok("已取消关注", null);
        });
        r.put("dynamic/save.do", q -> {
            Rec u = q.user();
            List<Rec> images = Arrays.stream(q.p("images").split(",")).map(String::trim).filter(s -> !s.isEmpty())
                    .map(s -> new Rec().with("path", s)).collect(Collectors.toList());
            if (q.p("content").isEmpty() && images.isEmpty()) throw fail("请输入内容");
            q.db.add("dynamics", new Rec().with("uid", u.id()).with("content", q.p("content")).with("images", images)
                    .with("createTimeStr", StubServer.now()), true);
            return ok("发布成功", null);
        });
        r.put("dynamic/del.do", q -> {
            Rec p = own(q, "dynamics");
            q.db.t("dynamics").remove(p);
            q.db.t("dynComments").removeIf(c -> c.l("did") == p.id());
            return ok("删除成功", null);
        });
        r.put("dynamic/del_comment.do", q -> {
            Rec c = own(q, "dynComments");
            q.db.t("dynComments").removeIf(x -> x == c || x.l("root") == c.id());
            return ok("删除成功", null);
        });
        r.put("dynamic/comment_list.do", q -> {
            Rec u = q.userOrNull();
            long root = q.l("commentId");
            List<Rec> all = q.db.where("dynComments", c -> c.l("did") == q.l("did") && c.l("root") == root);
            return new Rec().with("amount", all.size()).with("comments", page(q, all).stream().map(c -> {
                List<Rec> replies = q.db.where("dynComments", x -> x.l("root") == c.id());
                return comment(q.db, c).with("commentId", c.l("commentId")).with("createTimeStr", c.s("createTimeStr"))
                        .with("praiseNum", praises(q.db, c.id(), 8, null)).with("praise", praises(q.db, c.id(), 8, u) > 0)
                        .with("secondAmount", replies.size())
                        .with("secondComments", replies.stream().limit(2).map(x -> comment(q.db, x)).collect(Collectors.toList()));
            }).collect(Collectors.toList()));
        });
        r.put("dynamic/save_comment.do", q -> {
            Rec u = q.user();
            Rec p = q.db.get("dynamics", q.l("did"));
            if (p == null) throw fail("动态不存在");
            Rec to = q.db.get("dynComments", q.l("commentId"));
            long root = to == null ? 0 : to.l("root") == 0 ? to.id() : to.l("root");
            q.db.add("dynComments", new Rec().with("did", p.id()).with("uid", u.id()).with("content", q.need("content", "评论内容"))
                    .with("commentId", to == null ? 0 : to.id()).with("root", root).with("replyUid", to == null ? p.l("uid") : to.l("uid"))
                    .with("createTimeStr", StubServer.now()), root == 0);
            return ok("评论成功", null);
        });
        r.put("user/res_praise.do", q -> {
            Rec u = q.user();
            if (praises(q.db, q.l("resId"), q.i("resType", 0), u) > 0) throw fail("已经赞过了");
            q.db.add("praises", new Rec().with("uid", u.id()).with("resId", q.l("resId")).with("resType", q.i("resType", 0)));
            return ok("点赞成功", null);
        });
        r.put("user/res_praise_cancel.do", q -> {
            Rec u = q.user();
            q.db.t("praises").removeIf(p -> p.l("uid") == u.id() && p.l("resId") == q.l("resId") && p.l("resType") == q.i("resType", 0));
            return ok("已取消点赞", null);
        });
    }

    private static List<Rec> posts(Req q, Predicate<Rec> which) {
        Rec u = q.userOrNull();
        return page(q, q.db.where("dynamics", which)).stream().map(p -> p.pick("id", "content", "createTimeStr", "images")
                .with("praiseNum", praises(q.db, p.id(), 7, null)).with("praise", praises(q.db, p.id(), 7, u) > 0)
                .with("attention", u != null && following(q.db, u, p.l("uid"))).with("add", u != null && p.l("uid") == u.id())
                .with("user", UserHandlers.brief(q.db.get("users", p.l("uid"))))).collect(Collectors.toList());
    }

    private static boolean following(Db db, Rec u, long target) {
        return db.first("follows", f -> f.l("uid") == u.id() && f.l("target") == target) != null;
    }

    /** Likes of a post or comment, all of them or (with a user) that user's. */
    private static int praises(Db db, long resId, int resType, Rec u) {
        return db.where("praises", p -> p.l("resId") == resId && p.l("resType") == resType && (u == null || p.l("uid") == u.id())).size();
    }

    private static Rec comment(Db db, Rec c) {
        return c.pick("id", "content").with("user", UserHandlers.brief(db.get("users", c.l("uid"))))
                .with("commentUser", UserHandlers.brief(db.get("users", c.l("replyUid"))));
    }

    /** The caller's own post or comment "id" (a post's author may also delete its comments). */
    private static Rec own(Req q, String table) {
        Rec u = q.user();
        Rec x = q.db.get(table, q.l("id"));
        Rec post = x == null ? null : table.equals("dynamics") ? x : q.db.get("dynamics", x.l("did"));
        if (x == null || x.l("uid") != u.id() && (post == null || post.l("uid") != u.id())) throw fail("不能删除");
        return x;
    }
}
