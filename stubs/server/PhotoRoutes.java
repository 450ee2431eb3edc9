/*
 * Stand-in server, photo question search: the upload of a question photo (UploadService), the answer search by
 * image id (ImageSearchApi, question detail), the records the app keeps of a search (initOneQuestion, addImageInfo)
 * and the delete of a searched photo (ProblemApi). The question bank is seed.json's "question_bank": each entry a
 * question picture (a file next to seed.json) with its answers. An uploaded picture matches a bank question when it
 * has the same bytes or the same picture hash (the 8x8 mean-brightness hash of its pixels, which a re-encoded copy
 * keeps). The uploads join the problem list of the device that sent them (StubServer.problems).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

final class PhotoRoutes {

    /** One bank question: its picture's digest and hash, and its answers. */
    private static final class BankEntry {
        byte[] sha;
        long hash;
        JsonArray answers;
    }

    private final StubServer s;
    private final List<BankEntry> bank = new ArrayList<>();
    /** image id -> the search record: {question:{...}, answers:[...]} */
    private final Map<String, JsonObject> searches = new HashMap<>();
    /** image id -> the user id that uploaded it */
    private final Map<String, String> owners = new HashMap<>();
    /** image id -> device token it was uploaded from */
    private final Map<String, String> devices = new HashMap<>();
    /** image ids whose answers the app was told of, with a notification ("notifySound") */
    private final Set<String> notified = new HashSet<>();
    private int nextId = 1;

    private PhotoRoutes(StubServer s) {
        this.s = s;
        Path dir = Paths.get(System.getProperty("melrivo.seed", "stubs/server/seed.json")).toAbsolutePath().getParent();
        if (s.seed.has("question_bank")) {
            for (JsonElement e : s.seed.getAsJsonArray("question_bank")) {
                JsonObject q = e.getAsJsonObject();
                try {
                    byte[] bytes = Files.readAllBytes(dir.resolve(q.get("image").getAsString()));
                    BankEntry b = new BankEntry();
                    b.sha = sha(bytes);
                    b.hash = pictureHash(bytes);
                    b.answers = q.getAsJsonArray("answers");
                    bank.add(b);
                } catch (IOException ex) {
                    System.out.println("question bank: cannot read " + q.get("image") + ": " + ex);
                }
            }
        }
    }

    static void register(StubServer s) {
        PhotoRoutes r = new PhotoRoutes(s);
        s.route("/api/uploadImage", r::upload);
        s.route("/api/question/detail", r::detail);
        s.route("/api/delCalsazoImageByDevId", r::delete);
        s.route("/efd/exam/api/initOneQuestion", (p, x) -> r.searches.containsKey(p.get("user_q_id"))
                ? StubServer.ok(new JsonObject()) : StubServer.fail(1, "题目不存在"));
        s.route("/efd/api/addImageInfo", r::addImageInfo);
    }

    private JsonObject upload(Map<String, String> p, HttpExchange x) {
        if (!s.deviceTokens.containsValue(p.get("token"))) {
            return StubServer.fail(3, "设备未绑定");
        }
        byte[] bytes = (byte[]) x.getAttribute("file");
        if (bytes == null || bytes.length == 0) {
            return StubServer.fail(1, "没有收到图片");
        }
        long hash;
        try {
            hash = pictureHash(bytes);
        } catch (IOException e) {
            return StubServer.fail(2, "图片无法识别");
        }
        byte[] sha = sha(bytes);
        JsonArray answers = new JsonArray();
        for (BankEntry b : bank) {
            if (Arrays.equals(b.sha, sha) || b.hash == hash) {
                answers = b.answers.deepCopy();
                break;
            }
        }
        String imageId = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis();
        s.route("/images/" + imageId + ".jpg", (q, y) -> searches.containsKey(imageId)
                ? StubServer.content("image/jpeg", bytes) : StubServer.fail(404, "图片不存在"));
        JsonObject question = new JsonObject();
        question.addProperty("id", nextId++);
        question.addProperty("image_id", imageId);
        question.addProperty("create_time", now);
        question.addProperty("update_time", now);
        question.addProperty("from", "android");
        question.addProperty("image_path", s.url() + "/images/" + imageId + ".jpg");
        question.addProperty("image_status", answers.size() > 0 ? 1 : 0);
        question.addProperty("search_type", 1);
        for (JsonElement a : answers) {
            a.getAsJsonObject().addProperty("image_id", imageId);
        }
        JsonObject record = new JsonObject();
        record.add("question", question);
        record.add("answers", answers);
        String token = String.valueOf(p.get("token"));
        searches.put(imageId, record);
        owners.put(imageId, String.valueOf(p.get("user_id")));
        devices.put(imageId, token);
        s.problems.computeIfAbsent(token, t -> new JsonArray()).add(record);
        System.out.println("photo search: image " + imageId + (answers.size() > 0
                ? " matches the bank, " + answers.size() + " answers" : " is not in the bank"));
        JsonObject reply = new JsonObject();
        reply.add("question", question.deepCopy());
        return StubServer.ok(reply);
    }

    /** The answers of an uploaded picture; one with none is the "no answer" reply. */
    private JsonObject detail(Map<String, String> p, HttpExchange x) {
        JsonObject record = searches.get(p.get("image_id"));
        if (record == null) {
            return StubServer.fail(1, "图片不存在");
        }
        if (record.getAsJsonArray("answers").size() == 0) {
            return StubServer.fail(2, "暂时没有找到答案");
        }
        JsonObject reply = StubServer.ok(record.deepCopy());
        // The first time the answers go out, the app is told to notify the user ("answer ready").
        reply.addProperty("notifySound", notified.add(p.get("image_id")));
        return reply;
    }

    private JsonObject delete(Map<String, String> p, HttpExchange x) {
        String imageId = p.get("image_id");
        if (!searches.containsKey(imageId)) {
            return StubServer.fail(1, "图片不存在");
        }
        if (!owners.get(imageId).equals(String.valueOf(p.get("user_id")))) {
            return StubServer.fail(2, "不能删除别人的图片");
        }
        JsonObject record = searches.remove(imageId);
        owners.remove(imageId);
        notified.remove(imageId);
        s.problems.get(devices.remove(imageId)).remove(record);
        return StubServer.ok(new JsonObject());
    }

    /** Files a searched photo among the user's photo questions (StubServer.images, seen by friends), once per image:
     *  its question text and subject are those of the bank question it matched. */
    private JsonObject addImageInfo(Map<String, String> p, HttpExchange x) {
        JsonObject record = searches.get(p.get("image_id"));
        JsonObject user = s.findUser(p);
        if (record == null || user == null) {
            return StubServer.fail(1, record == null ? "图片不存在" : "用户不存在");
        }
        JsonArray answers = record.getAsJsonArray("answers");
        JsonObject match = answers.size() > 0 ? answers.get(0).getAsJsonObject() : null;
        JsonObject q = new JsonObject();
        q.addProperty("question_head", match != null ? match.get("question_body").getAsString() : "");
        q.addProperty("subject", match != null ? match.get("subject").getAsInt() : 0);
        q.addProperty("image_id", p.get("image_id"));
        q.addProperty("image_url", p.getOrDefault("image_url",
                record.getAsJsonObject("question").get("image_path").getAsString()));
        q.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        String owner = user.get("efd_id").getAsString();
        if (!s.images.has(owner)) {
            s.images.add(owner, new JsonArray());
        }
        JsonArray mine = s.images.getAsJsonArray(owner);
        for (int i = mine.size() - 1; i >= 0; i--) {
            if (p.get("image_id").equals(mine.get(i).getAsJsonObject().get("image_id").getAsString())) {
                mine.remove(i);
            }
        }
        mine.add(q);
        return StubServer.ok(q.deepCopy());
    }

    private static byte[] sha(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The picture scaled to 8x8 mean brightness; a bit per cell brighter than the mean of all cells. */
    static long pictureHash(byte[] bytes) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
        if (img == null) {
            throw new IOException("not a picture");
        }
        double[] cells = new double[64];
        double mean = 0;
        for (int cy = 0; cy < 8; cy++) {
            for (int cx = 0; cx < 8; cx++) {
                int x0 = cx * img.getWidth() / 8, x1 = (cx + 1) * img.getWidth() / 8;
                int y0 = cy * img.getHeight() / 8, y1 = (cy + 1) * img.getHeight() / 8;
                double sum = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        int rgb = img.getRGB(x, y);
                        sum += ((rgb >> 16) & 0xff) * 0.299 + ((rgb >> 8) & 0xff) * 0.587 + (rgb & 0xff) * 0.114;
                    }
                }
                cells[cy * 8 + cx] = sum / Math.max(1, (x1 - x0) * (y1 - y0));
                mean += cells[cy * 8 + cx] / 64;
            }
        }
        long hash = 0;
        for (int i = 0; i < 64; i++) {
            if (cells[i] > mean) {
                hash |= 1L << i;
            }
        }
        return hash;
    }
}
