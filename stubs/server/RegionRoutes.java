/*
 * Stand-in for the regional and carrier sign-in services the carrier builds log in through: each region's
 * user-info/auth address answers, in that region's reply shape (the app's ExternalUserInfo_* models), for the
 * tokens this stand-in issued (the portals' tokens seeded under "portal_tokens", codes from the Jiangsu login
 * page, tokens from the EFD sign-in SDK's server) and refuses any other token. Also the account logins of the
 * Gansu, Fujian and Tianjin login screens, the Jiangsu login page and the EFD sign-in SDK's server.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class RegionRoutes {

    /** The key AccountApi.login encrypts the Gansu password with (CryptoUtil). */
    private static final String GANSU_KEY = "<ENCRYPTION_KEY>";
    private static final String PAGE = "/educloud/ucenter/html5/";

    private final StubServer s;
    /** token -> {channel it was issued for, user_id} */
    private final Map<String, String[]> tokens = new HashMap<>();

    private RegionRoutes(StubServer s) {
        this.s = s;
        for (Map.Entry<String, JsonElement> t : s.seed.getAsJsonObject("portal_tokens").entrySet()) {
            tokens.put(t.getKey(), new String[] {t.getValue().getAsJsonArray().get(0).getAsString(),
                    t.getValue().getAsJsonArray().get(1).getAsString()});
        }
    }

    static void register(StubServer s) {
        RegionRoutes r = new RegionRoutes(s);
        s.route("/efd/jiangsu/userInfo", (p, x) -> r.userInfo(p.get("token"), "MJS"));
        s.route("/efd/jiangsu_new/oauth", (p, x) -> r.userInfo(p.get("code"), "MJS2"));
        s.route("/efd/hebei/getUserInfo", (p, x) -> r.userInfo(p.get("token"), "MHEB", "MHEB2"));
        s.route("/efd/ganshu/authUser", (p, x) -> r.userInfo(p.get("token"), "MGS"));
        s.route("/mobileApi/v1/chargeInfo", (p, x) -> r.userInfo(p.get("token"), "MZJ"));
        s.route("/efd/shanxi/authUser", (p, x) -> r.userInfo(p.get("token"), "MSX"));
        s.route("/shaanxi/authUser", (p, x) -> r.userInfo(p.get("token"), "MSN"));
        s.route("/efd/sicuan/getUserInfo", (p, x) -> r.userInfo(p.get("token"), "MSC"));
        s.route("/efd/guangdong/getUserInfo", (p, x) -> r.userInfo(p.get("token"), "MGD", "MEGD"));
        s.route("/efd/api/fj/getUserInfo", (p, x) -> r.userInfo(p.get("token"), "MFJ"));
        // One address: the Gansu account login (account + pwd) and the user info of four regions (token).
        s.route("/api/user/getUserInfo", (p, x) -> p.containsKey("account") ? r.gansuLogin(p)
                : r.userInfo(p.get("token"), "MGZ", "MHB", "MCQ", "MMG"));
        s.route("/efd/api/fj/login", r::fujianLogin);
        s.route("/efd/tianjin/login", r::tianjinLogin);
        s.route("/efd/account/auth", r::sdkAuth);
        s.route(PAGE + "toLogin", (p, x) -> StubServer.page("<form method=\"post\" action=\"" + PAGE + "login\">"
                + "账号 <input name=\"account\"> 密码 <input name=\"password\" type=\"password\">"
                + "<button>登录</button></form>"));
        s.route(PAGE + "login", r::pageLogin);
    }

    /** The user a token was issued for, in the reply shape of the token's region; other tokens are refused. */
    private JsonObject userInfo(String token, String... channels) {
        String[] t = token == null ? null : tokens.get(token);
        if (t == null || !Arrays.asList(channels).contains(t[0])) {
            return StubServer.fail(1, "无效的登录凭证");
        }
        JsonObject user = s.byField("user_id", t[1]);
        JsonObject r = signedIn(user);
        String name = user.get("name").getAsString();
        String mobile = user.has("mobile") ? user.get("mobile").getAsString() : "";
        int teacher = user.get("role_type").getAsInt() == 1 ? 1 : 0;
        JsonObject part = new JsonObject();
        switch (t[0]) {
            case "MJS":
                part.addProperty("userId", t[1]);
                part.addProperty("app_token", newToken());
                r.add("UserInfoResult", part);
                break;
            case "MJS2":
                part.addProperty("ret", "0");
                part.addProperty("app_token", newToken());
                part.addProperty("access_token", newToken());
                part.addProperty("refresh_token", newToken());
                part.addProperty("expires_in", 7200);
                r.add("data", part);
                break;
            case "MHEB":
                part.addProperty("use_name", name);
                part.addProperty("mobile", mobile);
                r.add("MobileQueryBizResult", part);
                break;
            case "MHEB2":
                part.addProperty("userId", t[1]);
                part.addProperty("nickName", name);
                part.addProperty("userType", user.get("user_type").getAsInt());
                part.addProperty("mobile", mobile);
                r.add("data", part);
                break;
            case "MGS":
                // The Gansu service's verdict on the user: "D" is what the app takes as authenticated.
                part.addProperty("mobile", mobile);
                part.addProperty("result", "D");
                r.add("MobileQueryBizResult", part);
                break;
            case "MZJ":
                part.addProperty("username", name);
                r.add("userInfo", part);
                r.addProperty("resultCode", "0");
                r.addProperty("resultMsg", "ok");
                break;
            case "MSX":
                part.addProperty("role_type", user.get("role_type").getAsInt());
                part.addProperty("loginname", user.get("loginname").getAsString());
                part.addProperty("user_id", t[1]);
                part.addProperty("user_name", name);
                r.add("MobileQueryBizResult", part);
                break;
            case "MGZ":
                r.addProperty("success", 1);
                r.addProperty("account", user.get("loginname").getAsString());
                r.addProperty("userType", teacher == 1 ? 2 : 3);
                break;
            case "MGD":
            case "MEGD":
                part.addProperty("UserId", t[1]);
                part.addProperty("LoginName", user.get("loginname").getAsString());
                part.addProperty("UserName", name);
                part.addProperty("RoleType", String.valueOf(user.get("role_type").getAsInt()));
                r.add("data", part);
                break;
            default:
                break;
        }
        return r;
    }

    /** Gansu login screen: account and the password as CryptoUtil encrypted it. */
    private JsonObject gansuLogin(Map<String, String> p) {
        JsonObject user = account(p.get("account"), decrypt(p.get("pwd")));
        if (user == null) {
            return StubServer.fail(1, "账号或密码错误");
        }
        JsonObject r = signedIn(user);
        JsonObject part = new JsonObject();
        part.addProperty("uid", user.get("user_id").getAsString());
        r.add("UserInfoResult", part);
        return r;
    }

    /** Fujian login screen: account, password and the role chosen, which must be the account's. */
    private JsonObject fujianLogin(Map<String, String> p, HttpExchange x) {
        JsonObject user = account(p.get("UserAccount"), p.get("UserPassword"));
        if (user == null) {
            return StubServer.fail(1, "账号或密码错误");
        }
        if (!user.get("role_type").getAsString().equals(p.get("UserType"))) {
            return StubServer.fail(2, "账号与所选身份不符");
        }
        return signedIn(user);
    }

    /** Tianjin login screen: phone number and the MD5 of the password. */
    private JsonObject tianjinLogin(Map<String, String> p, HttpExchange x) {
        JsonObject user = s.byField("mobile", p.get("phoneNumber"));
        if (user == null) {
            return StubServer.fail(1, "该手机号尚未注册");
        }
        if (!user.get("password").getAsString().equalsIgnoreCase(String.valueOf(p.get("password")))) {
            return StubServer.fail(1, "密码错误");
        }
        return signedIn(user);
    }

    /** The EFD sign-in SDK's server: account and password give a token for the Guangdong (EFD) build. */
    private JsonObject sdkAuth(Map<String, String> p, HttpExchange x) {
        JsonObject user = account(p.get("account"), p.get("password"));
        if (user == null) {
            return StubServer.fail(1, "账号或密码错误");
        }
        JsonObject r = new JsonObject();
        r.addProperty("token", issue("MEGD", user, "EFD sign-in SDK"));
        r.addProperty("hx_id", user.get("hx_id").getAsString());
        return StubServer.ok(r);
    }

    /** The Jiangsu login page's form: a good account gives a code the page hands to the app's android bridge. */
    private JsonObject pageLogin(Map<String, String> p, HttpExchange x) {
        JsonObject user = account(p.get("account"), p.get("password"));
        if (user == null) {
            return StubServer.page("账号或密码错误 <a href=\"" + PAGE + "toLogin\">返回</a>");
        }
        return StubServer.page("<script>android.andEduCallApp('" + issue("MJS2", user, "Jiangsu login page")
                + "')</script>");
    }

    private String issue(String channel, JsonObject user, String by) {
        String token = newToken();
        tokens.put(token, new String[] {channel, user.get("user_id").getAsString()});
        System.out.println("[" + by + "] token " + token + " for " + user.get("name").getAsString());
        return token;
    }

    /** The user with that account name (or mobile) whose password is this plain text. */
    private JsonObject account(String name, String password) {
        JsonObject user = s.byField("account", name);
        if (user == null) {
            user = s.byField("mobile", name);
        }
        return user != null && password != null
                && user.get("password").getAsString().equalsIgnoreCase(md5(password)) ? user : null;
    }

    /** The app's envelope around the user as a signed-in session sees it. */
    private JsonObject signedIn(JsonObject user) {
        JsonObject v = StubServer.publicView(user);
        String token = s.newSession(user);
        v.addProperty("efd_token", token);
        v.addProperty("extra_info", token);
        return StubServer.ok(v);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decrypt(String base64) {
        try {
            byte[] key = Arrays.copyOf(GANSU_KEY.getBytes(StandardCharsets.UTF_8), 16);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return new String(c.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
