package com.mivovex.stubserver;

import java.util.LinkedHashMap;

/** One record of the stand-in server's store: a JSON object, written out by Gson as it is. */
public class Rec extends LinkedHashMap<String, Object> {

    public Rec with(String key, Object value) {
        put(key, value);
        return this;
    }

    public String s(String key) {
        Object v = get(key);
        return v == null ? "" : String.valueOf(v);
    }

    public long l(String key) {
        Object v = get(key);
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return v == null ? 0 : Long.parseLong(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double d(String key) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    public long id() {
        return l("id");
    }

    /** A new record holding only the given keys of this one. */
    public Rec pick(String... keys) {
        Rec r = new Rec();
        for (String k : keys) r.put(k, get(k));
        return r;
    }
}
