package com.mivovex.stubserver;

import static com.mivovex.stubserver.StubServer.page;

import java.util.Map;
import java.util.stream.Collectors;

/** The home tab: tabs, banners, course groups, more courses, prepare tabs and courses, teachers. */
public class HomeHandlers {

    static void register(Map<String, StubServer.Handler> r) {
        r.put("system/tags.do", q -> q.db.t("tabs"));
        r.put("user/loop.do", q -> q.db.where("banners", b -> b.s("tid").equals(q.p("tid"))));
        r.put("course/groups.do", q -> q.db.where("groups", g -> g.s("tid").equals(q.p("tid"))).stream()
                .map(g -> g.pick("id", "name").with("courses", CourseHandlers.items(q, q.db.where("courses",
                        c -> c.l("gid") == g.id()).stream().limit(4).collect(Collectors.toList()))))
                .collect(Collectors.toList()));
        r.put("course/more.do", q -> CourseHandlers.items(q, page(q, q.db.where("courses", c -> c.s("tid").equals(q.p("tid"))))));
        r.put("system/course_prepare.do", q -> q.db.t("prepareTabs"));
        r.put("course/prepare.do", q -> page(q, q.db.where("prepares", p -> p.s("pid").equals(q.p("pid")))));
        r.put("course/teacher_recommends.do", q -> q.db.where("teachers", t -> t.s("tid").equals(q.p("tid"))));
    }
}
