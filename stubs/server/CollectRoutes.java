/*
 * Stand-in for the app's own server, favourites (QuestionCollectApi): one address, questionCollectUrl, told apart by
 * "action" (add, cancel, list, detail). Each user's favourites are kept in memory, seeded from seed.json "collects";
 * the questions are the photo question bank's answers (seed.json "question_bank") and the exercises of
 * seed.json "exercise_questions" and of the exercise bank ("exercise_bank", where the exercise screens' papers come from).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class CollectRoutes {

    private final StubServer s;
    private final Map<Long, List<JsonObject>> collects;

    private CollectRoutes(StubServer s) {
        this.s = s;
        collects = s.collects;
        if (s.seed.has("collects")) {
            for (JsonElement e : s.seed.getAsJsonArray("collects")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                collects.computeIfAbsent(c.get("efd_id").getAsLong(), k -> new ArrayList<>()).add(0, c);
            }
        }
    }

    static void register(StubServer s) {
        CollectRoutes r = new CollectRoutes(s);
        s.route("/api/user/question_collect", (p, x) -> r.answer(p));
    }

    /** A question of the photo bank's answers or of the exercises, or null. */
    static JsonObject question(StubServer s, String id) {
        List<JsonElement> all = new ArrayList<>();
        if (s.seed.has("question_bank")) {
            for (JsonElement photo : s.seed.getAsJsonArray("question_bank")) {
                photo.getAsJsonObject().getAsJsonArray("answers").forEach(all::add);
            }
        }
        if (s.seed.has("exercise_questions")) {
            s.seed.getAsJsonArray("exercise_questions").forEach(all::add);
        }
        if (s.seed.has("exercise_bank")) {
            s.seed.getAsJsonObject("exercise_bank").getAsJsonArray("questions").forEach(all::add);
        }
        for (JsonElement q : all) {
            if (q.getAsJsonObject().get("question_id").getAsString().equals(id)) {
                return q.getAsJsonObject();
            }
        }
        return null;
    }

    /** Where the server keeps an uploaded photo (its search record), or "". */
    private String imagePath(String imageId) {
        for (JsonArray records : s.problems.values()) {
            for (JsonElement r : records) {
                JsonObject q = r.getAsJsonObject().getAsJsonObject("question");
                if (q != null && str(q, "image_id").equals(imageId)) {
                    return str(q, "image_path");
                }
            }
        }
        return "";
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private JsonObject answer(Map<String, String> p) {
        JsonObject user = s.findUser(p);
        if (user == null) {
            return StubServer.fail(1, "用户不存在");
        }
        List<JsonObject> mine = collects.computeIfAbsent(user.get("efd_id").getAsLong(), k -> new ArrayList<>());
        String action = String.valueOf(p.get("action"));
        if (action.equals("list")) {
            return list(mine, p.get("image_id"));
        }
        if (action.equals("detail")) {
            return detail(p, mine);
        }
        JsonObject q = question(s, p.get("question_id"));
        if (q == null) {
            return StubServer.fail(1, "题目不存在");
        }
        JsonObject had = find(mine, p.get("question_id"));
        if (action.equals("add")) {
            if (had == null) {
                JsonObject c = new JsonObject();
                c.addProperty("question_id", q.get("question_id").getAsLong());
                c.addProperty("type", Integer.parseInt(p.getOrDefault("type", "1")));
                for (String key : new String[] {"image_id", "my_answer", "question_answer"}) {
                    if (p.get(key) != null) {
                        c.addProperty(key, p.get(key));
                    }
                }
                c.addProperty("collect_time", now());
                mine.add(0, c);
            }
        } else if (action.equals("cancel")) {
            if (had == null) {
                return StubServer.fail(1, "没有收藏这道题");
            }
            mine.remove(had);
        } else {
            return StubServer.fail(1, "未知操作");
        }
        // AddCollectModel and CancelCollectModel carry the question id beside the status.
        JsonObject o = StubServer.ok(null);
        o.addProperty("question_id", q.get("question_id").getAsLong());
        return o;
    }

    private static JsonObject find(List<JsonObject> mine, String questionId) {
        for (JsonObject c : mine) {
            if (c.get("question_id").getAsString().equals(questionId)) {
                return c;
            }
        }
        return null;
    }

    /** All of the user's favourites, or (with image_id) those from that photo. */
    private JsonObject list(List<JsonObject> mine, String imageId) {
        JsonArray list = new JsonArray();
        for (JsonObject c : mine) {
            if (imageId != null && !imageId.equals(str(c, "image_id"))) {
                continue;
            }
            JsonObject q = question(s, c.get("question_id").getAsString());
            JsonObject row = c.deepCopy();
            row.remove("efd_id");
            row.addProperty("subject", q.get("subject").getAsInt());
            row.addProperty("question_head", str(q, "question_body"));
            row.addProperty("image_path", imagePath(str(c, "image_id")));
            row.addProperty("is_collected", 1);
            list.add(row);
        }
        JsonObject r = new JsonObject();
        r.add("question_list", list);
        return StubServer.ok(r);
    }

    /** The question as a paper item (EfdPaper), with the answer the collector gave. */
    private JsonObject detail(Map<String, String> p, List<JsonObject> mine) {
        JsonObject q = question(s, p.get("question_id"));
        if (q == null) {
            return StubServer.fail(1, "题目不存在");
        }
        long owner = p.get("collect_efd_id") != null ? Long.parseLong(p.get("collect_efd_id")) : 0;
        JsonObject theirs = find(collects.getOrDefault(owner, new ArrayList<>()), p.get("question_id"));
        JsonObject content = new JsonObject();
        content.addProperty("question_body", str(q, "question_body"));
        content.addProperty("question_body_html", str(q, "question_body_html"));
        content.addProperty("answer_analysis", str(q, "answer_analysis"));
        JsonObject r = new JsonObject();
        r.addProperty("question_id", q.get("question_id").getAsLong());
        r.addProperty("question_head", str(q, "question_body"));
        r.addProperty("subject", q.get("subject").getAsInt());
        r.addProperty("type", theirs != null ? theirs.get("type").getAsInt() : 2);
        r.addProperty("question_answer", str(q, "question_answer"));
        r.addProperty("my_answer", theirs != null ? str(theirs, "my_answer") : "");
        r.addProperty("question_tag", str(q, "question_tag"));
        r.addProperty("content", content.toString());
        r.addProperty("is_collected", find(mine, p.get("question_id")) != null ? 1 : 0);
        return StubServer.ok(r);
    }
}
