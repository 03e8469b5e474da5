package com.mivovex.stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The stand-in server's state: tables of records seeded from stubs/server/data/seed.json. */
public class Db {
    /** SMS codes by phone (the stand-in's SMS gateway), safe codes by phone, user ids by token. */
    final Map<String, String> sms = new HashMap<>(), safeCodes = new HashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    /** Uploaded bytes by upload id. */
    final Map<Long, byte[]> blobs = new HashMap<>();
    private Map<String, List<Rec>> mTables;
    private long mNextId = 1000;

    static Db load() {
        Db db = new Db();
        String file = System.getProperty("stubserver.data", "stubs/server/data/seed.json");
        try {
            db.mTables = StubServer.GSON.fromJson(new String(Files.readAllBytes(Paths.get(file)),
                    StandardCharsets.UTF_8), new TypeToken<Map<String, List<Rec>>>() {}.getType());
        } catch (IOException e) {
            throw new IllegalStateException("seed data not readable: " + file, e);
        }
        return db;
    }

    public List<Rec> t(String table) {
        return mTables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public Rec get(String table, long id) {
        return first(table, r -> r.id() == id);
    }

    public Rec first(String table, Predicate<Rec> p) {
        for (Rec r : t(table)) if (p.test(r)) return r;
        return null;
    }

    public List<Rec> where(String table, Predicate<Rec> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    /** Adds with a new id, at the end or, for newest-first tables, at the front. */
    public Rec add(String table, Rec r, boolean front) {
        r.put("id", mNextId++);
        t(table).add(front ? 0 : t(table).size(), r);
        return r;
    }

    public Rec add(String table, Rec r) {
        return add(table, r, false);
    }

    public long nextId() {
        return mNextId++;
    }

    public Rec config() {
        return t("config").get(0);
    }
}
