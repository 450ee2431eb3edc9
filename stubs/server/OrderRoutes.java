/*
 * Stand-in for the app's billing endpoints (OrderApi): the fee status, the carrier fee page, the Jiangsu SMS-code order.
 * Billing answers unpaid: an account is paid only when a test calls setPaid. Each order request is recorded (orders)
 * and printed on the server's console, with the SMS code a Jiangsu order sends.
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public final class OrderRoutes {

    /** Days an order runs. */
    static final int ORDER_DAYS = 30;

    private static final Map<StubServer, OrderRoutes> STATE = new WeakHashMap<>();

    /** account -> the day its order was paid */
    private final Map<String, LocalDate> paid = new HashMap<>();
    /** account -> the SMS code last sent for an order */
    private final Map<String, String> codes = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Random random = new Random();

    private OrderRoutes() {
    }

    static void register(StubServer s) {
        OrderRoutes o = new OrderRoutes();
        synchronized (STATE) {
            STATE.put(s, o);
        }
        s.route("/api/user/queryFee", (p, x) -> o.queryFee(s, p));
        s.route("/api/user/getFeeUrl", (p, x) -> o.feeUrl(s, p, x));
        s.route("/efd/api/js/send_validate", (p, x) -> o.sendCode(p));
        s.route("/efd/api/js/fee", (p, x) -> o.fee(p));
    }

    private static OrderRoutes of(StubServer s) {
        synchronized (STATE) {
            return STATE.get(s);
        }
    }

    /** For tests only: marks an account (a user id, or a Jiangsu app token) paid today, or unpaid. */
    public static void setPaid(StubServer s, String account, boolean isPaid) {
        OrderRoutes o = of(s);
        synchronized (s) {
            if (isPaid) {
                o.paid.put(account, LocalDate.now());
            } else {
                o.paid.remove(account);
            }
        }
    }

    /** The order requests the server received, oldest first (account, kind, and the code for a Jiangsu order). */
    public static List<JsonObject> orders(StubServer s) {
        synchronized (s) {
            return new ArrayList<>(of(s).orders);
        }
    }

    /** The user an order request speaks for, through the login token the app sends as extra_info. */
    private static JsonObject user(StubServer s, Map<String, String> p) {
        return s.sessionUser(p.get("extra_info"));
    }

    private static JsonObject tokenFail() {
        return StubServer.fail(StubServer.TOKEN_FAIL, "登录已失效，请重新登录");
    }

    private int daysLeft(String account) {
        LocalDate day = paid.get(account);
        return day == null ? 0 : (int) Math.max(0, ORDER_DAYS - ChronoUnit.DAYS.between(day, LocalDate.now()));
    }

    private JsonObject queryFee(StubServer s, Map<String, String> p) {
        JsonObject user = user(s, p);
        if (user == null) {
            return tokenFail();
        }
        String account = user.get("user_id").getAsString();
        int days = daysLeft(account);
        JsonObject info = new JsonObject();
        info.addProperty("book_time", paid.containsKey(account) ? paid.get(account).toString() : "");
        info.addProperty("remind_days", days);
        info.addProperty("fee_type", 3);
        info.addProperty("fee_msg", days > 0 ? "已订购E辅导，" + paid.get(account).plusDays(ORDER_DAYS) + "到期"
                : "尚未订购E辅导，订购后可使用拍照答疑");
        JsonObject r = StubServer.ok(info);
        r.addProperty("can_use", days > 0 ? 1 : 0);
        return r;
    }

    private JsonObject feeUrl(StubServer s, Map<String, String> p, HttpExchange x) {
        JsonObject user = user(s, p);
        if (user == null) {
            return tokenFail();
        }
        String account = user.get("user_id").getAsString();
        record(account, "fee_page", null);
        JsonObject r = new JsonObject();
        r.addProperty("fee_url", StubServer.base(x) + "/fee/page.html?user_id=" + account);
        return StubServer.ok(r);
    }

    /** Whether an account has paid: the fee page shows it. */
    static boolean isPaid(StubServer s, String account) {
        return of(s).daysLeft(account) > 0;
    }

    /** A Jiangsu order's account: the Jiangsu user id, else the app token. */
    private static String jiangsuAccount(Map<String, String> p) {
        String id = p.get("user_id");
        return id != null && !id.isEmpty() ? id : String.valueOf(p.get("app_token"));
    }

    private JsonObject sendCode(Map<String, String> p) {
        String account = jiangsuAccount(p);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        record(account, "send_validate", code);
        System.out.println("SMS to " + account + ": 订购E辅导验证码 " + code);
        return StubServer.ok(new JsonObject());
    }

    private JsonObject fee(Map<String, String> p) {
        String account = jiangsuAccount(p);
        record(account, "fee", p.get("validate_code"));
        String code = codes.get(account);
        if (code == null || !code.equals(p.get("validate_code"))) {
            return StubServer.fail(1, "验证码错误");
        }
        if (daysLeft(account) == 0) {
            return StubServer.fail(1, "订购未成功：尚未付费");
        }
        return StubServer.ok(new JsonObject());
    }

    private void record(String account, String kind, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("account", account);
        o.addProperty("kind", kind);
        if (code != null) {
            o.addProperty("code", code);
        }
        orders.add(o);
        System.out.println("order request: " + o);
    }
}
