/*
 * Stand-in for the app's server: rapid arithmetic practice (PaperApi getAllKnowledges for subject 17, getPaper,
 * submitPaper) and the rapid contest (ActivityApi getUserState, joinMatch, getPaper, updatePaperAnswer, submitPaper,
 * getOrder, getCity/getArea/getSchool). Questions are generated for the grade and knowledge point from seed.json's
 * "rapid_knowledges" and marked against their answers; a contest's state follows its times ("contests").
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class RapidRoutes {

    /** The subject code of mental arithmetic (PaperApi.getKnowledgeByTerm/getPaperItems). */
    private static final String RAPID_SUBJECT = "17";

    private final StubServer s;
    private final Random random = new Random();
    /** paper id -> the generated paper: its items with their answers, and the knowledge point */
    private final Map<Integer, JsonObject> papers = new HashMap<>();
    /** knowledge id -> question heads done, questions answered, answered right */
    private final Map<Long, Set<String>> done = new HashMap<>();
    private final Map<Long, int[]> marks = new HashMap<>();
    private int nextPaperId = 1;

    private RapidRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        RapidRoutes r = new RapidRoutes(s);
        // Rapid practice shares getAllKnowledges with the exercises: only subject 17 is answered here.
        s.route("/api/zujuan/getAllKnowledges", (p, x) -> RAPID_SUBJECT.equals(p.get("subject")) ? r.knowledges(p) : null);
        s.route("/api/zujuan/getPaper", (p, x) -> r.practicePaper(p));
        s.route("/api/zujuan/submitPaper", (p, x) -> r.submitPractice(p));
    }

    // ---- rapid practice ----

    private JsonObject book(Map<String, String> p) {
        for (JsonElement b : s.seed.getAsJsonArray("rapid_knowledges")) {
            JsonObject o = b.getAsJsonObject();
            if (o.get("grade_id").getAsString().equals(p.get("grade_id"))
                    && o.get("term_id").getAsString().equals(p.get("term_id"))) {
                return o;
            }
        }
        return null;
    }

    private JsonObject subKnowledge(long id) {
        for (JsonElement b : s.seed.getAsJsonArray("rapid_knowledges")) {
            for (JsonElement k : b.getAsJsonObject().getAsJsonArray("knowledges")) {
                for (JsonElement sub : k.getAsJsonObject().getAsJsonArray("sub_knowledges")) {
                    if (sub.getAsJsonObject().get("knowledge_id").getAsLong() == id) {
                        return sub.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The knowledge points of a grade and term, with what has been done and the right rate. */
    private JsonObject knowledges(Map<String, String> p) {
        JsonObject book = book(p);
        JsonObject r = new JsonObject();
        JsonArray list = new JsonArray();
        int right = 0;
        int total = 0;
        if (book != null) {
            r.add("book_id", book.get("book_id"));
            for (JsonElement k : book.getAsJsonArray("knowledges")) {
                JsonObject main = k.getAsJsonObject();
                JsonObject m = new JsonObject();
                m.add("knowledge_id", main.get("knowledge_id"));
                m.add("name", main.get("name"));
                JsonArray subs = new JsonArray();
                int mainRight = 0;
                int mainTotal = 0;
                int mainDone = 0;
                int mainQuestions = 0;
                for (JsonElement e : main.getAsJsonArray("sub_knowledges")) {
                    JsonObject sub = e.getAsJsonObject();
                    long id = sub.get("knowledge_id").getAsLong();
                    int[] mark = marks.getOrDefault(id, new int[2]);
                    JsonObject o = new JsonObject();
                    o.addProperty("knowledge_id", id);
                    o.add("name", sub.get("name"));
                    o.addProperty("level", 1);
                    o.addProperty("question_num", questions(sub).size());
                    o.addProperty("done_num", done.getOrDefault(id, new HashSet<>()).size());
                    subs.add(o);
                    mainQuestions += o.get("question_num").getAsInt();
                    mainDone += o.get("done_num").getAsInt();
                    mainRight += mark[1];
                    mainTotal += mark[0];
                }
                m.addProperty("question_num", mainQuestions);
                m.addProperty("done_num", mainDone);
                m.addProperty("correct_rate", mainTotal == 0 ? 0 : mainRight * 100 / mainTotal);
                m.add("sub_knowledges", subs);
                list.add(m);
                right += mainRight;
                total += mainTotal;
            }
        }
        r.addProperty("corrent_num", right);
        r.addProperty("total_num", total);
        r.addProperty("correct_rate", total == 0 ? 0 : right * 100 / total);
        r.add("knowledges", list);
        return StubServer.ok(r);
    }

    /** Every question of a knowledge point, each as {head, answer, type}: "3+4=?" (type 3, typed in) or "3+4?8" (type 2, >,=,<). */
    static List<String[]> questions(JsonObject k) {
        String op = k.get("op").getAsString();
        int max = k.get("max").getAsInt();
        List<String[]> all = new ArrayList<>();
        for (int a = 1; a <= max; a++) {
            for (int b = 1; b <= max; b++) {
                switch (op) {
                    case "+":
                        if (a + b <= max) {
                            all.add(new String[] {a + "+" + b + "=?", String.valueOf(a + b), "3"});
                        }
                        break;
                    case "-":
                        if (b <= a) {
                            all.add(new String[] {a + "-" + b + "=?", String.valueOf(a - b), "3"});
                        }
                        break;
                    case "×":
                        if (a <= 9 && b <= 9) {
                            all.add(new String[] {a + "×" + b + "=?", String.valueOf(a * b), "3"});
                        }
                        break;
                    case "÷":
                        if (b <= 9 && a % b == 0 && a / b <= 9) {
                            all.add(new String[] {a + "÷" + b + "=?", String.valueOf(a / b), "3"});
                        }
                        break;
                    default: // "<>": a sum against a number
                        if (a + b <= max) {
                            int c = (a * 7 + b * 3) % (max + 1);
                            String sign = a + b > c ? ">" : a + b == c ? "=" : "<";
                            all.add(new String[] {a + "+" + b + "?" + c, sign, "2"});
                        }
                }
            }
        }
        return all;
    }

    /** A new paper of choice_num questions drawn from the knowledge point; the answers stay here for the marking. */
    private JsonObject practicePaper(Map<String, String> p) {
        long knowledgeId = Long.parseLong(p.getOrDefault("knowledge_id", "0"));
        JsonObject k = subKnowledge(knowledgeId);
        if (k == null) {
            return StubServer.fail(1, "该知识点没有题目");
        }
        List<String[]> pool = questions(k);
        int count = Integer.parseInt(p.getOrDefault("choice_num", "10"));
        int paperId = nextPaperId++;
        JsonArray items = new JsonArray();
        for (int i = 1; i <= count; i++) {
            String[] q = pool.get(random.nextInt(pool.size()));
            JsonObject content = new JsonObject();
            content.addProperty("question_body", q[0]);
            content.addProperty("answer_analysis", q[0].replace("?", q[2].equals("3") ? q[1] : " " + q[1] + " "));
            JsonObject item = new JsonObject();
            item.addProperty("paper_id", paperId);
            item.addProperty("order_no", i);
            item.addProperty("status", 0);
            item.addProperty("knowledge_id", knowledgeId);
            item.addProperty("question_id", i);
            item.addProperty("question_head", q[0]);
            item.addProperty("type", Integer.parseInt(q[2]));
            item.addProperty("question_answer", q[1]);
            item.addProperty("content", content.toString());
            item.addProperty("subject", 17);
            items.add(item);
        }
        JsonObject paper = new JsonObject();
        paper.addProperty("paper_id", paperId);
        paper.addProperty("title", k.get("name").getAsString());
        paper.addProperty("status", 0);
        paper.addProperty("subject", 17);
        paper.addProperty("totals", count);
        paper.addProperty("knowledge_id", knowledgeId);
        paper.add("items", items);
        papers.put(paperId, paper);
        return StubServer.ok(paper);
    }

    /** Marks the answers {"order_no":"answer"} against the paper's; an empty or missing answer is wrong. */
    private JsonObject submitPractice(Map<String, String> p) {
        JsonObject paper = papers.get(Integer.parseInt(p.getOrDefault("paper_id", "0")));
        if (paper == null) {
            return StubServer.fail(1, "试卷不存在");
        }
        if (paper.get("status").getAsInt() == 1) {
            return StubServer.fail(1, "试卷已提交");
        }
        JsonObject answers = p.get("answers") == null ? new JsonObject()
                : JsonParser.parseString(p.get("answers")).getAsJsonObject();
        long knowledgeId = paper.get("knowledge_id").getAsLong();
        int rights = 0;
        for (JsonElement e : paper.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonElement given = answers.get(item.get("order_no").getAsString());
            if (given != null && given.getAsString().equals(item.get("question_answer").getAsString())) {
                rights++;
            }
            if (given != null && !given.getAsString().isEmpty()) {
                done.computeIfAbsent(knowledgeId, id -> new HashSet<>()).add(item.get("question_head").getAsString());
            }
        }
        int[] mark = marks.computeIfAbsent(knowledgeId, id -> new int[2]);
        mark[0] += paper.getAsJsonArray("items").size();
        mark[1] += rights;
        paper.addProperty("status", 1);
        paper.addProperty("rights", rights);
        JsonObject r = new JsonObject();
        r.addProperty("rights", rights);
        return StubServer.ok(r);
    }
}
