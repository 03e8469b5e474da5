package com.mivovex.stubserver;

import static com.mivovex.stubserver.StubServer.fail;
import static com.mivovex.stubserver.StubServer.ok;
import static com.mivovex.stubserver.StubServer.page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Class notices: a notice sent reaches the chosen members of the chosen classes as messages
 * (showType 0, status 0 unread / 1 read); the sender gets one message per class (showType 1) with
 * the read count. A notice with edit 1 and a file asks for inputs: its fields are the file's key
 * words, and each member's saved inputs are records.
 */
public class NoticeHandlers {

    static void register(Map<String, StubServer.Handler> r) {
        r.put("class/noticeclasses.do", q -> {
            Rec u = q.user();
            return q.db.where("classes", c -> canNotice(q.db, c.id(), u)).stream().map(c -> c.pick("id", "name", "logo")
                    .with("classUsers", q.db.where("members", m -> m.l("classId") == c.id() && m.l("uid") != u.id()).stream()
                            .map(m -> m.pick("uid", "nickName", "classType").with("headImage", q.db.get("users", m.l("uid")).s("headImage")))
                            .collect(Collectors.toList()))).collect(Collectors.toList());
        });
        r.put("notice/send.do", q -> {
            Rec u = q.user();
            String content = q.need("content", "通知内容");
            Map<Long, List<Long>> targets = targets(q.p("cids"));
            if (targets.isEmpty()) throw fail("请选择班级");
            Rec n = new Rec().with("uid", u.id()).with("content", content).with("edit", q.i("edit", 0)).with("createTimeStr", StubServer.now());
            if (!q.p("fid").isEmpty() && !q.p("fid").equals("0")) {
                Rec f = q.db.first("files", x -> x.id() == q.l("fid") && x.l("uid") == u.id());
                if (f == null) throw fail("附件不存在");
                n.putAll(f.pick("fileName", "filePath", "keyWord"));
            }
            for (long cid : targets.keySet()) if (!canNotice(q.db, cid, u)) throw fail("您不能向该班级发送通知");
            q.db.add("notices", n);
            targets.forEach((cid, uids) -> {
                q.db.add("messages", new Rec().with("nid", n.id()).with("cid", cid).with("uid", u.id()).with("showType", 1).with("status", 1), true);
                for (Rec m : q.db.where("members", m -> m.l("classId") == cid && m.l("uid") != u.id() && (uids.isEmpty() || uids.contains(m.l("uid"))))) {
                    q.db.add("messages", new Rec().with("nid", n.id()).with("cid", cid).with("uid", m.l("uid")).with("showType", 0).with("status", 0), true);
                }
            });
            return ok("发送成功", null);
        });
        r.put("message/list.do", q -> {
            Rec u = q.user();
            return new Rec().with("messages", page(q, q.db.where("messages", m -> m.l("uid") == u.id()
                    && (q.p("classId").isEmpty() || m.s("cid").equals(q.p("classId"))))).stream().map(m -> {
                Rec n = q.db.get("notices", m.l("nid"));
                Rec c = q.db.get("classes", m.l("cid"));
                List<Rec> got = received(q.db, m.l("nid"), m.l("cid"));
                return m.pick("id", "cid", "showType", "status").with("uid", n.l("uid")).with("sourceId", n.id())
                        .with("className", c == null ? "" : c.s("name")).with("logo", c == null ? "" : c.s("logo"))
                        .with("content", n.s("content")).with("type", 1).with("typeName", "通知").with("messageTime", n.s("createTimeStr"))
                        .with("edit", n.l("edit")).with("fileName", n.s("fileName")).with("filePath", n.s("filePath"))
                        .with("joinNum", got.stream().filter(x -> x.l("status") == 1).count()).with("allNum", got.size());
            }).collect(Collectors.toList()));
        });
        r.put("notice/read.do", q -> {
            mine(q, q.user()).put("status", 1);
            return ok("已阅", null);
        });
        r.put("message/statistics.do", q -> {
            q.user();
            List<Rec> got = received(q.db, q.l("sourceId"), q.l("classId"));
            return new Rec().with("joinAmount", got.stream().filter(m -> m.l("status") == 1).count())
                    .with("needAmount", got.stream().filter(m -> m.l("status") == 0).count())
                    .with("users", unread(q).stream().map(UserHandlers::brief).collect(Collectors.toList()));
        });
        r.put("message/remind_join.do", q -> {
            Rec n = sent(q);
            List<Rec> who = unread(q);
            for (Rec x : who) UserHandlers.notify(q.db, x.id(), "请查看班级通知：" + n.s("content"));
            return ok(who.isEmpty() ? "所有人都已查看" : "已提醒" + who.size() + "人", null);
        });
        r.put("message/remind_message.do", q -> {
            Rec n = sent(q);
            return ok("成功", "【" + ClassHandlers.cls(q).s("name") + "】通知：" + n.s("content") + "，请及时查看。");
        });
        r.put("notice/inputs.do", q -> {
            Rec u = q.user();
            mine(q, u);
            List<String> keys = fields(q.db.get("notices", q.l("nid")));
            List<Rec> fields = new ArrayList<>();
            for (int i = 0; i < keys.size(); i++) fields.add(new Rec().with("id", i + 1).with("type", 1).with("name", keys.get(i)).with("vlaue", ""));
            return new Rec().with("fields", fields).with("recordList", q.db.where("inputs", x -> x.l("uid") == u.id()
                    && x.l("nid") == q.l("nid") && x.l("cid") == q.l("classId")).stream().map(x -> x.get("items")).collect(Collectors.toList()));
        });
        r.put("notice/save_inputs.do", q -> {
            Rec u = q.user();
            Rec m = mine(q, u);
            List<String> keys = fields(q.db.get("notices", q.l("nid")));
            Rec rec = q.p("rid").isEmpty() ? q.db.add("inputs", new Rec().with("uid", u.id()).with("nid", q.l("nid")).with("cid", q.l("classId")))
                    : q.db.first("inputs", x -> x.s("id").equals(q.p("rid")) && x.l("uid") == u.id());
            if (rec == null) throw fail("记录不存在");
            List<Rec> items = new ArrayList<>();
            for (Rec in : StubServer.GSON.fromJson(q.need("inputs", "内容"), Rec[].class)) {
                int fid = (int) in.l("fid");
                if (fid < 1 || fid > keys.size()) throw fail("填写项无效");
                items.add(new Rec().with("fid", fid).with("key", keys.get(fid - 1)).with("value", in.s("input")).with("rid", rec.id()));
            }
            rec.put("items", items);
            m.put("status", 1);
            return ok("提交成功", null);
        });
    }

    /** cids: [{"cid":..,"uids":"1,2"}] (chosen members of each class) or plain class ids. */
    private static Map<Long, List<Long>> targets(String cids) {
        Map<Long, List<Long>> out = new LinkedHashMap<>();
        if (cids.startsWith("[")) {
            for (Rec c : StubServer.GSON.fromJson(cids, Rec[].class)) {
                out.put(c.l("cid"), Arrays.stream(c.s("uids").split(",")).filter(s -> !s.trim().isEmpty())
                        .map(s -> Long.parseLong(s.trim())).collect(Collectors.toList()));
            }
        } else {
            for (String s : cids.split(",")) if (!s.trim().isEmpty()) out.put(Long.parseLong(s.trim()), new ArrayList<>());
        }
        return out;
    }

    private static boolean canNotice(Db db, long classId, Rec u) {
        Rec m = ClassHandlers.member(db, classId, u.id());
        return m != null && m.l("classType") != 0;
    }

    private static List<Rec> received(Db db, long nid, long cid) {
        return db.where("messages", m -> m.l("nid") == nid && m.l("cid") == cid && m.l("showType") == 0);
    }

    /** The caller's message of notice "nid" in class "classId". */
    private static Rec mine(Req q, Rec u) {
        Rec m = q.db.first("messages", x -> x.l("uid") == u.id() && x.l("nid") == q.l("nid") && x.l("cid") == q.l("classId") && x.l("showType") == 0);
        if (m == null) throw fail("通知不存在");
        return m;
    }

    /** Notice "sourceId", which the caller sent. */
    private static Rec sent(Req q) {
        Rec n = q.db.get("notices", q.l("sourceId"));
        if (n == null || n.l("uid") != q.user().id()) throw fail("通知不存在");
        return n;
    }

    private static List<Rec> unread(Req q) {
        return received(q.db, q.l("sourceId"), q.l("classId")).stream().filter(m -> m.l("status") == 0)
                .map(m -> q.db.get("users", m.l("uid"))).collect(Collectors.toList());
    }

    private static List<String> fields(Rec n) {
        List<String> keys = Arrays.stream(n.s("keyWord").split("[,，、\\s]+")).filter(s -> !s.isEmpty()).collect(Collectors.toList());
        return keys.isEmpty() ? List.of("内容") : keys;
    }
}
