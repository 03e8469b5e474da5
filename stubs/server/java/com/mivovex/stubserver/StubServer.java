package com.mivovex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's server, which can't be reached: every host name of the app's URLs is
 * pointed at 127.0.0.1 by stubs/hosts, and this HTTPS server answers on port 8443 whatever the
 * Host header. Form POST in, {"code":"200","message":...,"data":...} out, state in memory seeded
 * from stubs/server/data/seed.json. Each area registers its paths in its own *Handlers class.
 * A login needs the SMS code that user/phone_code.do prints here (it stands in for the SMS
 * gateway); later calls send the token it issues in the "token" header.
 */
public class StubServer {
    public static final int PORT = 8443;
    public static final String FILES = "https://files.example:" + PORT + "/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static StubServer sInstance;

    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final ReentrantLock mLock = new ReentrantLock();
    private volatile Db mDb = Db.load();
    private HttpsServer mServer;
    private final Runnable mStop = () -> mServer.stop(0);

    /** One path's work over the store; returns data (wrapped as a "200" reply), a Reply or a Raw. */
    public interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** The JSON answer. */
    public static class Reply {
        final String code, message;
        final Object data;

        Reply(String code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    /** A refusal: answered as a reply with a non-200 code and the message. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A body that is not JSON: a page, an image, a stored file. */
    public static class Raw {
        final int status;
        final String type;
        final byte[] body;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private StubServer() {
        UserHandlers.register(mRoutes);
        MineHandlers.register(mRoutes);
        HomeHandlers.register(mRoutes);
        CourseHandlers.register(mRoutes);
        ClassHandlers.register(mRoutes);
        DiscoverHandlers.register(mRoutes);
        NoticeHandlers.register(mRoutes);
        FileHandlers.register(mRoutes);
        ArticleHandlers.register(mRoutes);
    }

    /**
     * Starts the server once in this JVM and returns it. Robolectric loads this class again in
     * each sandbox: the copy that is started last takes the port over from the one serving.
     */
    public static synchronized StubServer start() {
        Object serving = System.getProperties().get("stubserver.stop");
        if (sInstance == null || serving != sInstance.mStop) {
            if (serving != null) ((Runnable) serving).run();
            StubServer s = sInstance == null ? new StubServer() : sInstance;
            s.listen();
            sInstance = s;
            System.getProperties().put("stubserver.stop", s.mStop);
        }
        return sInstance;
    }

    public static synchronized void stop() {
        if (sInstance != null) {
            System.getProperties().remove("stubserver.stop", sInstance.mStop);
            sInstance.mServer.stop(0);
            sInstance = null;
        }
    }

    /** Back to the seeded state: every user, token, code and upload made since is dropped. */
    public static void reset() {
        start().mDb = Db.load();
    }

    /** The last SMS code sent to this phone (what the user would read on the phone). */
    public static String lastSmsCode(String phone) {
        return start().mDb.sms.get(phone);
    }

    /** The store, for tests that set up a state the app can't make (such as a newer version). */
    public static Db db() {
        return start().mDb;
    }

    public static void main(String[] args) {
        start();
        System.out.println("stub server on https://127.0.0.1:" + PORT + " (Ctrl-C stops it)");
    }

    private void listen() {
        try {
            String ks = System.getProperty("stubserver.keystore");
            if (ks == null) {
                String trust = System.getProperty("javax.net.ssl.trustStore");
                ks = new File(trust == null ? "target/tls/x" : trust).getParentFile() + "/server.p12";
            }
            char[] pass = "changeit".toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(ks)) {
                store.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pass);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            mServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            mServer.setHttpsConfigurator(new HttpsConfigurator(ctx));
            mServer.setExecutor(Executors.newCachedThreadPool());
            mServer.createContext("/", this::serve);
            mServer.start();
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req q = new Req(ex, mDb);
            Handler h = mRoutes.get(q.path);
            if (h == null) h = mRoutes.get(q.path.replaceFirst("/.*", "/"));
            mLock.lock();
            try {
                out = h == null ? new Raw(404, "text/plain", ("no such path: " + q.path).getBytes()) : h.handle(q);
            } finally {
                mLock.unlock();
            }
        } catch (Fail f) {
            out = new Reply(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (!(out instanceof Raw)) {
            out = new Raw(200, "application/json", GSON.toJson(out instanceof Reply ? out
                    : new Reply("200", "成功", out)).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = (Raw) out;
        ex.getResponseHeaders().set("Content-Type", raw.type + (raw.type.startsWith("text") || raw.type.endsWith("json") ? "; charset=utf-8" : ""));
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }

    /** Runs work (such as fetching a page from this server itself) without holding the store. */
    static <T> T unlocked(Callable<T> work) throws Exception {
        ReentrantLock lock = sInstance.mLock;
        lock.unlock();
        try {
            return work.call();
        } finally {
            lock.lock();
        }
    }

    // ---- helpers shared by the handlers ----

    public static Reply ok(String message, Object data) {
        return new Reply("200", message, data);
    }

    public static Fail fail(String message) {
        return new Fail("400", message);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String random(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One page of items: those after the item whose key equals the cursor parameter when it is
     * set, else page "page" (or "startPage") of "pageSize" (20 by default).
     */
    public static List<Rec> page(Req q, List<Rec> items, String param, String key) {
        int size = q.i("pageSize", 20), from = 0;
        String cursor = q.p(param);
        if (!cursor.isEmpty() && !cursor.equals("0")) {
            from = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).s(key).equals(cursor)) from = i + 1;
            }
        } else {
            from = (Math.max(1, q.i("page", q.i("startPage", 1))) - 1) * size;
        }
        return items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()));
    }

    public static List<Rec> page(Req q, List<Rec> items) {
        return page(q, items, "id", "id");
    }

    public static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return new Raw(200, "text/html", page.getBytes(StandardCharsets.UTF_8));
    }

    /** A square PNG whose pixel colours the function gives. */
    public static Raw png(int size, IntBinaryOperator rgb) throws IOException {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) img.setRGB(x, y, rgb.applyAsInt(x, y));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw(200, "image/png", out.toByteArray());
    }

    public static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
