package com.mivovex.stubserver;

import static com.mivovex.stubserver.StubServer.fail;
import static com.mivovex.stubserver.StubServer.ok;

import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Uploads (served back by GET under files/) and files: a user's own files in folders (myfile/*)
 * and each class's file tree (class/*file*), apart from each other. fileType 1 is a folder.
 */
public class FileHandlers {
    private static final Pattern UPLOADED = Pattern.compile(Pattern.quote(StubServer.FILES) + "files/(\\d+)/");

    static void register(Map<String, StubServer.Handler> r) {
        r.put("file/upload.do", q -> {
            if (q.files.isEmpty()) throw fail("请选择文件");
            List<Rec> out = new ArrayList<>();
            for (Req.Part p : q.files) {
                long id = q.db.nextId();
                q.db.blobs.put(id, p.bytes);
                q.db.t("uploads").add(new Rec().with("id", id).with("type", p.type).with("name", p.name).with("size", p.bytes.length));
                String url = StubServer.FILES + "files/" + id + "/" + URLEncoder.encode(p.name, StandardCharsets.UTF_8).replace("+", "%20");
                out.add(new Rec().with("url", url).with("original", url).with("name", p.name).with("size", p.bytes.length));
            }
            return ok("上传成功", out);
        });
        r.put("files/", FileHandlers::download);
        // Pictures of the seeded catalogue: one plain colour each, from the name.
        r.put("img/", q -> StubServer.png(64, (x, y) -> 0x404040 | q.path.hashCode() & 0xbfbfbf));
        r.put("myfile/list.do", q -> {
            Rec u = q.user();
            return mine(q, u, true).stream().map(f -> item(f).with("myFiles", children(q.db, f).stream()
                    .map(FileHandlers::item).collect(Collectors.toList()))).collect(Collectors.toList());
        });
        r.put("myfile/folders.do", q -> mine(q, q.user(), true).stream().map(FileHandlers::item).collect(Collectors.toList()));
        r.put("class/files.do", q -> {
            long cid = scope(q, true);
            return q.db.where("files", f -> f.l("classId") == cid && f.l("pid") == q.l("pid")).stream()
                    .map(FileHandlers::item).collect(Collectors.toList());
        });
        r.put("myfile/createfolder.do", q -> folder(q, false));
        r.put("class/createfolder.do", q -> folder(q, true));
        r.put("myfile/savefileinfo.do", q -> save(q, false));
        r.put("class/savefileinfo.do", q -> save(q, true));
        r.put("myfile/rename.do", q -> rename(q, false));
        r.put("class/renamefile.do", q -> rename(q, true));
        r.put("myfile/delete.do", q -> delete(q, false));
        r.put("class/deletefiles.do", q -> delete(q, true));
        r.put("myfile/move.do", q -> move(q, false));
        r.put("class/movefiles.do", q -> move(q, true));
        r.put("myfile/search.do", q -> search(q, false));
        r.put("class/searchfiles.do", q -> search(q, true));
    }

    /** GET files/<id>/<name>: the bytes that were uploaded. */
    static Object download(Req q) {
        Matcher m = Pattern.compile("files/(\\d+)(/.*)?").matcher(q.path);
        byte[] bytes = m.matches() ? q.db.blobs.get(Long.parseLong(m.group(1))) : null;
        if (bytes == null) return new StubServer.Raw(404, "text/plain", "no such file".getBytes());
        return new StubServer.Raw(200, q.db.get("uploads", Long.parseLong(m.group(1))).s("type"), bytes);
    }

    /** The class of "classId" (the caller must be a member), or 0 for the caller's own files. */
    private static long scope(Req q, boolean cls) {
        Rec u = q.user();
        return cls ? ClassHandlers.classOf(q, u).id() : 0;
    }

    private static boolean in(Req q, Rec f, long cid) {
        return f.l("classId") == cid && (cid != 0 || f.l("uid") == q.user().id());
    }

    private static List<Rec> mine(Req q, Rec u, boolean folders) {
        return q.db.where("files", f -> f.l("classId") == 0 && f.l("uid") == u.id() && (f.l("fileType") == 1) == folders);
    }

    private static List<Rec> children(Db db, Rec folder) {
        return db.where("files", f -> f.l("pid") == folder.id());
    }

    private static Rec item(Rec f) {
        return f.pick("id", "pid", "fileName", "filePath", "fileType", "fileSizeInfo", "createTimeStr", "logo", "image", "keyWord", "remark");
    }

    /** Files "fids" of the scope. */
    private static List<Rec> picked(Req q, long cid) {
        List<Rec> out = new ArrayList<>();
        for (String id : q.need("fids", "文件").split(",")) {
            Rec f = q.db.get("files", Long.parseLong(id.trim()));
            if (f == null || !in(q, f, cid)) throw fail("文件不存在");
            out.add(f);
        }
        return out;
    }

    /** A folder of the scope, or the root (0) of a class when id is 0. */
    private static long parent(Req q, long cid, long id) {
        if (id == 0 && cid != 0) return 0;
        Rec p = q.db.get("files", id);
        if (p == null || p.l("fileType") != 1 || !in(q, p, cid)) throw fail("请选择文件夹");
        return id;
    }

    private static Object folder(Req q, boolean cls) {
        long cid = scope(q, cls);
        String name = q.need("fileName", "文件夹名称");
        long pid = cls ? parent(q, cid, q.l(q.p("fid").isEmpty() ? "pid" : "fid")) : 0;
        if (q.db.first("files", f -> in(q, f, cid) && f.l("pid") == pid && f.l("fileType") == 1 && f.s("fileName").equals(name)) != null) {
            throw fail("文件夹已存在");
        }
        add(q, cid, pid, name, 1, "");
        return ok("创建成功", null);
    }

    private static Object save(Req q, boolean cls) {
        long cid = scope(q, cls);
        String path = q.need("filePath", "文件");
        Rec f = add(q, cid, parent(q, cid, q.l("pid")), q.need("fileName", "文件名称"), 0, path)
                .with("keyWord", q.p("keyWord")).with("remark", q.p("remark"));
        Matcher m = UPLOADED.matcher(path);
        Rec up = m.lookingAt() ? q.db.get("uploads", Long.parseLong(m.group(1))) : null;
        if (up != null) {
            long size = up.l("size");
            f.with("fileSizeInfo", size < 1024 ? size + "B" : size < 1 << 20 ? String.format("%.1fKB", size / 1024.0)
                    : String.format("%.1fMB", size / 1048576.0)).put("image", image(up));
        }
        return ok("保存成功", item(f));
    }

    /** A picture by its content type or, as the app's uploader sends octet-stream, by its name's extension. */
    private static boolean image(Rec up) {
        String byName = URLConnection.guessContentTypeFromName(up.s("name"));
        return up.s("type").startsWith("image/") || byName != null && byName.startsWith("image/");
    }

    private static Rec add(Req q, long cid, long pid, String name, int type, String path) {
        return q.db.add("files", new Rec().with("uid", q.user().id()).with("classId", cid).with("pid", pid).with("fileType", type)
                .with("fileName", name).with("filePath", path).with("fileSizeInfo", "").with("image", false).with("logo", "")
                .with("createTimeStr", StubServer.now()));
    }

    private static Object rename(Req q, boolean cls) {
        long cid = scope(q, cls);
        Rec f = q.db.get("files", q.l("fid"));
        if (f == null || !in(q, f, cid)) throw fail("文件不存在");
        f.put("fileName", q.need("fileName", "名称"));
        return ok("重命名成功", null);
    }

    private static Object delete(Req q, boolean cls) {
        for (Rec f : picked(q, scope(q, cls))) drop(q.db, f);
        return ok("删除成功", null);
    }

    private static void drop(Db db, Rec f) {
        for (Rec c : children(db, f)) drop(db, c);
        db.t("files").remove(f);
    }

    private static Object move(Req q, boolean cls) {
        long cid = scope(q, cls);
        long pid = parent(q, cid, q.l("pid"));
        for (Rec f : picked(q, cid)) {
            for (long p = pid; p != 0; p = q.db.get("files", p).l("pid")) {
                if (p == f.id()) throw fail("不能移动到自身或其子文件夹");
            }
            f.put("pid", pid);
        }
        return ok("移动成功", null);
    }

    private static Object search(Req q, boolean cls) {
        long cid = scope(q, cls);
        String key = q.need("keyWord", "关键字").toLowerCase();
        return q.db.where("files", f -> in(q, f, cid) && f.l("fileType") != 1 && (f.s("fileName").toLowerCase().contains(key)
                || f.s("keyWord").toLowerCase().contains(key))).stream().map(FileHandlers::item).collect(Collectors.toList());
    }
}
