/*
 * Serves the "mine" endpoints by reading and changing the caller's user record and the shared Db
 * tables. Every change of points goes through points(), which adjusts the balance and logs a
 * signed record, so that signing in and exchanging goods both leave history.
 */
package com.mivovex.stubserver;

import static com.mivovex.stubserver.StubServer.fail;
import static com.mivovex.stubserver.StubServer.ok;
import static com.mivovex.stubserver.StubServer.page;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The "mine" area: sign in, points, goods, profile, phone, feedback, collections, vouchers, messages. */
public class MineHandlers {
    static final int SIGN_POINTS = 5;

    static void register(Map<String, StubServer.Handler> r) {
        r.put("user/signinfo.do", q -> {
            Rec u = q.user();
            return new Rec().with("sign", StubServer.today().equals(u.s("signDate")) ? 1 : 0).with("integral", u.l("integral"));
        });
        r.put("user/sign.do", q -> {
            Rec u = q.user();
            if (StubServer.today().equals(u.s("signDate"))) throw fail("今天已经签到过了");
            u.put("signDate", StubServer.today());
            points(q.db, u, SIGN_POINTS, "每日签到");
            return ok("签到成功，积分+" + SIGN_POINTS, new Rec().with("integral", u.l("integral")));
        });
        r.put("user/integral_records.do", q -> {
            Rec u = q.user();
            return page(q, q.db.where("integralRecords", x -> x.l("uid") == u.id()));
        });
        r.put("goods/account.do", q -> goods(q, "account"));
        r.put("goods/vip.do", q -> goods(q, "vip"));
        r.put("goods/integral_account.do", q -> goods(q, "integral"));
        r.put("user/exchange_goods.do", q -> {
            Rec u = q.user();
            Rec g = q.db.first("goods", x -> x.id() == q.l("id") && x.s("kind").equals("integral"));
            if (g == null) throw fail("商品不存在");
            if (u.l("integral") < g.l("costJf")) throw fail("积分不足");
            points(q.db, u, -g.l("costJf"), "兑换" + g.s("title"));
            u.put("amount", u.d("amount") + g.d("theValue"));
            return ok("兑换成功", new Rec().with("orderNum", "JF" + q.db.nextId()));
        });
        r.put("user/update.do", q -> {
            Rec u = q.user();
            if (!q.p("nickName").isEmpty()) u.put("nickName", q.p("nickName"));
            if (!q.p("headImage").isEmpty()) u.put("headImage", q.p("headImage"));
            return ok("修改成功", UserHandlers.entity(q.db, u, q.token));
        });
        r.put("user/change_phone.do", q -> {
            Rec u = q.user();
            String phone = UserHandlers.phone(q.p("phone"));
            UserHandlers.checkSms(q, phone);
            Rec other = UserHandlers.find(q.db, phone);
            if (other != null && other != u) throw fail("该手机号已被绑定");
            u.put("phone", phone);
            return ok("手机号已更换", null);
        });
        r.put("user/feedback.do", q -> {
            Rec u = q.user();
            q.db.add("feedbacks", new Rec().with("uid", u.id()).with("content", q.need("content", "反馈内容"))
                    .with("createTimeStr", StubServer.now()), true);
            return ok("感谢您的反馈", null);
        });
        r.put("user/getfeedbacks.do", q -> {
            Rec u = q.user();
            return q.db.where("feedbacks", x -> x.l("uid") == u.id());
        });
        r.put("user/collections.do", q -> {
            Rec u = q.user();
            return page(q, q.db.where("collections", x -> x.l("uid") == u.id()));
        });
        r.put("user/save_collection.do", q -> {
            Rec u = q.user();
            Rec c = CourseHandlers.course(q.db, q.l("resId"));
            if (collection(q, u) == null) {
                q.db.add("collections", new Rec().with("uid", u.id()).with("resType", q.p("resType")).with("resourceId", c.id())
                        .with("resourceName", c.s("name")).with("resourceImage", c.s("image")), true);
            }
            return ok("收藏成功", null);
        });
        r.put("user/del_collection.do", q -> {
            q.db.t("collections").remove(collection(q, q.user()));
            return ok("已取消收藏", null);
        });
        r.put("user/coupons.do", q -> vouchers(q, q.user(), null));
        r.put("user/course_coupons.do", q -> vouchers(q, q.user(), CourseHandlers.course(q.db, q.l("cid"))));
        r.put("course/create_order.do", q -> {
            Rec u = q.user();
            Rec g = q.db.first("goods", x -> x.id() == q.l("id") && !x.s("kind").equals("integral"));
            if (g == null) throw fail("商品不存在");
            if (g.s("kind").equals("account") && q.p("payMethod").equals("account")) throw fail("请选择支付方式");
            return CourseHandlers.order(q, u, g.s("kind"), g.id(), g.d("cost"), null);
        });
        r.put("system/messages.do", q -> {
            Rec u = q.user();
            return page(q, q.db.where("sysMessages", x -> x.l("uid") == 0 || x.l("uid") == u.id()));
        });
    }

    static void points(Db db, Rec u, long change, String title) {
        u.put("integral", u.l("integral") + change);
        db.add("integralRecords", new Rec().with("uid", u.id()).with("title", title)
                .with("changeValue", (change > 0 ? "+" : "") + change).with("createTimeStr", StubServer.now()), true);
    }

    private static Rec goods(Req q, String kind) {
        return new Rec().with("goods", q.db.where("goods", g -> g.s("kind").equals(kind)))
                .with("comments", q.db.where("goodsRemarks", g -> g.s("kind").equals(kind)));
    }

    private static Rec collection(Req q, Rec u) {
        return q.db.first("collections", c -> c.l("uid") == u.id() && c.l("resourceId") == q.l("resId"));
    }

    /** The user's unused vouchers; for a course, only those its price reaches and the user may use. */
    static List<Rec> vouchers(Req q, Rec u, Rec course) {
        return page(q, q.db.where("vouchers", v -> v.l("uid") == u.id() && v.l("used") == 0
                && (course == null || v.d("limitCost") <= course.d("price") && (v.l("type") == 0 || u.l("vip") == 1))))
                .stream().map(v -> v.pick("id", "worth", "limitCost", "type")).collect(Collectors.toList());
    }
}
