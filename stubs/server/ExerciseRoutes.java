/*
 * Stand-in for the app's exercise endpoints (PaperApi: subjects, textbook versions and books, the knowledge tree of a book,
 * a practice paper, its submit, a knowledge point's description). The question bank, books and knowledge points come from
 * seed.json's "exercise_bank" (its questions carry the fields of a question's detail); the textbook chosen per grade and
 * subject, the papers handed out and what was answered live in memory. The requests carry no user, so the server keeps
 * one learner's choices and progress.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ExerciseRoutes {

    private final JsonObject bank;
    /** "grade/subject" -> the chosen {version_id, version_name, book_id} */
    private final Map<String, JsonObject> chosen = new HashMap<>();
    /** paper id -> the paper as handed out (with the answers), and whether it was marked */
    private final Map<Integer, JsonObject> papers = new HashMap<>();
    /** question id -> whether its last answer was right (answered questions only) */
    private final Map<Long, Boolean> answered = new HashMap<>();
    private int nextPaperId = 1;

    private ExerciseRoutes(StubServer s) {
        bank = s.seed.getAsJsonObject("exercise_bank");
    }

    static void register(StubServer s) {
        ExerciseRoutes r = new ExerciseRoutes(s);
        s.route("/api/zujuan/getSubject", (p, x) -> r.subjects(p));
        s.route("/api/zujuan/getBookVersion", (p, x) -> r.versions(p));
        s.route("/api/zujuan/confirmBook", (p, x) -> r.confirmBook(p));
        s.route("/api/zujuan/getAllKnowledges", (p, x) -> r.knowledges(p));
        s.route("/api/zujuan/getPractisePaper", (p, x) -> r.practisePaper(p));
        s.route("/api/zujuan/submitPractisePaper", (p, x) -> r.submit(p));
        s.route("/api/knowledge/detail", (p, x) -> r.knowledgeDetail(p));
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : bank.getAsJsonArray(key)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    private JsonObject subjects(Map<String, String> p) {
        JsonArray subjects = new JsonArray();
        for (JsonObject s : list("subjects")) {
            if (s.get("grade_id").getAsInt() != num(p, "grade_id")) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("subject", s.get("subject"));
            o.add("subject_name", s.get("subject_name"));
            JsonObject c = chosen.get(p.get("grade_id") + "/" + s.get("subject").getAsInt());
            o.addProperty("version_id", c == null ? 0 : c.get("version_id").getAsInt());
            o.addProperty("version_name", c == null ? "" : c.get("version_name").getAsString());
            o.addProperty("book_id", c == null ? 0 : c.get("book_id").getAsLong());
            o.addProperty("knowledge_id", 0);
            subjects.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("subjects", subjects);
        return StubServer.ok(r);
    }

    private List<JsonObject> versionsOf(int grade, int subject) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : list("versions")) {
            if (v.get("grade_id").getAsInt() == grade && v.get("subject").getAsInt() == subject) {
                l.add(v);
            }
        }
        return l;
    }

    private JsonObject versions(Map<String, String> p) {
        JsonArray versions = new JsonArray();
        for (JsonObject v : versionsOf(num(p, "grade_id"), num(p, "subject"))) {
            JsonObject o = v.deepCopy();
            JsonArray books = o.getAsJsonArray("books");
            o.addProperty("default_book_id", books.size() > 0 ? books.get(0).getAsJsonObject().get("book_id").getAsLong() : 0);
            versions.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("versions", versions);
        return StubServer.ok(r);
    }

    /** The version of that grade and subject holding the book, or null. */
    private JsonObject versionWithBook(int grade, int subject, int versionId, long bookId) {
        for (JsonObject v : versionsOf(grade, subject)) {
            if (v.get("version_id").getAsInt() != versionId || v.get("is_validate").getAsInt() == 0) {
                continue;
            }
            for (JsonElement b : v.getAsJsonArray("books")) {
                if (b.getAsJsonObject().get("book_id").getAsLong() == bookId) {
                    return v;
                }
            }
        }
        return null;
    }

    private JsonObject confirmBook(Map<String, String> p) {
        long bookId = Long.parseLong(p.getOrDefault("book_id", "0"));
        JsonObject v = versionWithBook(num(p, "grade_id"), num(p, "subject"), num(p, "version_id"), bookId);
        if (v == null) {
            return StubServer.fail(1, "该教材暂未开放");
        }
        JsonObject c = new JsonObject();
        c.add("version_id", v.get("version_id"));
        c.add("version_name", v.get("version_name"));
        c.addProperty("book_id", bookId);
        chosen.put(num(p, "grade_id") + "/" + num(p, "subject"), c);
        return StubServer.ok(new JsonObject());
    }

    private List<JsonObject> questionsOf(long knowledgeId) {
        List<Long> ids = new ArrayList<>();
        ids.add(knowledgeId);
        for (JsonObject k : list("knowledges")) {
            if (k.get("knowledge_id").getAsLong() == knowledgeId) {
                for (JsonElement sub : k.getAsJsonArray("sub_knowledges")) {
                    ids.add(sub.getAsJsonObject().get("knowledge_id").getAsLong());
                }
            }
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject q : list("questions")) {
            if (ids.contains(q.get("knowledge_id").getAsLong())) {
                l.add(q);
            }
        }
        return l;
    }

    /** Fills question_num, done_num (and correct_rate) of a knowledge point from the bank and what was answered. */
    private JsonObject counted(JsonObject k, int level, int[] bookTotals) {
        JsonObject o = new JsonObject();
        o.add("knowledge_id", k.get("knowledge_id"));
        o.add("name", k.get("name"));
        o.addProperty("level", level);
        int done = 0;
        int right = 0;
        List<JsonObject> qs = questionsOf(k.get("knowledge_id").getAsLong());
        for (JsonObject q : qs) {
            Boolean ok = answered.get(q.get("question_id").getAsLong());
            done += ok == null ? 0 : 1;
            right += Boolean.TRUE.equals(ok) ? 1 : 0;
        }
        o.addProperty("question_num", qs.size());
        o.addProperty("done_num", done);
        if (bookTotals != null) {
            o.addProperty("correct_rate", done == 0 ? 0 : right * 100 / done);
            bookTotals[0] += done;
            bookTotals[1] += right;
        }
        return o;
    }

    private JsonObject knowledges(Map<String, String> p) {
        long bookId = Long.parseLong(p.getOrDefault("book_id", "0"));
        JsonObject v = versionWithBook(num(p, "grade_id"), num(p, "subject"), num(p, "version_id"), bookId);
        if (v == null) {
            return StubServer.fail(1, "没有该教材的知识点");
        }
        int[] totals = new int[2];
        JsonArray knowledges = new JsonArray();
        for (JsonObject k : list("knowledges")) {
            if (k.get("book_id").getAsLong() != bookId) {
                continue;
            }
            JsonObject main = counted(k, 1, totals);
            JsonArray subs = new JsonArray();
            for (JsonElement sub : k.getAsJsonArray("sub_knowledges")) {
                subs.add(counted(sub.getAsJsonObject(), 2, null));
            }
            main.add("sub_knowledges", subs);
            knowledges.add(main);
        }
        JsonArray books = new JsonArray();
        for (JsonElement b : v.getAsJsonArray("books")) {
            JsonObject book = b.getAsJsonObject().deepCopy();
            book.addProperty("is_select", book.get("book_id").getAsLong() == bookId ? 1 : 0);
            books.add(book);
        }
        JsonObject r = new JsonObject();
        r.addProperty("book_id", bookId);
        r.addProperty("total_num", totals[0]);
        r.addProperty("corrent_num", totals[1]);
        r.addProperty("correct_rate", totals[0] == 0 ? 0 : totals[1] * 100 / totals[0]);
        r.add("knowledges", knowledges);
        r.add("books", books);
        return StubServer.ok(r);
    }

    /** The knowledge point (main or sub) with that id or name, or null. */
    private JsonObject knowledge(Long id, String name) {
        for (JsonObject k : list("knowledges")) {
            List<JsonObject> all = new ArrayList<>();
            all.add(k);
            for (JsonElement sub : k.getAsJsonArray("sub_knowledges")) {
                all.add(sub.getAsJsonObject());
            }
            for (JsonObject o : all) {
                if ((id != null && o.get("knowledge_id").getAsLong() == id)
                        || (name != null && o.get("name").getAsString().equals(name))) {
                    return o;
                }
            }
        }
        return null;
    }

    /** Up to choice_num questions of the knowledge point (and its sub points), those not yet answered right first. */
    private JsonObject practisePaper(Map<String, String> p) {
        long knowledgeId = Long.parseLong(p.getOrDefault("knowledge_id", "0"));
        List<JsonObject> qs = questionsOf(knowledgeId);
        if (qs.isEmpty()) {
            return StubServer.fail(1, "该知识点暂无试题");
        }
        qs.sort((a, b) -> Boolean.compare(Boolean.TRUE.equals(answered.get(a.get("question_id").getAsLong())),
                Boolean.TRUE.equals(answered.get(b.get("question_id").getAsLong()))));
        int count = num(p, "choice_num") > 0 ? Math.min(num(p, "choice_num"), qs.size()) : qs.size();
        int paperId = nextPaperId++;
        JsonArray items = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject q = qs.get(i);
            JsonObject content = new JsonObject();
            content.add("question_body", q.get("question_body"));
            content.add("question_body_html", q.get("question_body_html"));
            content.add("answer_analysis", q.get("answer_analysis"));
            JsonObject item = new JsonObject();
            item.addProperty("paper_id", paperId);
            item.addProperty("order_no", i);
            item.addProperty("status", 0);
            item.add("question_answer", q.get("question_answer"));
            item.add("knowledge_id", q.get("knowledge_id"));
            item.add("question_id", q.get("question_id"));
            item.addProperty("question_num", count);
            item.addProperty("type", 1);
            item.addProperty("content", content.toString());
            item.addProperty("my_answer", "");
            item.add("options", q.get("options"));
            item.add("question_tag", q.get("question_tag"));
            item.addProperty("is_collected", 0);
            item.add("subject", q.get("subject"));
            items.add(item);
        }
        JsonObject paper = new JsonObject();
        paper.addProperty("id", paperId);
        paper.addProperty("paper_id", paperId);
        paper.addProperty("title", knowledge(knowledgeId, null).get("name").getAsString());
        paper.addProperty("status", 0);
        paper.addProperty("subject", num(p, "subject"));
        paper.addProperty("knowledge_id", knowledgeId);
        paper.addProperty("totals", count);
        paper.addProperty("rights", 0);
        paper.addProperty("duration", 0);
        paper.add("items", items);
        papers.put(paperId, paper);
        return StubServer.ok(paper.deepCopy());
    }

    /** Marks the answers ({"order_no":"answer",...}) against the paper's stored answers: the right count and the wrong ones back. */
    private JsonObject submit(Map<String, String> p) {
        JsonObject paper = papers.get(num(p, "paper_id"));
        if (paper == null) {
            return StubServer.fail(1, "试卷不存在");
        }
        if (paper.get("status").getAsInt() == 1) {
            return StubServer.fail(1, "试卷已提交");
        }
        JsonObject answers = p.get("answers") == null ? new JsonObject() : JsonParser.parseString(p.get("answers")).getAsJsonObject();
        int rights = 0;
        JsonArray wrongs = new JsonArray();
        Map<String, String> mine = new LinkedHashMap<>();
        for (JsonElement e : paper.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            String order = item.get("order_no").getAsString();
            String answer = answers.has(order) ? answers.get(order).getAsString() : "";
            boolean right = answer.equals(item.get("question_answer").getAsString());
            rights += right ? 1 : 0;
            if (!right) {
                wrongs.add(item.get("order_no").getAsInt());
            }
            if (!answer.isEmpty()) {
                answered.put(item.get("question_id").getAsLong(), right);
            }
            mine.put(order, answer);
        }
        paper.addProperty("status", 1);
        paper.addProperty("rights", rights);
        paper.addProperty("duration", num(p, "duration"));
        System.out.println("exercise paper " + paper.get("paper_id") + " marked: " + rights + "/" + mine.size() + " right, answers " + mine);
        JsonObject r = new JsonObject();
        r.addProperty("rights", rights);
        r.addProperty("totals", mine.size());
        r.add("wrongs", wrongs);
        return StubServer.ok(r);
    }

    private JsonObject knowledgeDetail(Map<String, String> p) {
        JsonObject k = knowledge(null, p.get("question_tag"));
        if (k == null) {
            return StubServer.fail(1, "没有该知识点");
        }
        JsonObject r = new JsonObject();
        r.add("id", k.get("knowledge_id"));
        r.add("name", k.get("name"));
        r.add("detail", k.get("detail"));
        return StubServer.ok(r);
    }
}
