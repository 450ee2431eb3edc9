/*
 * Stand-in for the app's own server, which can't be had here. A small HTTP server (JDK com.sun.net.httpserver)
 * with in-memory state seeded from stubs/server/seed.json, answering the endpoints the app calls from what the
 * requests carry, in the app's envelope {"status":int,"msg":string,"result":...} (status 0 = OK). One server
 * answers every host the app names: the app reaches it through the system property melrivo.server.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StubServer {

    /** One endpoint: the request's parameters in, the reply's envelope out. */
    interface Route {
        JsonObject answer(Map<String, String> params, HttpExchange exchange);
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    final JsonObject seed;
    final List<JsonObject> users = new ArrayList<>();
    /** device id -> token handed out by device bind */
    final Map<String, String> deviceTokens = new HashMap<>();
    /** device token -> problems (questions) sent from that device */
    final Map<String, JsonArray> problems = new HashMap<>();
    /** login token -> user id: one token per user, a new login drops the user's older one. */
    final Map<String, String> sessions = new HashMap<>();
    /** efd id -> the photo questions that user searched (seed "images", then addImageInfo), as friends see them */
    final JsonObject images;
    /** efd id -> that user's favourites, newest first (CollectRoutes) */
    final Map<Long, List<JsonObject>> collects = new HashMap<>();
    /** The paths asked for, in order: what the app really called. */
    public final List<String> calls = new ArrayList<>();

    private StubServer(int port, String seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.add(u.getAsJsonObject().deepCopy());
        }
        images = seed.has("images") ? seed.getAsJsonObject("images").deepCopy() : new JsonObject();
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: a free one) with the seed file's users. */
    public static StubServer start(int port, String seedFile) throws IOException {
        return new StubServer(port, seedFile);
    }

    public static StubServer start() throws IOException {
        return start(Integer.getInteger("melrivo.port", 0), System.getProperty("melrivo.seed", "stubs/server/seed.json"));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the melrivo.server property: every host of the app points here. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                System.getProperty("melrivo.seed", "stubs/server/seed.json"));
        System.out.println("stub server at " + s.url());
    }

    /** Adds an endpoint; each area's routes class registers its own through this. Where two areas share a path,
     *  a route answering null hands the request to the one registered before it. */
    void route(String path, Route r) {
        Route before = routes.getOrDefault(path, (p, x) -> fail(404, "no such endpoint: " + path));
        routes.put(path, (p, x) -> {
            JsonObject answer = r.answer(p, x);
            return answer != null ? answer : before.answer(p, x);
        });
    }

    private void registerRoutes() {
        // Each area's endpoints: one line per area's routes class (stubs/server/*Routes.java).
        RegionRoutes.register(this);
        OrderRoutes.register(this);
        WebRoutes.register(this);
        ActivityRoutes.register(this);
        ExerciseRoutes.register(this);
        CollectRoutes.register(this);
        AskRoutes.register(this);
        PhotoRoutes.register(this);
        SocialRoutes.register(this);
        AccountRoutes.register(this);
        RapidRoutes.register(this); // after ExerciseRoutes: it answers getAllKnowledges for subject 17 only
        routes.put("/api/device/bind", this::bindDevice);
        routes.put("/api/dic/getSubjects", (p, x) -> ok(seed.get("subjects").deepCopy()));
        routes.put("/efd/exam/api/checkInitQuestion", (p, x) -> ok(new JsonObject()));
        routes.put("/api/getQtnsbyDevId", this::problemList);
        routes.put("/api/user/login", this::login);
        routes.put("/api/user/getPerInfo", (p, x) -> {
            JsonObject user = findUser(p);
            return user == null ? fail(1, "用户不存在") : ok(publicView(user));
        });
        routes.put("/efd/api/getIosVersion", (p, x) -> {
            JsonObject r = new JsonObject();
            r.addProperty("server_verion", seed.get("app_version").getAsString());
            r.addProperty("down_url", "");
            return ok(r);
        });
        routes.put("/efd/user/getAdvUrl", (p, x) -> {
            JsonObject r = new JsonObject();
            r.addProperty("adv_pic_url", "");
            return ok(r);
        });
        routes.put("/api/user/upload_device", (p, x) -> findUser(p) == null ? fail(1, "用户不存在") : ok(new JsonObject()));
    }

    // ---- endpoints ----

    private JsonObject bindDevice(Map<String, String> p, HttpExchange x) {
        String dev = p.get("dev_id");
        if (dev == null || dev.isEmpty()) {
            return fail(1, "缺少设备号");
        }
        String token = deviceTokens.computeIfAbsent(dev, d -> UUID.randomUUID().toString().replace("-", ""));
        x.getResponseHeaders().add("Set-Cookie", "calsazo_club=" + token + "; Path=/");
        JsonObject user = p.get("mobile") == null ? null : byField("mobile", p.get("mobile"));
        JsonObject r = new JsonObject();
        r.addProperty("token", token);
        r.addProperty("is_login", user != null);
        r.addProperty("ismobilebind", user != null);
        r.addProperty("userid", user != null ? user.get("user_id").getAsString() : token);
        r.addProperty("jid", user != null ? user.get("hx_id").getAsString() : "");
        if (user != null) {
            r.addProperty("mobile", user.get("mobile").getAsString());
        }
        return ok(r);
    }

    private JsonObject problemList(Map<String, String> p, HttpExchange x) {
        JsonArray list = problems.getOrDefault(String.valueOf(p.get("token")), new JsonArray());
        return ok(list.deepCopy());
    }

    private JsonObject login(Map<String, String> p, HttpExchange x) {
        JsonObject user = byField("mobile", p.get("mobile"));
        if (user == null) {
            return fail(1, "该手机号尚未注册");
        }
        if (!user.get("password").getAsString().equalsIgnoreCase(String.valueOf(p.get("password")))) {
            return fail(1, "密码错误");
        }
        JsonObject r = publicView(user);
        String token = newSession(user);
        r.addProperty("efd_token", token);
        r.addProperty("extra_info", token);
        r.addProperty("is_new", 0);
        r.addProperty("is_login", 1);
        return ok(r);
    }

    // ---- state helpers ----

    /** Keeps an uploaded file (a multipart file part, the exchange attribute named as the part) and gives its URL. */
    String keepFile(HttpExchange x, String part) {
        byte[] bytes = (byte[]) x.getAttribute(part);
        if (bytes == null) {
            return null;
        }
        String path = "/files/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        route(path, (p, y) -> content("image/jpeg", bytes));
        return url() + path;
    }

    JsonObject byField(String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject u : users) {
            if (u.has(field) && value.equals(u.get(field).getAsString())) {
                return u;
            }
        }
        return null;
    }

    /** The user a request speaks for: by user_id (or efd_id), else by mobile. */
    JsonObject findUser(Map<String, String> p) {
        JsonObject u = byField("user_id", p.get("user_id"));
        if (u == null) {
            u = byField("efd_id", p.get("user_id"));
        }
        return u != null ? u : byField("mobile", p.get("mobile"));
    }

    /** A new login token for the user; the user's older tokens are no longer held. */
    String newSession(JsonObject user) {
        String id = user.get("user_id").getAsString();
        sessions.values().removeIf(id::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, id);
        return token;
    }

    /** The user a login token speaks for, or null for a token the server does not hold. */
    JsonObject sessionUser(String token) {
        return token == null ? null : byField("user_id", sessions.get(token));
    }

    /** The status of a reply to a token the server does not hold. */
    static final int TOKEN_FAIL = -103;

    /** A reply that is not the JSON envelope: a page or a picture, sent as is with its content type. */
    static JsonObject content(String type, byte[] body) {
        JsonObject o = new JsonObject();
        o.addProperty("content_type", type);
        o.addProperty("content_body", Base64.getEncoder().encodeToString(body));
        return o;
    }

    /** The scheme, host and port the request came to: links the server hands out point back here. */
    static String base(HttpExchange x) {
        return "http://" + x.getRequestHeaders().getFirst("Host");
    }

    /** A user as others may see it: all but the password. */
    static JsonObject publicView(JsonObject user) {
        JsonObject v = user.deepCopy();
        v.remove("password");
        return v;
    }

    static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", "ok");
        o.add("result", result);
        return o;
    }

    /** A reply that is a plain HTML page (body only) instead of the envelope. */
    static JsonObject page(String body) {
        return content("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    // ---- HTTP ----

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().replaceAll("/+", "/").trim();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(x.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(x.getRequestBody());
        String type = x.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type, params, x);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Route route;
        synchronized (this) {
            calls.add(path);
            route = routes.get(path);
        }
        int code = 200;
        JsonObject reply;
        if (route == null) {
            code = 404;
            reply = fail(404, "no such endpoint: " + path);
        } else {
            synchronized (this) {
                reply = route.answer(params, x);
            }
        }
        boolean raw = reply.has("content_body");
        byte[] out = raw ? Base64.getDecoder().decode(reply.get("content_body").getAsString())
                : new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().add("Content-Type",
                raw ? reply.get("content_type").getAsString() : "application/json; charset=utf-8");
        x.sendResponseHeaders(code, out.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Text parts of a multipart body become parameters; a file part gives its file name, and its bytes
     *  as the exchange's attribute of the part's name. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> into, HttpExchange x) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headEnd < 0 || nameAt < 0 || nameAt > headEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String head = part.substring(0, headEnd);
            int fileAt = head.indexOf("filename=\"");
            String content = part.substring(headEnd + 4).replaceAll("\r\n$", "");
            String value = fileAt >= 0 ? head.substring(fileAt + 10, head.indexOf('"', fileAt + 10)) : content;
            if (fileAt >= 0) {
                x.setAttribute(name, content.getBytes(StandardCharsets.ISO_8859_1));
            }
            into.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
