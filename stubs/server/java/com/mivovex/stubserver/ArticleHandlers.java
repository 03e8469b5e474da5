package com.mivovex.stubserver;

import static com.mivovex.stubserver.StubServer.esc;
import static com.mivovex.stubserver.StubServer.fail;
import static com.mivovex.stubserver.StubServer.html;
import static com.mivovex.stubserver.StubServer.ok;
import static com.mivovex.stubserver.StubServer.page;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** Articles (and links users submit), their praise, the global search, and the plain HTML pages. */
public class ArticleHandlers {
    private static final Pattern TITLE = Pattern.compile("(?is)<title[^>]*>(.*?)</title>");

    static void register(Map<String, StubServer.Handler> r) {
        r.put("user/content.do", q -> page(q, q.db.where("articles", a -> a.l("tid") == 0 || a.s("tid").equals(q.p("tid")))).stream()
                .map(a -> a.pick("id", "title", "imageUrl", "remark").with("readNum", a.s("readNum"))).collect(Collectors.toList()));
        r.put("user/content_detail.do", q -> {
            Rec a = article(q);
            a.put("readNum", a.l("readNum") + 1);
            return html(a.s("title"), a.s("url").isEmpty() ? "<p>" + esc(a.s("body")) + "</p>"
                    : "<p>" + esc(a.s("remark")) + "</p><p><a href=\"" + esc(a.s("url")) + "\">" + esc(a.s("url")) + "</a></p>");
        });
        r.put("user/sub_link.do", q -> {
            Rec u = q.user();
            String url = q.need("url", "链接");
            String title = StubServer.unlocked(() -> title(url));
            if (title == null || title.isEmpty()) throw fail("识别失败，请检查网址");
            q.db.add("articles", new Rec().with("tid", 0).with("uid", u.id()).with("title", title).with("url", url)
                    .with("remark", q.p("recommend")).with("imageUrl", "").with("readNum", 0), true);
            return ok("提交成功", null);
        });
        r.put("user/content_praise_status.do", q -> praise(q, article(q), q.userOrNull()));
        r.put("user/content_praise.do", q -> {
            Rec u = q.user();
            Rec a = article(q);
            if (praised(q.db, a, u)) throw fail("已经赞过了");
            q.db.add("articlePraises", new Rec().with("uid", u.id()).with("aid", a.id()));
            return ok("点赞成功", praise(q, a, u));
        });
        r.put("user/content_praise_cancel.do", q -> {
            Rec u = q.user();
            Rec a = article(q);
            q.db.t("articlePraises").removeIf(p -> p.l("uid") == u.id() && p.l("aid") == a.id());
            return ok("已取消点赞", praise(q, a, u));
        });
        r.put("system/search_recommend.do", q -> q.db.t("hotWords"));
        r.put("system/search_source.do", q -> {
            String key = q.p("keyWord").toLowerCase();
            return new Rec()
                    .with("courses", search(q, "courses", c -> c.s("name"), key, "id", "name", "image", "subtitle"))
                    .with("contents", search(q, "articles", a -> a.s("title"), key, "id", "title", "imageUrl", "remark"))
                    .with("prepareFiles", search(q, "prepares", p -> p.s("fileName"), key, "id", "fileName", "image", "remark"));
        });
        r.put("user/submitinfo.do", q -> html("问题帮助", "<p>" + esc(q.db.config().s("help")) + "</p>"));
        r.put("user/about.do", q -> html("关于我们", "<p>" + esc(q.db.config().s("about")) + "</p>"));
        r.put("course/wap_course.do", q -> {
            Rec c = CourseHandlers.course(q.db, q.l("id"));
            return html(c.s("name"), "<p>" + esc(c.s("subtitle")) + "</p><p>" + esc(c.s("remark")) + "</p><p>¥" + c.d("price") + "</p>");
        });
        r.put("user/invite_user.do", q -> {
            Rec u = q.db.first("users", x -> x.s("inviteCode").equals(q.p("code")));
            if (u == null) return html("邀请已失效", "<p>没有找到这个邀请。</p>");
            return html(u.s("nickName") + "邀请你加入", "<p>" + esc(q.db.config().s("shareContent")) + "</p><p>邀请码：" + esc(u.s("inviteCode")) + "</p>");
        });
    }

    /** The title of the page at url, or null when it can't be read. */
    static String title(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            try (InputStream in = c.getInputStream()) {
                Matcher m = TITLE.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return m.find() ? m.group(1).trim() : null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static Rec article(Req q) {
        Rec a = q.db.get("articles", q.l("id"));
        if (a == null) throw fail("文章不存在");
        return a;
    }

    private static boolean praised(Db db, Rec a, Rec u) {
        return u != null && db.first("articlePraises", p -> p.l("uid") == u.id() && p.l("aid") == a.id()) != null;
    }

    private static Rec praise(Req q, Rec a, Rec u) {
        return new Rec().with("praise", praised(q.db, a, u) ? 1 : 0)
                .with("praiseNum", q.db.where("articlePraises", p -> p.l("aid") == a.id()).size());
    }

    private static List<Rec> search(Req q, String table, Function<Rec, String> text, String key, String... keys) {
        return page(q, q.db.where(table, x -> text.apply(x).toLowerCase().contains(key))).stream()
                .map(x -> x.pick(keys)).collect(Collectors.toList());
    }
}
