package com.mivovex.stubserver;

import static com.mivovex.stubserver.StubServer.fail;
import static com.mivovex.stubserver.StubServer.ok;
import static com.mivovex.stubserver.StubServer.page;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Courses: lists, detail, comments, orders and the bought and study lists, prepare detail. No pay
 * service exists: an order paid by Alipay or WeChat stays unpaid; only the account balance pays.
 */
public class CourseHandlers {

    static void register(Map<String, StubServer.Handler> r) {
        r.put("course/list.do", q -> items(q, page(q, q.db.where("courses", c -> c.s("tid").equals(q.p("tid"))
                && (q.p("gid").isEmpty() || c.s("gid").equals(q.p("gid")))))));
        r.put("course/detail.do", q -> item(q, course(q.db, q.l("id"))));
        // GET video/<name>: a lesson's media as its path names it (its bytes stand for it)
        r.put("video/", q -> q.db.where("courses", c -> ((List<?>) c.get("videos")).stream()
                .anyMatch(v -> String.valueOf(((Map<?, ?>) v).get("path")).endsWith("/" + q.path))).isEmpty()
                ? new StubServer.Raw(404, "text/plain", "no such video".getBytes())
                : new StubServer.Raw(200, "video/mp4", ("video " + q.path).getBytes()));
        r.put("course/comments_by_score.do", q -> {
            List<Rec> all = q.db.where("courseComments", c -> c.l("cid") == q.l("cid"));
            all.sort(Comparator.comparingDouble((Rec c) -> -c.d("score")));
            return page(q, all);
        });
        r.put("course/save_comment.do", q -> {
            Rec u = q.user();
            Rec c = course(q.db, q.l("cid"));
            double score;
            try {
                score = Double.parseDouble(q.p("score"));
            } catch (NumberFormatException e) {
                throw fail("请评分");
            }
            q.db.add("courseComments", new Rec().with("cid", c.id()).with("uid", u.id()).with("nickName", u.s("nickName"))
                    .with("headImage", u.s("headImage")).with("content", q.need("content", "评价内容")).with("score", score)
                    .with("createTimeStr", StubServer.now()), true);
            double avg = q.db.where("courseComments", x -> x.l("cid") == c.id()).stream().mapToDouble(x -> x.d("score")).average().orElse(score);
            c.put("score", Math.round(avg * 10) / 10.0);
            return ok("评价成功", null);
        });
        r.put("course/create_course_order.do", q -> {
            Rec u = q.user();
            Rec c = course(q.db, q.l("id"));
            if (paid(q.db, u, c.id())) throw fail("您已购买该课程");
            double cost = u.l("vip") == 1 ? c.d("vipPrice") : c.d("price");
            Rec voucher = null;
            if (!q.p("couponId").isEmpty()) {
                voucher = q.db.get("vouchers", q.l("couponId"));
                if (MineHandlers.vouchers(q, u, c).stream().noneMatch(v -> v.id() == q.l("couponId"))) throw fail("优惠券不可用");
                cost = Math.max(0, cost - voucher.d("worth"));
            }
            return order(q, u, "course", c.id(), cost, voucher);
        });
        r.put("course/payed.do", q -> {
            Rec u = q.user();
            return items(q, page(q, q.db.where("courses", c -> paid(q.db, u, c.id()))));
        });
        r.put("user/pay_query.do", q -> {
            Rec u = q.user();
            Rec o = q.db.first("orders", x -> x.s("orderNum").equals(q.p("orderNum")) && x.l("uid") == u.id());
            if (o == null) throw fail("订单不存在");
            if (o.l("paid") != 1) throw new StubServer.Fail("201", "订单未支付");
            return ok("支付成功", null);
        });
        r.put("course/studys.do", q -> {
            Rec u = q.user();
            return page(q, q.db.where("studies", s -> s.l("uid") == u.id()).stream().map(s -> {
                Rec c = course(q.db, s.l("cid"));
                return new Rec().with("cid", c.id()).with("title", c.s("name")).with("image", c.s("image"))
                        .with("amount", s.l("amount")).with("allAmount", ((List<?>) c.get("videos")).size());
            }).collect(Collectors.toList()), "cid", "cid");
        });
        r.put("course/prepare_detail.do", q -> {
            Rec p = q.db.get("prepares", q.l("id"));
            if (p == null) throw fail("备课资料不存在");
            return p;
        });
        r.put("system/email_file.do", q -> {
            Rec u = q.user();
            Rec p = q.db.get("prepares", q.l("id"));
            String email = q.need("email", "邮箱");
            if (p == null) throw fail("备课资料不存在");
            if (u.l("vip") != 1) throw fail("该功能仅限VIP会员使用");
            // Stands in for the mail service.
            System.out.println("[stub mail] " + email + ": " + p.s("fileName"));
            return ok("已发送至" + email, null);
        });
    }

    static Rec course(Db db, long id) {
        Rec c = db.get("courses", id);
        if (c == null) throw fail("课程不存在");
        return c;
    }

    static boolean paid(Db db, Rec u, long cid) {
        return u != null && db.first("orders", o -> o.l("uid") == u.id() && o.s("kind").equals("course")
                && o.l("resId") == cid && o.l("paid") == 1) != null;
    }

    /** A course with the caller's pay and collect flags (CourseItem). */
    static Rec item(Req q, Rec c) {
        Rec u = q.userOrNull();
        Rec out = new Rec();
        out.putAll(c);
        return out.with("pay", paid(q.db, u, c.id()) ? 1 : 0).with("collect", u != null && q.db.first("collections",
                x -> x.l("uid") == u.id() && x.l("resourceId") == c.id()) != null ? 1 : 0);
    }

    static List<Rec> items(Req q, List<Rec> courses) {
        return courses.stream().map(c -> item(q, c)).collect(Collectors.toList());
    }

    /**
     * Makes an order (PayInfo). Paid from the account balance when payMethod is "account" and the
     * balance covers it; any other method leaves it unpaid, as no pay service can be reached.
     */
    static StubServer.Reply order(Req q, Rec u, String kind, long resId, double cost, Rec voucher) {
        boolean account = q.p("payMethod").equals("account");
        if (account && u.d("amount") < cost) throw fail("余额不足");
        Rec o = q.db.add("orders", new Rec().with("uid", u.id()).with("kind", kind).with("resId", resId).with("cost", cost)
                .with("paid", 0).with("payMethod", q.p("payMethod")));
        o.put("orderNum", "NO" + o.id());
        Rec info = new Rec().with("orderNum", o.s("orderNum")).with("timestamp", "" + System.currentTimeMillis() / 1000)
                .with("noncestr", StubServer.random(16));
        info.put("orderStr", "out_trade_no=" + o.s("orderNum") + "&total_amount=" + cost);
        if (!account) return ok("订单已创建", info);
        u.put("amount", u.d("amount") - cost);
        o.put("paid", 1);
        if (voucher != null) voucher.put("used", 1);
        if (kind.equals("vip")) {
            LocalDate from = u.l("vip") == 1 ? LocalDate.parse(u.s("vipTimeStr")) : LocalDate.now();
            u.put("vip", 1);
            u.put("vipTimeStr", from.plusMonths(q.db.get("goods", resId).l("months")).toString());
        }
        return ok("支付成功", info);
    }
}
