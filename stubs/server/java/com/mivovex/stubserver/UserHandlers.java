package com.mivovex.stubserver;

import static com.mivovex.stubserver.StubServer.fail;
import static com.mivovex.stubserver.StubServer.ok;

import java.util.Map;
import java.util.UUID;

/** Login and the user: SMS codes, login, user info, role, app version, splash. */
public class UserHandlers {

    static void register(Map<String, StubServer.Handler> r) {
        r.put("user/phone_code_safe.do", q -> {
            String phone = phone(q.p("phone"));
            String code = StubServer.md5(phone + StubServer.random(8)).substring(0, 16);
            q.db.safeCodes.put(phone, code);
            return new Rec().with("checkCode", code);
        });
        r.put("user/phone_code.do", q -> {
            String phone = phone(q.p("phone"));
            String type = q.p("type");
            // The check the app computes: md5(md5("phone=<phone>&type=<type>")), with the safe code.
            if (!q.p("check").equalsIgnoreCase(StubServer.md5(StubServer.md5("phone=" + phone + "&type=" + type)))
                    || !q.p("checkCode").equals(q.db.safeCodes.remove(phone))) {
                throw fail("校验失败，请重新获取验证码");
            }
            String code = StubServer.random(6);
            q.db.sms.put(phone, code);
            // Nothing is sent to the phone here: the stub only prints the code on the server's
            // console, so whoever tests the login must read it there and enter it as phoneCode for
            // login.do.
            System.out.println("[stub SMS] " + phone + ": verification code " + code);
            return ok("验证码已发送", null);
        });
        r.put("user/login.do", q -> {
            String phone = phone(q.p("phone"));
            checkSms(q, phone);
            Rec u = find(q.db, phone);
            if (u == null) u = create(q.db, phone, "用户" + phone.substring(7));
            String token = UUID.randomUUID().toString();
            q.db.tokens.put(token, u.id());
            return ok("登录成功", entity(q.db, u, token));
        });
        r.put("user/info.do", q -> entity(q.db, q.user(), q.token));
        r.put("user/change_user_type.do", q -> {
            Rec u = q.userOrNull();
            int type = q.i("utype", 0);
            if (type < 1 || type > 3) throw fail("请选择身份");
            // A guest (no login yet) gets an entity of id 0 with the role: the app counts it as
            // logged in for the start, and as not really logged in (isRealLogin) elsewhere.
            if (u == null) return ok("设置成功", new Rec().with("id", "0").with("utype", type).with("token", ""));
            u.put("utype", type);
            return ok("设置成功", entity(q.db, u, q.token));
        });
        r.put("user/my_amount.do", q -> {
            Rec u = q.user();
            return new Rec()
                    .with("payedAmount", "" + q.db.where("orders", o -> o.l("uid") == u.id() && o.s("kind").equals("course") && o.l("paid") == 1).size())
                    .with("couponAmount", "" + q.db.where("vouchers", v -> v.l("uid") == u.id() && v.l("used") == 0).size())
                    .with("collectAmount", "" + q.db.where("collections", c -> c.l("uid") == u.id()).size());
        });
        r.put("user/app_version.do", q -> q.db.config().get("version"));
        // GET apk/<name>: the installer that app_version.do's url names (its bytes stand for it).
        r.put("apk/", q -> String.valueOf(((Map<?, ?>) q.db.config().get("version")).get("url")).endsWith("/" + q.path)
                ? new StubServer.Raw(200, "application/vnd.android.package-archive", ("installer " + q.path).getBytes())
                : new StubServer.Raw(404, "text/plain", "no such installer".getBytes()));
        r.put("system/loading.do", q -> q.db.t("splash"));
    }

    /** The SMS code last sent to this phone must be given as phoneCode; it is used up. */
    static void checkSms(Req q, String phone) {
        String code = q.db.sms.get(phone);
        if (code == null || !code.equals(q.p("phoneCode"))) throw fail("验证码错误");
        q.db.sms.remove(phone);
    }

    static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return phone;
    }

    static Rec find(Db db, String phone) {
        return db.first("users", u -> u.s("phone").equals(phone));
    }

    static Rec create(Db db, String phone, String nickName) {
        Rec u = db.add("users", new Rec().with("phone", phone).with("nickName", nickName).with("headImage", "")
                .with("utype", 0).with("vip", 0).with("vipTimeStr", "").with("integral", 0).with("amount", 0));
        u.put("inviteCode", "U" + u.id());
        return u;
    }

    /** The logged-in user as the app stores it (UserEntity). */
    static Rec entity(Db db, Rec u, String token) {
        Rec c = db.config();
        return u.pick("id", "phone", "nickName", "headImage", "utype", "vip", "vipTimeStr", "integral", "amount", "inviteCode")
                .with("token", token).with("shareTitle", c.s("shareTitle")).with("shareContent", c.s("shareContent"));
    }

    /** A user as shown beside a post, a comment or a class. */
    static Rec brief(Rec u) {
        return u == null ? new Rec().with("id", 0).with("nickName", "已注销").with("headImage", "").with("phone", "")
                : u.pick("id", "nickName", "headImage", "phone");
    }

    /** A message in the user's system messages (system/messages.do). */
    static void notify(Db db, long uid, String content) {
        db.add("sysMessages", new Rec().with("uid", uid).with("content", content).with("createTimeStr", StubServer.now()), true);
    }
}
