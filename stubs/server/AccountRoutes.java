/*
 * Stand-in for the app server's account endpoints (AccountApi, VerifyApi, FeedbackApi): SMS codes (printed on the
 * console as the SMS the server would send), register, password reset and change, profile, head picture, schools,
 * QR code, teacher certification, feedback, logout. State lives on the server instance.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class AccountRoutes {
    /** Per server: mobile -> the SMS code last sent to it. */
    private static final Map<StubServer, Map<String, String>> CODES = new WeakHashMap<>();
    /** Per server: the feedback received, in order. */
    private static final Map<StubServer, JsonArray> FEEDBACK = new WeakHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** What a profile update may not set. */
    private static final Set<String> PROTECTED = new HashSet<>(Arrays.asList("user_id", "efd_id", "mobile", "password",
            "hx_id", "hx_pw", "certify_status", "verify"));

    private AccountRoutes() {
    }

    /** The code the server last sent to that mobile by SMS (what the user reads on the phone), or null. */
    public static synchronized String smsCode(StubServer s, String mobile) {
        Map<String, String> codes = CODES.get(s);
        return codes == null ? null : codes.get(mobile);
    }

    /** The feedback the server has received ({type, content} each), in order. */
    public static synchronized JsonArray feedback(StubServer s) {
        return FEEDBACK.get(s).deepCopy();
    }

    static void register(StubServer s) {
        Map<String, String> codes = new HashMap<>();
        synchronized (AccountRoutes.class) {
            CODES.put(s, codes);
            FEEDBACK.put(s, new JsonArray());
        }
        s.route("/api/user/isInitialPassword", (p, x) -> {
            JsonObject r = new JsonObject();
            r.addProperty("is_init_passwd", s.byField("mobile", p.get("mobile")) != null ? 1 : 0);
            return StubServer.ok(r);
        });
        s.route("/api/user/verifyPic", (p, x) -> {
            if (!p.containsKey("buz_type")) {
                return uploadVerifyInfo(s, p, x);
            }
            String mobile = p.get("mobile");
            boolean known = s.byField("mobile", mobile) != null;
            if ("1".equals(p.get("buz_type")) && known) {
                return StubServer.fail(1, "该手机号已注册");
            }
            if ("3".equals(p.get("buz_type")) && !known) {
                return StubServer.fail(1, "该手机号尚未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (AccountRoutes.class) {
                codes.put(mobile, code);
            }
            System.out.println("SMS to " + mobile + ": 验证码 " + code);
            return StubServer.ok(new JsonObject());
        });
        s.route("/api/user/register", (p, x) -> {
            String mobile = p.get("mobile");
            if (s.byField("mobile", mobile) != null) {
                return StubServer.fail(1, "该手机号已注册");
            }
            if (!takeCode(codes, mobile, p.get("verify_code"))) {
                return StubServer.fail(1, "验证码错误");
            }
            long id = 10001;
            for (JsonObject u : s.users) {
                id = Math.max(id, u.get("efd_id").getAsLong() + 1);
            }
            JsonObject user = new JsonObject();
            user.addProperty("efd_id", id);
            user.addProperty("user_id", String.valueOf(id));
            user.addProperty("mobile", mobile);
            user.addProperty("password", p.get("password"));
            user.addProperty("loginname", mobile);
            user.addProperty("hx_id", "u" + id);
            user.addProperty("hx_pw", "hx" + id);
            s.users.add(user);
            return StubServer.ok(loggedIn(s, user));
        });
        s.route("/api/user/setpassword", (p, x) -> {
            JsonObject user = s.byField("mobile", p.get("mobile"));
            if (user == null) {
                return StubServer.fail(1, "该手机号尚未注册");
            }
            if (!takeCode(codes, p.get("mobile"), p.get("verify_code"))) {
                return StubServer.fail(1, "验证码错误");
            }
            user.addProperty("password", p.get("password"));
            return StubServer.ok(loggedIn(s, user));
        });
        s.route("/api/user/updatePassword", (p, x) -> {
            JsonObject user = s.findUser(p);
            if (user == null) {
                return StubServer.fail(1, "用户不存在");
            }
            if (!user.get("password").getAsString().equalsIgnoreCase(String.valueOf(p.get("old_password")))) {
                return StubServer.fail(1, "原密码错误");
            }
            user.addProperty("password", p.get("password"));
            return StubServer.ok(new JsonObject());
        });
        s.route("/api/user/logout", (p, x) -> {
            JsonObject user = s.findUser(p);
            if (user == null) {
                return StubServer.fail(1, "用户不存在");
            }
            JsonObject r = new JsonObject();
            r.addProperty("is_login", 0);
            r.addProperty("efd_token", "");
            r.addProperty("userid", user.get("user_id").getAsString());
            return StubServer.ok(r);
        });
        s.route("/api/user/uploadHeadPic", (p, x) -> {
            String url = s.keepFile(x, "file");
            if (url == null) {
                return StubServer.fail(1, "没有收到图片");
            }
            JsonObject r = new JsonObject();
            r.addProperty("picture", url);
            return StubServer.ok(r);
        });
        s.route("/efd/api/getQrcode", (p, x) -> {
            JsonObject user = s.findUser(p);
            if (user == null) {
                return StubServer.fail(1, "用户不存在");
            }
            JsonObject r = new JsonObject();
            r.addProperty("url_msg", s.url() + "/open_app.html?type=relation&user_id=" + user.get("user_id").getAsString()
                    + "&efd_id=" + user.get("efd_id").getAsString());
            return StubServer.ok(r);
        });
        s.route("/api/user/getVerifyPic", (p, x) -> {
            JsonObject user = s.findUser(p);
            if (user == null) {
                return StubServer.fail(1, "用户不存在");
            }
            JsonObject r = user.has("verify") ? user.getAsJsonObject("verify").deepCopy() : new JsonObject();
            if (!r.has("name")) {
                r.add("name", user.get("name"));
            }
            r.add("certify_status", user.get("certify_status"));
            return StubServer.ok(r);
        });
        s.route("/api/user/teacher_verify", (p, x) -> {
            JsonObject user = s.findUser(p);
            if (user == null) {
                return StubServer.fail(1, "用户不存在");
            }
            JsonObject v = user.has("verify") ? user.getAsJsonObject("verify") : new JsonObject();
            for (String field : new String[] {"name", "certificate_number", "id_number", "certificate_pic_path"}) {
                if (!v.has(field) || v.get(field).getAsString().isEmpty()) {
                    return StubServer.fail(1, "请填写完整的认证资料");
                }
            }
            user.addProperty("certify_status", 0);
            System.out.println("teacher certification to audit: " + user.get("user_id").getAsString() + " " + v);
            return StubServer.ok(new JsonObject());
        });
        s.route("/api/user/feedback", (p, x) -> {
            if ("question".equals(p.get("type"))) {
                return null; // a question for a teacher, on the same address: AskRoutes
            }
            String content = p.get("content");
            if (content == null || content.trim().isEmpty()) {
                return StubServer.fail(1, "反馈内容不能为空");
            }
            JsonObject f = new JsonObject();
            f.addProperty("type", p.get("type"));
            f.addProperty("content", content);
            synchronized (AccountRoutes.class) {
                FEEDBACK.get(s).add(f);
            }
            System.out.println("feedback " + FEEDBACK.get(s).size() + " [" + p.get("type") + "]: " + content);
            return StubServer.ok(new JsonObject());
        });
        s.route("/api/user/updatePerInfo", (p, x) -> updateProfile(s, p));
        s.route("/efd/api/updateUserInfo", (p, x) -> updateProfile(s, p));
        s.route("/api/user/getSchool", (p, x) -> {
            JsonArray schools = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("schools")) {
                if (e.getAsJsonObject().get("area_id").getAsString().equals(p.get("area_id"))) {
                    schools.add(e.deepCopy());
                }
            }
            JsonObject r = new JsonObject();
            r.add("schools", schools);
            return StubServer.ok(r);
        });
    }

    /** The teacher certification's fields (VerifyApi.uploadVerifyInfo, on the SMS code's address): kept until audit. */
    private static JsonObject uploadVerifyInfo(StubServer s, Map<String, String> p, HttpExchange x) {
        JsonObject user = s.findUser(p);
        if (user == null) {
            return StubServer.fail(1, "用户不存在");
        }
        int status = user.has("certify_status") ? user.get("certify_status").getAsInt() : -2;
        if (status == 0 || status == 1) {
            return StubServer.fail(1, status == 0 ? "认证审核中，不能修改" : "已通过认证，不能修改");
        }
        JsonObject v = user.has("verify") ? user.getAsJsonObject("verify") : new JsonObject();
        for (String field : new String[] {"name", "certificate_number", "id_number", "certificate_pic_path"}) {
            if (p.get(field) != null) {
                v.addProperty(field, p.get(field));
            }
        }
        String pic = s.keepFile(x, "certificate_pic");
        if (pic != null) {
            v.addProperty("certificate_pic_path", pic);
        }
        user.add("verify", v);
        return StubServer.ok(new JsonObject());
    }

    /** Sets each profile field the request carries on the user; the reply is the user as stored. */
    private static JsonObject updateProfile(StubServer s, Map<String, String> p) {
        JsonObject user = s.findUser(p);
        if (user == null) {
            return StubServer.fail(1, "用户不存在");
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            if ("loginname".equals(e.getKey())) {
                // The name a user gives (profile, onboarding) comes as loginname; the login account stays the mobile.
                user.addProperty("user_name", e.getValue());
                user.addProperty("name", e.getValue());
            } else if (!PROTECTED.contains(e.getKey())) {
                user.addProperty(e.getKey(), e.getValue());
            }
        }
        return StubServer.ok(StubServer.publicView(user));
    }

    /** True when the code is the one last sent to that mobile; a right code is used up. */
    private static boolean takeCode(Map<String, String> codes, String mobile, String code) {
        synchronized (AccountRoutes.class) {
            if (code == null || !code.equals(codes.get(mobile))) {
                return false;
            }
            codes.remove(mobile);
            return true;
        }
    }

    /** The user with a new login token, held as the user's session as a login's is. */
    private static JsonObject loggedIn(StubServer s, JsonObject user) {
        JsonObject r = StubServer.publicView(user);
        String token = s.newSession(user);
        r.addProperty("efd_token", token);
        r.addProperty("extra_info", token);
        r.addProperty("islogin", 1);
        return r;
    }
}
