package com.mivovex.stubserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server stand-in's rules that the app's jobs rest on, over HTTPS by the app's host names. Run
 * in Robolectric's sandbox like the screens' tests, so that all share the one server on port 8443.
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
    private static final String PHONE = "13800000009";
    private final OkHttpClient mClient = new OkHttpClient();

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
    }

    private JsonObject post(String url, String token, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        try (Response r = mClient.newCall(new Request.Builder().url(url).header("token", token).post(form.build()).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void loginWithTheSmsCodeIssuesATokenAndAWrongCodeIsRefused() throws Exception {
        String check = post("https://api.service.example:8443/user/phone_code_safe.do", "", "phone", PHONE)
                .getAsJsonObject("data").get("checkCode").getAsString();
        assertEquals("200", post("https://api.service.example:8443/user/phone_code.do", "", "phone", PHONE, "type", "0",
                "checkCode", check, "check", StubServer.md5(StubServer.md5("phone=" + PHONE + "&type=0"))).get("code").getAsString());
        String code = StubServer.lastSmsCode(PHONE);
        String wrong = code.equals("000000") ? "111111" : "000000";
        JsonObject refused = post("https://api.service.example:8443/user/login.do", "", "phone", PHONE, "phoneCode", wrong);
        assertNotEquals("200", refused.get("code").getAsString());
        assertEquals("验证码错误", refused.get("message").getAsString());

        String token = post("https://api.service.example:8443/user/login.do", "", "phone", PHONE, "phoneCode", code)
                .getAsJsonObject("data").get("token").getAsString();
        JsonObject info = post("https://api.app.example:8443/user/info.do", token);
        assertEquals(PHONE, info.getAsJsonObject("data").get("phone").getAsString());
    }

    @Test
    public void aCallNeedingLoginWithoutTokenIsRefused() throws Exception {
        JsonObject r = post("https://api.app.example:8443/user/info.do", "");
        assertEquals("401", r.get("code").getAsString());
        assertEquals("请先登录", r.get("message").getAsString());
        try (Response missing = mClient.newCall(new Request.Builder().url("https://api.app.example:8443/no/such.do").build()).execute()) {
            assertEquals(404, missing.code());
        }
    }

    @Test
    public void anUploadsUrlServesTheSameBytes() throws Exception {
        byte[] bytes = {1, 2, 3, 0, (byte) 0xff, 'x'};
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("files", "a b.bin",
                RequestBody.create(MediaType.parse("application/octet-stream"), bytes)).build();
        String url;
        try (Response r = mClient.newCall(new Request.Builder().url("https://files.example:8443/file/upload.do").post(body).build()).execute()) {
            url = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonArray("data").get(0)
                    .getAsJsonObject().get("url").getAsString();
        }
        try (Response r = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(bytes, r.body().bytes());
        }
    }
}
