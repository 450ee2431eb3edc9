/*
 * Stand-in for the app's own server, asking a teacher (QuestionApi) and the question statistics page
 * (ApiUrls.statisticUrl). The ask calls carry no user, so the server keeps one list of asked questions; each names the
 * teacher asked (teacher_id). The question's text comes from the questions CollectRoutes knows, where it is there.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class AskRoutes {

    /** The time filter as the app sends it: the label of its TimeRange (or a day count). */
    private static final Map<String, Integer> RANGES = Map.of("全部", 365, "今天", 0, "昨天", 1, "前天", 2,
            "一周内", 7, "两周内", 14, "一个月内", 30, "两个月内", 60);

    private final StubServer s;
    /** Asked questions, newest first */
    private final List<JsonObject> asked = new ArrayList<>();
    private int lastId;

    private AskRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        AskRoutes r = new AskRoutes(s);
        // The feedback address also takes the app's own feedback (other types): AccountRoutes answers those.
        s.route("/api/user/feedback", (p, x) -> "question".equals(p.get("type")) ? r.submit(p)
                : StubServer.fail(1, "not answered here: feedback of type " + p.get("type")));
        s.route("/api/user/feedback_list", (p, x) -> r.list(p));
        s.route("/api/user/feedback_detail", (p, x) -> r.detail(p));
        s.route("/statistic/index.html", (p, x) -> r.statistics(p));
    }

    private JsonObject submit(Map<String, String> p) {
        JsonObject teacher = s.byField("efd_id", p.get("teacher_id"));
        if (teacher == null || teacher.get("user_type").getAsInt() != 1) {
            return StubServer.fail(1, "该用户不是老师");
        }
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return StubServer.fail(1, "提问内容不能为空");
        }
        JsonObject q = CollectRoutes.question(s, p.get("question_id"));
        JsonObject a = new JsonObject();
        a.addProperty("feedback_id", ++lastId);
        a.addProperty("efd_id", teacher.get("efd_id").getAsLong());
        a.addProperty("user_name", teacher.get("name").getAsString());
        a.addProperty("question_id", Long.parseLong(p.getOrDefault("question_id", "0")));
        a.addProperty("question_head", q != null ? CollectRoutes.str(q, "question_body") : "");
        a.addProperty("question_html", q != null ? CollectRoutes.str(q, "question_body_html") : "");
        a.addProperty("subject", q != null ? q.get("subject").getAsInt() : 0);
        a.addProperty("type", p.get("image_id") != null ? 1 : 2);
        a.addProperty("image_id", p.getOrDefault("image_id", ""));
        a.addProperty("image_path", p.getOrDefault("image_path", ""));
        a.addProperty("content", content);
        a.addProperty("user_answer", p.getOrDefault("user_answer", ""));
        a.addProperty("true_answer", p.getOrDefault("true_answer", ""));
        a.addProperty("feedback_time", CollectRoutes.now());
        a.addProperty("date", LocalDate.now().toString());
        a.addProperty("picture", "");
        a.addProperty("day", 0);
        asked.add(0, a);
        System.out.println("question " + lastId + " for " + teacher.get("name").getAsString() + ": " + content);
        return StubServer.ok(new JsonObject());
    }

    /** Asked questions within the range: today, yesterday and the day before are single days, the rest "within N days". */
    private JsonObject list(Map<String, String> p) {
        String d = p.getOrDefault("days", "全部");
        int days = RANGES.containsKey(d) ? RANGES.get(d) : Integer.parseInt(d);
        LocalDate today = LocalDate.now();
        JsonArray list = new JsonArray();
        for (JsonObject a : asked) {
            LocalDate on = LocalDate.parse(a.get("date").getAsString());
            boolean in = days <= 2 ? on.equals(today.minusDays(days)) : !on.isBefore(today.minusDays(days));
            if (in) {
                JsonObject row = a.deepCopy();
                row.remove("question_html");
                list.add(row);
            }
        }
        JsonObject r = new JsonObject();
        r.add("feedback_list", list);
        return StubServer.ok(r);
    }

    private JsonObject detail(Map<String, String> p) {
        for (JsonObject a : asked) {
            if (a.get("feedback_id").getAsString().equals(p.get("feedback_id"))) {
                JsonObject r = a.deepCopy();
                r.addProperty("js_url_head", s.url() + "/");
                return StubServer.ok(r);
            }
        }
        return StubServer.fail(1, "提问不存在");
    }

    /** The statistics page: by subject, the questions asked of this user and the user's favourites. */
    private JsonObject statistics(Map<String, String> p) {
        JsonObject user = s.findUser(p);
        if (user == null) {
            return StubServer.page("<p>用户不存在</p>");
        }
        long efdId = user.get("efd_id").getAsLong();
        Map<Integer, int[]> bySubject = new TreeMap<>();
        for (JsonObject a : asked) {
            if (a.get("efd_id").getAsLong() == efdId) {
                bySubject.computeIfAbsent(a.get("subject").getAsInt(), k -> new int[2])[0]++;
            }
        }
        for (JsonObject c : s.collects.getOrDefault(efdId, new ArrayList<>())) {
            JsonObject q = CollectRoutes.question(s, c.get("question_id").getAsString());
            bySubject.computeIfAbsent(q.get("subject").getAsInt(), k -> new int[2])[1]++;
        }
        StringBuilder b = new StringBuilder("<h3>" + user.get("name").getAsString()
                + " 提问统计</h3><table><tr><th>学科</th><th>向我提问</th><th>收藏</th></tr>");
        for (Map.Entry<Integer, int[]> e : bySubject.entrySet()) {
            b.append("<tr><td>").append(subjectName(e.getKey())).append("</td><td>").append(e.getValue()[0])
                    .append("</td><td>").append(e.getValue()[1]).append("</td></tr>");
        }
        return StubServer.page(b.append("</table>").toString());
    }

    /** The app's subject codes (SubjectType). */
    private static String subjectName(int code) {
        String[] names = {"其他", "数学", "语文", "英语", "政治", "历史", "地理", "物理", "化学", "生物"};
        return code > 0 && code < names.length ? names[code] : names[0];
    }
}
