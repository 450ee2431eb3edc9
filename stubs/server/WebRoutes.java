/*
 * Stand-in for the app's web pages (help, share links, activity pages, the carrier fee page): plain HTML pages at the
 * paths the code names, built from the request (its query string is shown) and the server's state.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class WebRoutes {

    private WebRoutes() {
    }

    static void register(StubServer s) {
        s.route("/helper/index.html", (p, x) -> page("帮助", "E辅导的使用帮助。", p));
        s.route("/helper/no_teacher_student.html", (p, x) -> page("帮助", "还没有老师或学生？输入对方的辅导号，加为好友。", p));
        s.route("/open_app.html", (p, x) -> page("E辅导", "下载E辅导，加我为好友。", p));
        s.route("/share/load", (p, x) -> page("E辅导", "我正在使用“E辅导”，加我为好友，让我们一起学习。", p));
        s.route("/activity/page.html", (p, x) -> {
            JsonObject a = activity(s, p.get("activity_id"));
            return a == null ? page("活动", "没有这个活动。", p)
                    : page(a.get("activity_name").getAsString(), a.get("activity_brief").getAsString(), p);
        });
        s.route("/fee/page.html", (p, x) -> page("订购E辅导", OrderRoutes.isPaid(s, String.valueOf(p.get("user_id")))
                ? "已订购。" : "尚未订购。", p));
    }

    static JsonObject activity(StubServer s, String id) {
        for (JsonElement e : s.seed.getAsJsonArray("activities")) {
            if (e.getAsJsonObject().get("activity_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A plain page: title, text, and the query the page was asked with. */
    private static JsonObject page(String title, String text, Map<String, String> query) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h1>").append(title).append("</h1><p>").append(text).append("</p>");
        if (!query.isEmpty()) {
            html.append("<p>");
            query.forEach((k, v) -> html.append(k).append('=').append(v).append(' '));
            html.append("</p>");
        }
        return StubServer.content("text/html; charset=utf-8",
                html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
