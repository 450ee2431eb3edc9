/*
 * Stand-in for the app's server: rapid arithmetic practice (PaperApi getAllKnowledges for subject 17, getPaper,
 * submitPaper) and the rapid contest (ActivityApi getUserState, joinMatch, getPaper, updatePaperAnswer, submitPaper,
 * getOrder, getCity/getArea/getSchool), and the paper builder's exam papers (PaperApi2: countAnswerOfType,
 * generatePaper from the exercise bank's questions, rapid genPaper, getPaper, updatePaperAnswer, submitPaper,
 * redoErrorPaper).
 * Questions are generated for the grade and knowledge point from seed.json's "rapid_knowledges" and marked against
 * their answers; a contest's state follows its times ("contests").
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

public final class RapidRoutes {

    private static final Map<StubServer, RapidRoutes> OF = new java.util.WeakHashMap<>();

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
    /** the paper builder's papers: paper id -> the paper as getPaper gives it */
    private final Map<Integer, JsonObject> examPapers = new HashMap<>();
    /** The server's clock (seconds): the real one, plus the time a test lets pass. */
    private long shift;
    /** activity id -> the contest: its times from the server's start, and its entries (user id -> entry) */
    private final Map<Integer, JsonObject> contests = new HashMap<>();

    private RapidRoutes(StubServer s) {
        this.s = s;
        long start = now();
        for (JsonElement e : s.seed.getAsJsonArray("contests")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            long begin = start + c.get("starts_after").getAsLong();
            c.addProperty("match_start_time", begin);
            c.addProperty("match_end_time", begin + c.get("lasts").getAsLong());
            c.addProperty("publish_time", begin + c.get("lasts").getAsLong() + c.get("publish_after").getAsLong());
            JsonObject entries = new JsonObject();
            for (JsonElement x : c.getAsJsonArray("entries")) {
                JsonObject entry = x.getAsJsonObject().deepCopy();
                entry.addProperty("submitted", true);
                entries.add(entry.get("user_id").getAsString(), entry);
            }
            c.add("entries", entries);
            contests.put(c.get("activity_id").getAsInt(), c);
        }
    }

    /** For a test: lets the server's clock run on by that many seconds (a contest's state follows its times). */
    public static void passTime(StubServer s, long seconds) {
        synchronized (s) {
            OF.get(s).shift += seconds;
        }
    }

    private long now() {
        return System.currentTimeMillis() / 1000 + shift;
    }

    static void register(StubServer s) {
        RapidRoutes r = new RapidRoutes(s);
        OF.put(s, r);
        // Rapid practice shares getAllKnowledges with the exercises: only subject 17 is answered here.
        s.route("/api/zujuan/getAllKnowledges", (p, x) -> RAPID_SUBJECT.equals(p.get("subject")) ? r.knowledges(p) : null);
        s.route("/api/zujuan/getPaper", (p, x) -> r.practicePaper(p));
        s.route("/api/zujuan/submitPaper", (p, x) -> r.submitPractice(p));
        s.route("/efd/activity/getCity", (p, x) -> r.regions(p, "activity_id", "cities", "city"));
        s.route("/efd/activity/getArea", (p, x) -> r.regions(p, "city_id", "areas", "area"));
        s.route("/efd/activity/getSchool", (p, x) -> r.regions(p, "area_id", "schools", "school"));
        s.route("/efd/activity/getUserState", (p, x) -> r.userState(p));
        s.route("/efd/activity/joinMatch", (p, x) -> r.join(p));
        s.route("/efd/activity/getPaper", (p, x) -> r.contestPaper(p));
        s.route("/efd/activity/updatePaperAnswer", (p, x) -> r.saveAnswers(p, false));
        s.route("/efd/activity/submitPaper", (p, x) -> r.saveAnswers(p, true));
        s.route("/efd/activity/getOrder", (p, x) -> r.ranking(p));
        s.route("/efd/exam/api/countAnswerOfType", (p, x) -> r.bankCount(p));
        s.route("/efd/exam/api/generatePaper", (p, x) -> r.subjectPaper(p));
        s.route("/api/rapid/genPaper", (p, x) -> r.gradePaper(p));
        s.route("/efd/exam/api/getPaper", (p, x) -> r.examPaper(p, null));
        s.route("/efd/exam/api/updatePaperAnswer", (p, x) -> r.examPaper(p, "answer"));
        s.route("/efd/exam/api/submitPaper", (p, x) -> r.examPaper(p, "submit"));
        s.route("/efd/exam/api/redoErrorPaper", (p, x) -> r.redoWrong(p));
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

    // ---- rapid contest ----

    /** Cities of a contest, areas of a city, schools of an area: seed.json "contest_regions", nested. */
    private JsonObject regions(Map<String, String> p, String key, String listName, String kind) {
        JsonArray found = new JsonArray();
        for (JsonElement c : s.seed.getAsJsonArray("contest_regions")) {
            JsonObject city = c.getAsJsonObject();
            if (kind.equals("city")) {
                found.add(named(city, "city"));
            }
            for (JsonElement a : city.getAsJsonArray("areas")) {
                JsonObject area = a.getAsJsonObject();
                if (kind.equals("area") && city.get("city_id").getAsString().equals(p.get(key))) {
                    found.add(named(area, "area"));
                }
                for (JsonElement school : area.getAsJsonArray("schools")) {
                    if (kind.equals("school") && area.get("area_id").getAsString().equals(p.get(key))) {
                        found.add(named(school.getAsJsonObject(), "school"));
                    }
                }
            }
        }
        JsonObject r = new JsonObject();
        r.add(listName, found);
        return StubServer.ok(r);
    }

    private static JsonObject named(JsonObject o, String kind) {
        JsonObject v = new JsonObject();
        v.add(kind + "_id", o.get(kind + "_id"));
        v.add(kind + "_name", o.get(kind + "_name"));
        return v;
    }

    private JsonObject contestOf(Map<String, String> p) {
        for (JsonObject c : contests.values()) {
            if (c.get("activity_id").getAsString().equals(p.get("activity_id"))
                    || c.get("match_id").getAsString().equals(p.get("match_id"))) {
                return c;
            }
        }
        return null;
    }

    /** 1 before the start, 2 during, 3 until the scores are published, 4 after. */
    private int state(JsonObject c) {
        long t = now();
        return t < c.get("match_start_time").getAsLong() ? 1 : t <= c.get("match_end_time").getAsLong() ? 2
                : t <= c.get("publish_time").getAsLong() ? 3 : 4;
    }

    /** The submitted entries, best first: more right, then faster. */
    private static List<JsonObject> ranked(JsonObject c) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("entries").entrySet()) {
            if (e.getValue().getAsJsonObject().get("submitted").getAsBoolean()) {
                list.add(e.getValue().getAsJsonObject());
            }
        }
        list.sort((a, b) -> a.get("score").getAsInt() != b.get("score").getAsInt()
                ? b.get("score").getAsInt() - a.get("score").getAsInt()
                : a.get("duration").getAsInt() - b.get("duration").getAsInt());
        return list;
    }

    private JsonObject userState(Map<String, String> p) {
        JsonObject c = contestOf(p);
        if (c == null) {
            return StubServer.fail(1, "活动不存在");
        }
        JsonObject entry = c.getAsJsonObject("entries").getAsJsonObject(String.valueOf(p.get("user_id")));
        JsonObject r = new JsonObject();
        for (String k : new String[] {"activity_id", "match_id", "turn_id", "match_name", "match_area", "match_rule_url",
                "match_start_time", "match_end_time", "publish_time"}) {
            r.add(k, c.get(k));
        }
        int state = state(c);
        r.addProperty("match_status", state);
        r.addProperty("server_time", now());
        r.addProperty("sign_up", entry != null ? 1 : 0);
        r.addProperty("score_order", -1);
        if (entry != null) {
            boolean submitted = entry.get("submitted").getAsBoolean();
            r.add("paper_id", entry.get("paper_id"));
            r.addProperty("is_true_joined", entry.has("opened") ? 1 : 0);
            r.addProperty("is_submit_paper", submitted ? 1 : 0);
            if (submitted) {
                r.add("score", entry.get("score"));
                r.add("duration", entry.get("duration"));
                r.add("submit_order", entry.get("submit_order"));
                r.addProperty("match_result_msg", "共" + entry.getAsJsonArray("items").size() + "题，答对"
                        + entry.get("score").getAsInt() + "题");
                if (state == 4) {
                    r.addProperty("score_order", ranked(c).indexOf(entry) + 1);
                }
            }
        }
        return StubServer.ok(r);
    }

    /** Sign-up with a name and a school, before the contest ends; the paper is made for the grade chosen (paper_count). */
    private JsonObject join(Map<String, String> p) {
        JsonObject c = contestOf(p);
        String user = p.get("user_id");
        if (c == null || user == null || user.isEmpty()) {
            return StubServer.fail(1, "活动不存在");
        }
        if (state(c) > 2) {
            return StubServer.fail(1, "比赛已结束");
        }
        if (p.getOrDefault("user_name", "").trim().isEmpty() || "-1".equals(p.get("school_id"))) {
            return StubServer.fail(1, "请填写姓名和学校");
        }
        if (c.getAsJsonObject("entries").has(user)) {
            return StubServer.fail(1, "已经报过名了");
        }
        int grade = Integer.parseInt(p.getOrDefault("paper_count", "2"));
        List<String[]> pool = new ArrayList<>();
        for (JsonElement b : s.seed.getAsJsonArray("rapid_knowledges")) {
            if (b.getAsJsonObject().get("grade_id").getAsInt() <= grade) {
                for (JsonElement k : b.getAsJsonObject().getAsJsonArray("knowledges")) {
                    for (JsonElement sub : k.getAsJsonObject().getAsJsonArray("sub_knowledges")) {
                        for (String[] q : questions(sub.getAsJsonObject())) {
                            if (q[2].equals("3")) {
                                pool.add(q);
                            }
                        }
                    }
                }
            }
        }
        JsonArray items = new JsonArray();
        for (int i = 0; i < c.get("questions").getAsInt(); i++) {
            String[] q = pool.get(random.nextInt(pool.size()));
            JsonObject content = new JsonObject();
            content.addProperty("question_body", q[0].replace("?", ""));
            JsonObject item = new JsonObject();
            item.addProperty("answer_id", String.valueOf(i));
            item.addProperty("order_no", i + 1);
            item.addProperty("type", 3);
            item.addProperty("real_answer", q[1]);
            item.add("content", content);
            items.add(item);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", user);
        for (String k : new String[] {"user_name", "school_name", "city_name", "area_name"}) {
            entry.addProperty(k, p.getOrDefault(k, ""));
        }
        entry.addProperty("edu_grade", grade + "年级");
        entry.addProperty("paper_id", nextPaperId++);
        entry.addProperty("submitted", false);
        entry.add("items", items);
        entry.add("answers", new JsonObject());
        c.getAsJsonObject("entries").add(user, entry);
        JsonObject r = new JsonObject();
        r.add("paper_id", entry.get("paper_id"));
        r.add("match_id", c.get("match_id"));
        return StubServer.ok(r);
    }

    private JsonObject entryOf(JsonObject c, Map<String, String> p) {
        JsonObject entry = c == null ? null : c.getAsJsonObject("entries").getAsJsonObject(String.valueOf(p.get("user_id")));
        return entry != null && entry.get("paper_id").getAsString().equals(p.get("paper_id")) ? entry : null;
    }

    /** The user's paper once the contest has started, with the answers saved so far. */
    private JsonObject contestPaper(Map<String, String> p) {
        JsonObject c = contestOf(p);
        JsonObject entry = entryOf(c, p);
        if (entry == null) {
            return StubServer.fail(1, "试卷不存在");
        }
        if (state(c) == 1) {
            return StubServer.fail(1, "比赛还没有开始");
        }
        entry.addProperty("opened", true);
        JsonObject answers = entry.getAsJsonObject("answers");
        JsonArray items = new JsonArray();
        int i = 0;
        for (JsonElement e : entry.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonElement a = answers.get(String.valueOf(i++));
            item.addProperty("answer", a == null ? "" : a.getAsString());
            item.addProperty("status", a == null ? 0 : 1);
            items.add(item);
        }
        boolean submitted = entry.get("submitted").getAsBoolean();
        JsonObject r = new JsonObject();
        r.add("paper_id", entry.get("paper_id"));
        r.addProperty("status", submitted ? 1 : 0);
        r.addProperty("totals", items.size());
        if (submitted) {
            r.add("score", entry.get("score"));
            r.add("rights", entry.get("score"));
            r.add("duration", entry.get("duration"));
        }
        r.add("items", items);
        return StubServer.ok(r);
    }

    /** Saves answers {"position":"answer"} while the contest runs; a submit marks them all and closes the paper. */
    private JsonObject saveAnswers(Map<String, String> p, boolean submit) {
        JsonObject c = contestOf(p);
        JsonObject entry = entryOf(c, p);
        if (entry == null) {
            return StubServer.fail(1, "试卷不存在");
        }
        int state = state(c);
        if (entry.get("submitted").getAsBoolean() || state == 1 || state > (submit ? 3 : 2)) {
            return StubServer.fail(1, entry.get("submitted").getAsBoolean() ? "已经交卷了" : "不在比赛时间内");
        }
        JsonObject answers = entry.getAsJsonObject("answers");
        if (p.get("answers") != null) {
            for (Map.Entry<String, JsonElement> a : JsonParser.parseString(p.get("answers")).getAsJsonObject().entrySet()) {
                answers.add(a.getKey(), a.getValue());
            }
        }
        if (!submit) {
            return StubServer.ok(new JsonObject());
        }
        int rights = 0;
        int i = 0;
        for (JsonElement e : entry.getAsJsonArray("items")) {
            JsonElement a = answers.get(String.valueOf(i++));
            if (a != null && a.getAsString().equals(e.getAsJsonObject().get("real_answer").getAsString())) {
                rights++;
            }
        }
        entry.addProperty("submitted", true);
        entry.addProperty("score", rights);
        entry.addProperty("duration", Math.min(Integer.parseInt(p.getOrDefault("duration", "0")),
                c.get("lasts").getAsInt()));
        entry.addProperty("submit_order", ranked(c).size());
        JsonObject r = new JsonObject();
        r.add("score", entry.get("score"));
        r.add("submit_order", entry.get("submit_order"));
        return StubServer.ok(r);
    }

    /** Ten rows of the ranking from the offset the app sends as "page", once the scores are out. */
    private JsonObject ranking(Map<String, String> p) {
        JsonObject c = contestOf(p);
        if (c == null) {
            return StubServer.fail(1, "比赛不存在");
        }
        if (state(c) < 4) {
            return StubServer.fail(1, "成绩还没有公布");
        }
        List<JsonObject> list = ranked(c);
        int from = Math.max(0, Integer.parseInt(p.getOrDefault("page", "0")));
        JsonArray order = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + 10); i++) {
            JsonObject row = new JsonObject();
            for (String k : new String[] {"score", "duration", "edu_grade", "school_name", "user_name"}) {
                row.add(k, list.get(i).get(k));
            }
            row.addProperty("picture", "");
            order.add(row);
        }
        JsonObject r = new JsonObject();
        r.add("order", order);
        return StubServer.ok(r);
    }

    // ---- paper builder (PaperApi2): replies {"success":bool,"message":..,"result":..} ----

    private static JsonObject answer(boolean success, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.add("result", result);
        return o;
    }

    /** The exercise bank's choice questions of a subject (seed.json "exercise_bank"); the bank holds no ask questions. */
    private List<JsonObject> bank(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject bank = s.seed.getAsJsonObject("exercise_bank");
        if (bank != null && !"2".equals(p.get("type")) && p.get("askNum") == null) {
            for (JsonElement q : bank.getAsJsonArray("questions")) {
                if (q.getAsJsonObject().get("subject").getAsString().equals(p.get("subject"))) {
                    list.add(q.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private JsonObject bankCount(Map<String, String> p) {
        return answer(true, "ok", new com.google.gson.JsonPrimitive(bank(p).size()));
    }

    private JsonObject newExamPaper(String listName, int subject, int type, JsonArray items) {
        int id = nextPaperId++;
        int order = 1;
        for (JsonElement e : items) {
            e.getAsJsonObject().addProperty("paper_id", id);
            e.getAsJsonObject().addProperty("answer_id", id + "-" + order);
            e.getAsJsonObject().addProperty("order_no", order++);
            e.getAsJsonObject().addProperty("status", 0);
            e.getAsJsonObject().addProperty("answer", "");
        }
        JsonObject paper = new JsonObject();
        paper.addProperty("id", id);
        paper.addProperty("title", "自测卷");
        paper.addProperty("status", 0);
        paper.addProperty("score", 0);
        paper.addProperty("subject", subject);
        paper.addProperty("totals", items.size());
        paper.addProperty("paper_type", type);
        paper.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
        paper.add(listName, items);
        examPapers.put(id, paper);
        return answer(true, "ok", paper);
    }

    /** A choice paper of the subject: as many of its bank questions as asked for, and no more than it has. */
    private JsonObject subjectPaper(Map<String, String> p) {
        List<JsonObject> bank = bank(p);
        if (bank.isEmpty()) {
            return answer(false, "该学科没有题库", null);
        }
        java.util.Collections.shuffle(bank, random);
        JsonArray items = new JsonArray();
        for (JsonObject q : bank.subList(0, Math.min(bank.size(), Integer.parseInt(p.getOrDefault("choiceNum", "10"))))) {
            JsonObject content = new JsonObject();
            content.addProperty("question_id", q.get("question_id").getAsString());
            content.add("question_body", q.get("question_body"));
            content.add("question_body_html", q.get("question_body_html"));
            content.add("answer_analysis", q.get("answer_analysis"));
            content.add("question_tag", q.get("question_tag"));
            content.add("subject", q.get("subject"));
            JsonObject item = new JsonObject();
            item.addProperty("type", 1);
            item.add("real_answer", q.get("question_answer"));
            item.add("content", content);
            items.add(item);
        }
        return newExamPaper("listChoiseAnswerByUserId", Integer.parseInt(p.get("subject")), 2, items);
    }

    /** A mental-arithmetic paper of choiceNum questions for the grade (paper type 4). */
    private JsonObject gradePaper(Map<String, String> p) {
        int grade = Integer.parseInt(p.getOrDefault("grade", "1"));
        List<String[]> pool = new ArrayList<>();
        for (JsonElement b : s.seed.getAsJsonArray("rapid_knowledges")) {
            if (b.getAsJsonObject().get("grade_id").getAsInt() <= Math.max(1, grade)) {
                for (JsonElement k : b.getAsJsonObject().getAsJsonArray("knowledges")) {
                    for (JsonElement sub : k.getAsJsonObject().getAsJsonArray("sub_knowledges")) {
                        for (String[] q : questions(sub.getAsJsonObject())) {
                            if (q[2].equals("3")) {
                                pool.add(q);
                            }
                        }
                    }
                }
            }
        }
        JsonArray items = new JsonArray();
        for (int i = 0; i < Integer.parseInt(p.getOrDefault("choiceNum", "10")); i++) {
            String[] q = pool.get(random.nextInt(pool.size()));
            JsonObject content = new JsonObject();
            content.addProperty("question_body", q[0].replace("?", ""));
            content.addProperty("answer_analysis", q[0].replace("?", q[1]));
            JsonObject item = new JsonObject();
            item.addProperty("type", 3);
            item.addProperty("real_answer", q[1]);
            item.add("content", content);
            items.add(item);
        }
        return newExamPaper("listRapitAnswerByUserId", 17, 4, items);
    }

    /** A paper as it stands; "answer" saves one answer while it is open, "submit" marks it against the stored answers. */
    private JsonObject examPaper(Map<String, String> p, String action) {
        JsonObject paper = examPapers.get(Integer.parseInt(p.getOrDefault("paper_id", "0").replaceAll("\\D", "0")));
        if (paper == null) {
            return answer(false, "试卷不存在", null);
        }
        boolean open = paper.get("status").getAsInt() == 0;
        if (action != null && !open) {
            return answer(false, "试卷已提交", null);
        }
        JsonArray items = null;
        for (String list : new String[] {"listChoiseAnswerByUserId", "listRapitAnswerByUserId"}) {
            items = paper.has(list) ? paper.getAsJsonArray(list) : items;
        }
        if ("answer".equals(action)) {
            for (JsonElement e : items) {
                if (e.getAsJsonObject().get("answer_id").getAsString().equals(p.get("answer_id"))) {
                    e.getAsJsonObject().addProperty("answer", p.getOrDefault("answer", ""));
                    e.getAsJsonObject().addProperty("status", 1);
                }
            }
            paper.addProperty("duration", Integer.parseInt(p.getOrDefault("duration", "0")));
        } else if ("submit".equals(action)) {
            int rights = 0;
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("answer").getAsString().equalsIgnoreCase(item.get("real_answer").getAsString())) {
                    rights++;
                }
            }
            paper.addProperty("status", 1);
            paper.addProperty("rights", rights);
            paper.addProperty("score", Math.round(rights * 100.0 / items.size()));
            paper.addProperty("duration", Integer.parseInt(p.getOrDefault("duration", "0")));
            paper.addProperty("complete_time", String.valueOf(System.currentTimeMillis()));
        }
        return answer(true, "ok", paper.deepCopy());
    }

    /** A new paper of a submitted paper's wrongly answered questions. */
    private JsonObject redoWrong(Map<String, String> p) {
        JsonObject paper = examPapers.get(Integer.parseInt(p.getOrDefault("paper_id", "0")));
        if (paper == null || paper.get("status").getAsInt() == 0) {
            return answer(false, "试卷不存在", null);
        }
        String list = paper.has("listChoiseAnswerByUserId") ? "listChoiseAnswerByUserId" : "listRapitAnswerByUserId";
        JsonArray wrong = new JsonArray();
        for (JsonElement e : paper.getAsJsonArray(list)) {
            if (!e.getAsJsonObject().get("answer").getAsString().equalsIgnoreCase(e.getAsJsonObject().get("real_answer").getAsString())) {
                wrong.add(e.deepCopy());
            }
        }
        if (wrong.size() == 0) {
            return answer(false, "没有错题", null);
        }
        return newExamPaper(list, paper.get("subject").getAsInt(), paper.get("paper_type").getAsInt(), wrong);
    }
}
