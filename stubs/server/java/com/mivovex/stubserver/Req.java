package com.mivovex.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One call to the stand-in server: path, query and form fields, uploaded files, caller. */
public class Req {
    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; *filename=\"([^\"]*)\")?");
    public final String path, token;
    public final Db db;
    public final List<Part> files = new ArrayList<>();
    private final Map<String, String> mParams = new HashMap<>();

    /** An uploaded file of a multipart body. */
    public static class Part {
        public final String name, type;
        public final byte[] bytes;

        Part(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    Req(HttpExchange ex, Db db) throws IOException {
        this.db = db;
        path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String t = ex.getRequestHeaders().getFirst("token");
        token = t == null ? "" : t;
        parse(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (body.length > 0) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A field, trimmed, "" when absent (or sent as the text "null"). */
    public String p(String key) {
        String v = mParams.get(key);
        return v == null || v.equals("null") ? "" : v.trim();
    }

    public long l(String key) {
        try {
            return Long.parseLong(p(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int i(String key, int def) {
        try {
            return Integer.parseInt(p(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A field that must be given, else the call is refused with "请填写<what>". */
    public String need(String key, String what) {
        String v = p(key);
        if (v.isEmpty()) throw StubServer.fail("请填写" + what);
        return v;
    }

    /** The caller, from the token header, or a "401" refusal. */
    public Rec user() {
        Rec u = userOrNull();
        if (u == null) throw new StubServer.Fail("401", "请先登录");
        return u;
    }

    public Rec userOrNull() {
        Long id = db.tokens.get(token);
        return id == null ? null : db.get("users", id);
    }

    private void parse(String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                mParams.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
            }
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher m = DISPOSITION.matcher(head);
            if (m.find()) {
                if (m.group(2) == null) {
                    mParams.put(m.group(1), new String(content, StandardCharsets.UTF_8));
                } else {
                    Matcher ct = Pattern.compile("(?i)content-type: *(\\S+)").matcher(head);
                    files.add(new Part(m.group(2), ct.find() ? ct.group(1) : "application/octet-stream", content));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
