/*
 * Gives tests a server, a logged-in user and a way to wait for the app's network work. login
 * replays the login screen's three requests through a separate OkHttpClient, then stores the
 * returned user through UserOperation. waitUntil and waitForCalls pump the main looper while the
 * app's own OkHttp dispatcher drains. start runs first in each test, so calls left from the
 * previous test finish before the user store is reset.
 */
package com.mivovex.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.utils.SecretUtils;
import com.mivovex.model.user.UserData;
import com.mivovex.model.user.UserEntity;
import com.mivovex.stubserver.StubServer;

import java.util.function.BooleanSupplier;

import okhttp.OkHttpUtils;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Test support: the server stand-in, a logged-in user, and waiting for the app's async calls. */
public final class TestSession {

    /**
     * A client of its own, so test requests never count among the running or queued calls of the
     * app dispatcher that waitForCalls watches.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private TestSession() {
    }

    /** Starts the server stand-in (once per JVM), lets an earlier test's calls land, and logs the app out. */
    public static void start() {
        StubServer.start();
        waitForCalls();
        // Runs after waitForCalls, so a late answer from the previous test cannot store a user
        // again after the reset.
        UserOperation.getInstance().onUpgrade();
    }

    /** Logs a user in as the login screen does (safe code, SMS code, login) and stores it in the app. */
    public static UserEntity login(String phone) {
        start();
        // The regex pulls the checkCode value out of the JSON body, and (?s) lets .* cross line
        // breaks. If the field is missing, nothing matches and replaceAll returns the whole body
        // unchanged.
        String checkCode = post("user/phone_code_safe.do", null, "phone", phone)
                .replaceAll("(?s).*\"checkCode\":\"([^\"]*)\".*", "$1");
        // check is the MD5 of the MD5 hex of the exact text "phone=<phone>&type=0"; the type "0"
        // in the form and in the hashed text must agree.
        post("user/phone_code.do", null, "phone", phone, "type", "0", "checkCode", checkCode,
                "check", SecretUtils.md5(SecretUtils.md5("phone=" + phone + "&type=0")));
        // The SMS code is read back from the server by phone, so this must follow the phone_code
        // request; the body parses as UserData, and its data is the user.
        UserEntity user = new Gson().fromJson(post("user/login.do", null, "phone", phone,
                "phoneCode", StubServer.lastSmsCode(phone)), UserData.class).getData();
        UserOperation.getInstance().setUserInfo(user);
        return user;
    }

    /** A form POST to the stand-in, as a user with that token (null: none); returns the body. */
    public static String post(String path, String token, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        // fields alternate name and value; an odd count throws ArrayIndexOutOfBoundsException at
        // the last name.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request.Builder request = new Request.Builder()
                .url("https://api.service.example:8443/" + path).post(form.build());
        // The token travels as a header named "token"; null sends no header, as for calls made
        // before login.
        if (token != null) {
            request.header("token", token);
        }
        // try-with-resources closes the response. A non-2xx status is not an error here, and its
        // body is returned like any other; thrown errors, I/O included, become an AssertionError
        // that carries the path.
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            return response.body().string();
        } catch (Exception e) {
            throw new AssertionError(path, e);
        }
    }

    /** Runs the main looper until the condition holds (the app's calls answer on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, 10 s from entry, while idle runs only work already
        // posted to the main thread.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before each check lets callbacks posted from other threads run first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                // The short sleep gives network threads time to answer between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no call of the app is in flight and its answers ran, so none lands in the next test. */
    public static void waitForCalls() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Running and queued calls must both be zero on the dispatcher of the app's OkHttpUtils
        // client.
        waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // One more idle runs any answer posted just as the last call ended.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
