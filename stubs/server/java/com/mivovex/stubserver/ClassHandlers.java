/*
 * Registers the class endpoints on the shared in-memory Db, keeping classes, members and join
 * applications as plain records. Ownership is read from a class's uid and roles from each member's
 * classType, so every handler checks these before changing anything. An approved application
 * creates a member with classType 0, and deleting a class also drops its members, applications and
 * files.
 */
package com.mivovex.stubserver;

import static com.mivovex.stubserver.StubServer.fail;
import static com.mivovex.stubserver.StubServer.ok;
import static com.mivovex.stubserver.StubServer.page;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Classes: create, search, join by application, members and their roles (classType 1 the owner,
 * 2 a subject teacher, 3 a member who may send notices, 0 a member), nicknames, invitations.
 */
public class ClassHandlers {

    static void register(Map<String, StubServer.Handler> r) {
        r.put("class/create.do", q -> {
            Rec u = q.user();
            Rec c = q.db.add("classes", new Rec().with("uid", u.id()).with("name", q.need("name", "班级名称")).with("logo", q.p("logo")));
            c.put("cnum", "" + (100000 + c.id()));
            addMember(q.db, c.id(), u, 1);
            return ok("创建成功", item(q, c));
        });
        r.put("class/search.do", q -> {
            List<Rec> found = q.db.where("classes", c -> c.s("cnum").equals(q.p("cnum")) || c.s("id").equals(q.p("classId")));
            if (found.isEmpty()) throw fail("没有找到该班级");
            return found.stream().map(c -> item(q, c)).collect(Collectors.toList());
        });
        r.put("class/myclasses.do", q -> {
            Rec u = q.user();
            return page(q, q.db.where("classes", c -> c.l("uid") == u.id())).stream().map(c -> item(q, c)).collect(Collectors.toList());
        });
        r.put("class/joinedclasses.do", q -> {
            Rec u = q.user();
            return page(q, q.db.where("classes", c -> c.l("uid") != u.id() && member(q.db, c.id(), u.id()) != null)).stream()
                    .map(c -> item(q, c)).collect(Collectors.toList());
        });
        r.put("class/join.do", q -> {
            Rec u = q.user();
            Rec c = cls(q);
            if (member(q.db, c.id(), u.id()) != null) throw fail("您已在该班级中");
            if (q.db.first("applications", a -> a.l("classId") == c.id() && a.l("uid") == u.id() && a.l("status") == 0) != null) {
                throw fail("已申请，请等待审核");
            }
            q.db.add("applications", new Rec().with("classId", c.id()).with("uid", u.id()).with("status", 0), true);
            return ok("申请已提交，请等待审核", List.of(item(q, c)));
        });
        r.put("class/get_all_applys.do", q -> {
            Rec u = q.user();
            return page(q, q.db.where("applications", a -> (q.p("classId").isEmpty() || a.s("classId").equals(q.p("classId")))
                    && isOwner(q.db, a.l("classId"), u)).stream().map(a -> {
                Rec who = q.db.get("users", a.l("uid"));
                return a.pick("id", "classId", "uid", "status").with("nickname", who.s("nickName")).with("headimage", who.s("headImage"))
                        .with("className", q.db.get("classes", a.l("classId")).s("name"));
            }).collect(Collectors.toList()));
        });
        r.put("class/get_apply_num.do", q -> new Rec().with("num",
                q.db.where("applications", a -> a.l("classId") == q.l("classId") && a.l("status") == 0).size()));
        r.put("class/handle_apply.do", q -> {
            Rec u = q.user();
            int operate = q.i("operate", 0);
            if (operate != 1 && operate != 2) throw fail("操作无效");
            for (String id : q.need("ids", "申请").split(",")) {
                Rec a = q.db.get("applications", Long.parseLong(id.trim()));
                if (a == null || !isOwner(q.db, a.l("classId"), u)) throw fail("无权处理该申请");
                if (a.l("status") != 0) continue;
                a.put("status", operate);
                Rec c = q.db.get("classes", a.l("classId"));
                if (operate == 1 && member(q.db, c.id(), a.l("uid")) == null) addMember(q.db, c.id(), q.db.get("users", a.l("uid")), 0);
                UserHandlers.notify(q.db, a.l("uid"), "您加入班级「" + c.s("name") + "」的申请" + (operate == 1 ? "已通过" : "未通过"));
            }
            return ok(operate == 1 ? "已同意" : "已忽略", null);
        });
        r.put("class/members.do", q -> {
            Rec c = classOf(q, q.user());
            List<Rec> all = q.db.where("members", m -> m.l("classId") == c.id());
            return new Rec().with("teachers", meb(q.db, all, true)).with("members", meb(q.db, all, false));
        });
        r.put("class/get_teacher_members.do", q -> meb(q.db, q.db.where("members", m -> m.l("classId") == classOf(q, q.user()).id()), false));
        r.put("class/change_power.do", q -> {
            int type = q.i("classType", -1);
            if (type != 0 && type != 2 && type != 3) throw fail("身份无效");
            other(q).put("classType", type);
            return ok("修改成功", null);
        });
        r.put("class/change_teacher.do", q -> {
            other(q).with("classType", 2).with("subjectId", q.p("subjectId")).put("subjectName", q.p("subjectName"));
            return ok("任命成功", null);
        });
        r.put("class/add_teacer_by_phone.do", q -> {
            Rec c = owned(q);
            String phone = UserHandlers.phone(q.p("phone"));
            String nick = q.need("nickName", "昵称");
            Rec t = UserHandlers.find(q.db, phone);
            if (t == null) t = UserHandlers.create(q.db, phone, nick);
            Rec m = member(q.db, c.id(), t.id());
            if (m == null) m = addMember(q.db, c.id(), t, 2);
            if (m.l("classType") != 1) m.put("classType", 2);
            m.put("nickName", nick);
            UserHandlers.notify(q.db, t.id(), "您已被添加为班级「" + c.s("name") + "」的老师");
            return ok("添加成功", null);
        });
        r.put("class/del_class.do", q -> {
            Rec c = owned(q);
            q.db.t("classes").remove(c);
            for (String t : new String[] {"members", "applications", "files"}) q.db.t(t).removeIf(x -> x.l("classId") == c.id());
            return ok("班级已解散", null);
        });
        r.put("class/del_classuser.do", q -> {
            Rec u = q.user();
            Rec c = classOf(q, u);
            Rec m = member(q.db, c.id(), q.l("userId"));
            if (m == null) throw fail("该成员不在班级中");
            if (m.l("classType") == 1) throw fail("创建者不能退出班级，请解散班级");
            if (m.l("uid") != u.id()) {
                if (!isOwner(q.db, c.id(), u)) throw fail("只有班级创建者可以移出成员");
                UserHandlers.notify(q.db, m.l("uid"), "您已被移出班级「" + c.s("name") + "」" + (q.p("remark").isEmpty() ? "" : "：" + q.p("remark")));
            }
            q.db.t("members").remove(m);
            return ok(m.l("uid") == u.id() ? "已退出班级" : "已移出班级", null);
        });
        r.put("class/update.do", q -> {
            Rec u = q.user();
            Rec c = q.db.get("classes", q.l("id"));
            if (c == null || c.l("uid") != u.id()) throw fail("只有班级创建者可以修改");
            // the logo upload sends an empty name and a rename an empty logo: each keeps the other
            if (!q.p("name").isEmpty()) c.put("name", q.p("name"));
            if (!q.p("logo").isEmpty()) c.put("logo", q.p("logo"));
            return ok("修改成功", item(q, c));
        });
        r.put("class/update_nickname.do", q -> {
            Rec u = q.user();
            member(q.db, classOf(q, u).id(), u.id()).put("nickName", q.need("nickName", "昵称"));
            return ok("修改成功", null);
        });
        r.put("class/update_other_nickname.do", q -> {
            String nick = q.need("nickName", "昵称");
            other(q).put("nickName", nick);
            return ok("修改成功", null);
        });
        r.put("class/invite_message.do", q -> {
            Rec c = classOf(q, q.user());
            return ok("成功", "邀请你加入班级「" + c.s("name") + "」，打开App搜索班级号" + c.s("cnum") + "即可申请加入");
        });
        r.put("class/share_image.do", q -> ok("成功", StubServer.FILES + "class/qrcode.png?cnum=" + classOf(q, q.user()).s("cnum")));
        r.put("class/qrcode.png", ClassHandlers::qrImage);
    }

    static Rec cls(Req q) {
        Rec c = q.db.get("classes", q.l("classId"));
        if (c == null) throw fail("班级不存在");
        return c;
    }

    static Rec member(Db db, long classId, long uid) {
        return db.first("members", m -> m.l("classId") == classId && m.l("uid") == uid);
    }

    static boolean isOwner(Db db, long classId, Rec u) {
        Rec c = db.get("classes", classId);
        return c != null && c.l("uid") == u.id();
    }

    /** The class of "classId", which the user must belong to. */
    static Rec classOf(Req q, Rec u) {
        Rec c = cls(q);
        if (member(q.db, c.id(), u.id()) == null) throw fail("您不是该班级成员");
        return c;
    }

    private static Rec owned(Req q) {
        Rec c = cls(q);
        if (!isOwner(q.db, c.id(), q.user())) throw fail("只有班级创建者可以操作");
        return c;
    }

    /** Another member ("userId") of a class the caller owns. */
    private static Rec other(Req q) {
        Rec m = member(q.db, owned(q).id(), q.l("userId"));
        if (m == null || m.l("classType") == 1) throw fail("不能修改该成员");
        return m;
    }

    static Rec addMember(Db db, long classId, Rec u, int classType) {
        return db.add("members", new Rec().with("classId", classId).with("uid", u.id()).with("classType", classType)
                .with("nickName", u.s("nickName")));
    }

    /** A class as the lists show it (ClassItems). */
    static Rec item(Req q, Rec c) {
        Rec u = q.userOrNull();
        return c.pick("id", "name", "logo", "cnum", "uid")
                .with("amount", q.db.where("members", m -> m.l("classId") == c.id()).size())
                .with("joined", u != null && member(q.db, c.id(), u.id()) != null ? 1 : 0)
                .with("user", UserHandlers.brief(q.db.get("users", c.l("uid"))));
    }

    /** Teachers (owner and subject teachers) or the other members, as ClassMeber. */
    private static List<Rec> meb(Db db, List<Rec> all, boolean teachers) {
        return all.stream().filter(m -> (m.l("classType") == 1 || m.l("classType") == 2) == teachers).map(m -> {
            Rec u = db.get("users", m.l("uid"));
            return m.pick("uid", "classId", "nickName", "classType", "subjectName").with("headImage", u.s("headImage")).with("phone", u.s("phone"));
        }).collect(Collectors.toList());
    }

    /** A square code image drawn from the class number (the invitation's QR picture). */
    private static StubServer.Raw qrImage(Req q) throws Exception {
        // The code image is a 7 by 7 grid of 30-pixel cells, each cell black or white from one bit
        // of an MD5 digest of the class number. It has none of the structure a QR reader needs, so
        // nothing can scan it.
        byte[] bits = StubServer.md5("class:" + q.p("cnum")).getBytes();
        return StubServer.png(210, (x, y) -> {
            int cell = (x / 30) * 7 + y / 30;
            return (bits[cell % bits.length] >> (cell % 5) & 1) == 1 ? 0x000000 : 0xffffff;
        });
    }
}
