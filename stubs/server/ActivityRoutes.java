/*
 * Stand-in for the app's activity list (ActivityApi.loadActivities): the activities of seed.json's "activities", each
 * open or closed by its dates, with links (page, picture) back to this server. The contest endpoints live elsewhere.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;

import javax.imageio.ImageIO;

final class ActivityRoutes {

    private ActivityRoutes() {
    }

    static void register(StubServer s) {
        s.route("/efd/activity/getActivities", (p, x) -> {
            if (s.findUser(p) == null) {
                return StubServer.fail(1, "用户不存在");
            }
            LocalDate today = LocalDate.now();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                boolean started = !today.isBefore(LocalDate.parse(a.get("start_date").getAsString()));
                boolean ended = today.isAfter(LocalDate.parse(a.get("end_date").getAsString()));
                a.addProperty("status", started && !ended ? 1 : 0);
                a.addProperty("msg", !started ? "活动尚未开始" : ended ? "活动已结束" : "");
                String id = a.get("activity_id").getAsString();
                a.addProperty("activity_pic_url", StubServer.base(x) + "/activity/pic.png?activity_id=" + id);
                if (a.get("type").getAsInt() != 0) {
                    a.addProperty("activity_url", StubServer.base(x) + "/activity/page.html?activity_id=" + id);
                }
                list.add(a);
            }
            JsonObject r = new JsonObject();
            r.add("activities", list);
            return StubServer.ok(r);
        });
        s.route("/activity/pic.png", (p, x) -> StubServer.content("image/png", picture(p.get("activity_id"))));
    }

    /** A plain solid picture, its colour by the activity. */
    private static byte[] picture(String id) {
        BufferedImage img = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.getHSBColor((String.valueOf(id).hashCode() % 12) / 12f, 0.5f, 0.9f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
