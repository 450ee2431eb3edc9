/*
 * Stand-in for the app server's social endpoints (SocialApi, NotifyMessageApi): friends and their groups, friend
 * requests (a request sent by one user appears in the other's applying list; agreeing makes both friends), search
 * and recommendations, a friend's note and group, deleting a friend, the owner's groups (create, rename, delete),
 * the system notices (read or unread), and a friend's photo questions (StubServer.images).
 * State lives in memory, seeded from seed.json ("friends", "notifications").
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SocialRoutes {

    private final StubServer s;
    /** Friend requests and friendships: {fans, star (efd ids), status 1 applying / 2 friends, greet_message,
     *  and per side "fans_view"/"star_view": {group_id, group_name, comment_name} as that side files the other}. */
    private final List<JsonObject> relations = new ArrayList<>();
    /** Groups: {group_id, group_name, owner (efd id)}; group 0 is every user's default group. */
    private final List<JsonObject> groups = new ArrayList<>();
    private int nextGroupId = 1;
    private final JsonArray notifications;

    private SocialRoutes(StubServer s) {
        this.s = s;
        notifications = s.seed.has("notifications") ? s.seed.getAsJsonArray("notifications").deepCopy() : new JsonArray();
        if (s.seed.has("friends")) {
            // Seed friends are friends from the start, each in the other's default group.
            for (JsonElement pair : s.seed.getAsJsonArray("friends")) {
                newRelation(s.byField("user_id", pair.getAsJsonArray().get(0).getAsString()),
                        s.byField("user_id", pair.getAsJsonArray().get(1).getAsString()), 2);
            }
        }
    }

    static void register(StubServer s) {
        SocialRoutes r = new SocialRoutes(s);
        s.route("/api/user/getFriendsList", r::friendsList);
        s.route("/api/user/searchUser", r::searchUser);
        s.route("/api/user/recommendUsers", r::recommendUsers);
        s.route("/api/user/getOtherInfo", r::otherInfo);
        s.route("/efd/api/addRelationShip", r::addRelation);
        s.route("/api/user/getApplyingList", r::applyingList);
        s.route("/api/user/confirmRelation", r::confirmRelation);
        s.route("/efd/api/updateRelationShip", r::updateRelation);
        s.route("/efd/api/delRelationShip", r::deleteRelation);
        s.route("/api/user/createGroup", r::createGroup);
        s.route("/api/user/updateGroupInfo", r::renameGroup);
        s.route("/api/user/deleteGroup", r::deleteGroup);
        s.route("/api/user/userMessageList", r::messages);
        s.route("/efd/api/getImageInfo", r::imageList);
    }

    // ---- relations ----

    private JsonObject friendsList(Map<String, String> p, HttpExchange x) {
        JsonObject me = s.findUser(p);
        if (me == null) {
            return StubServer.fail(1, "用户不存在");
        }
        long my = efd(me);
        JsonArray list = new JsonArray();
        list.add(groupOf(0, "我的好友", my));
        for (JsonObject g : groups) {
            if (g.get("owner").getAsLong() == my) {
                list.add(groupOf(g.get("group_id").getAsInt(), g.get("group_name").getAsString(), my));
            }
        }
        int applying = 0;
        for (JsonObject r : relations) {
            if (r.get("status").getAsInt() == 1 && r.get("star").getAsLong() == my) {
                applying++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("applying_num", applying);
        result.add("groups", list);
        return StubServer.ok(result);
    }

    /** A group with the friends its owner filed in it. */
    private JsonObject groupOf(int id, String name, long owner) {
        JsonArray members = new JsonArray();
        for (JsonObject r : relations) {
            if (r.get("status").getAsInt() == 2 && side(r, owner) != null
                    && side(r, owner).get("group_id").getAsInt() == id) {
                members.add(entity(other(r, owner), r, owner));
            }
        }
        JsonObject g = new JsonObject();
        g.addProperty("group_id", id);
        g.addProperty("group_name", name);
        g.add("members", members);
        return g;
    }

    private JsonObject searchUser(Map<String, String> p, HttpExchange x) {
        JsonObject me = s.findUser(p);
        String text = String.valueOf(p.get("search_text")).trim();
        JsonArray users = new JsonArray();
        if (me != null && !text.isEmpty()) {
            for (JsonObject u : s.users) {
                if (u.get("efd_id").getAsString().equals(text) || u.get("mobile").getAsString().equals(text)
                        || u.get("user_name").getAsString().contains(text)) {
                    users.add(entity(u, relation(efd(me), efd(u)), efd(me)));
                }
            }
        }
        return usersReply(users);
    }

    /** Users who are not yet the asker's friends, by the tutor grade and subject asked for (when given). */
    private JsonObject recommendUsers(Map<String, String> p, HttpExchange x) {
        JsonObject me = s.findUser(p);
        JsonArray users = new JsonArray();
        if (me != null) {
            for (JsonObject u : s.users) {
                JsonObject r = relation(efd(me), efd(u));
                if (u != me && u.get("user_type").getAsInt() == 1 && (r == null || r.get("status").getAsInt() != 2)
                        && matches(u, "tutor_grade", p) && matches(u, "tutor_subject", p)) {
                    users.add(entity(u, r, efd(me)));
                }
            }
        }
        return usersReply(users);
    }

    private static boolean matches(JsonObject u, String field, Map<String, String> p) {
        return p.get(field) == null || (u.has(field) && u.get(field).getAsString().equals(p.get(field)));
    }

    private static JsonObject usersReply(JsonArray users) {
        JsonObject result = new JsonObject();
        result.add("users", users);
        result.add("groups", new JsonArray());
        return StubServer.ok(result);
    }

    private JsonObject otherInfo(Map<String, String> p, HttpExchange x) {
        JsonObject me = s.findUser(p);
        JsonObject other = s.byField("efd_id", p.get("other_efd_id"));
        if (other == null) {
            other = s.byField("user_id", p.get("other_id"));
        }
        if (me == null || other == null) {
            return StubServer.fail(1, "用户不存在");
        }
        return StubServer.ok(entity(other, relation(efd(me), efd(other)), efd(me)));
    }

    private JsonObject addRelation(Map<String, String> p, HttpExchange x) {
        JsonObject fans = s.byField("efd_id", p.get("fans_efd_id"));
        JsonObject star = s.byField("efd_id", p.get("star_efd_id"));
        if (fans == null || star == null) {
            return StubServer.fail(1, "用户不存在");
        }
        if (fans == star) {
            return StubServer.fail(1, "不能添加自己");
        }
        JsonObject r = relation(efd(fans), efd(star));
        if (r != null && r.get("status").getAsInt() == 2) {
            return StubServer.fail(1, "你们已经是好友了");
        }
        if (r == null) {
            r = newRelation(fans, star, 1);
        }
        r.addProperty("greet_message", p.getOrDefault("greet_message", ""));
        JsonObject mine = side(r, efd(fans));
        if (p.containsKey("group_id")) {
            mine.addProperty("group_id", Integer.parseInt(p.get("group_id")));
            mine.addProperty("group_name", p.get("group_name"));
        }
        if (p.containsKey("comment_name")) {
            mine.addProperty("comment_name", p.get("comment_name"));
        }
        System.out.println("friend request from " + efd(fans) + " to " + efd(star));
        return StubServer.ok(entity(star, r, efd(fans)));
    }

    /** A new relation (status 1 applying, 2 friends), each side filing the other in its default group. */
    private JsonObject newRelation(JsonObject fans, JsonObject star, int status) {
        JsonObject r = new JsonObject();
        r.addProperty("fans", efd(fans));
        r.addProperty("star", efd(star));
        r.addProperty("status", status);
        r.addProperty("greet_message", "");
        r.add("fans_view", view(0, "我的好友"));
        r.add("star_view", view(0, "我的好友"));
        relations.add(r);
        return r;
    }

    /** The requests sent to the asker and not yet agreed. */
    private JsonObject applyingList(Map<String, String> p, HttpExchange x) {
        JsonObject me = s.findUser(p);
        if (me == null) {
            return StubServer.fail(1, "用户不存在");
        }
        JsonArray friends = new JsonArray();
        for (JsonObject r : relations) {
            if (r.get("status").getAsInt() == 1 && r.get("star").getAsLong() == efd(me)) {
                friends.add(entity(other(r, efd(me)), r, efd(me)));
            }
        }
        JsonObject result = new JsonObject();
        result.add("friends", friends);
        return StubServer.ok(result);
    }

    private JsonObject confirmRelation(Map<String, String> p, HttpExchange x) {
        JsonObject me = s.findUser(p);
        JsonObject fans = s.byField("efd_id", p.get("fans_efd_id"));
        JsonObject r = me == null || fans == null ? null : relation(efd(me), efd(fans));
        if (r == null || r.get("star").getAsLong() != efd(me)) {
            return StubServer.fail(1, "没有该好友申请");
        }
        r.addProperty("status", 2);
        return StubServer.ok(new JsonObject());
    }

    /** The asker's note and group for the other side of the relation. */
    private JsonObject updateRelation(Map<String, String> p, HttpExchange x) {
        JsonObject me = s.findUser(p);
        JsonObject r = relation(parse(p.get("star_efd_id")), parse(p.get("fans_efd_id")));
        if (me == null || r == null || side(r, efd(me)) == null) {
            return StubServer.fail(1, "好友关系不存在");
        }
        JsonObject mine = side(r, efd(me));
        if (p.containsKey("comment_name")) {
            mine.addProperty("comment_name", p.get("comment_name"));
        }
        if (p.containsKey("group_id")) {
            mine.addProperty("group_id", Integer.parseInt(p.get("group_id")));
            mine.addProperty("group_name", p.get("group_name"));
        }
        return StubServer.ok(new JsonObject());
    }

    private JsonObject deleteRelation(Map<String, String> p, HttpExchange x) {
        JsonObject r = relation(parse(p.get("star_efd_id")), parse(p.get("fans_efd_id")));
        if (r == null) {
            return StubServer.fail(1, "好友关系不存在");
        }
        relations.remove(r);
        return StubServer.ok(new JsonObject());
    }

    // ---- groups (group ids are the server's own, so rename and delete need only the id) ----

    private JsonObject createGroup(Map<String, String> p, HttpExchange x) {
        JsonObject me = s.findUser(p);
        String name = p.getOrDefault("group_name", "").trim();
        if (me == null) {
            return StubServer.fail(1, "用户不存在");
        }
        if (name.isEmpty()) {
            return StubServer.fail(1, "分组名不能为空");
        }
        JsonObject g = new JsonObject();
        g.addProperty("group_id", nextGroupId++);
        g.addProperty("group_name", name);
        g.addProperty("owner", efd(me));
        groups.add(g);
        JsonObject result = g.deepCopy();
        result.remove("owner");
        result.add("members", new JsonArray());
        return StubServer.ok(result);
    }

    private JsonObject renameGroup(Map<String, String> p, HttpExchange x) {
        JsonObject g = group(p.get("group_id"));
        String name = p.getOrDefault("group_name", "").trim();
        if (g == null) {
            return StubServer.fail(1, "分组不存在");
        }
        if (name.isEmpty()) {
            return StubServer.fail(1, "分组名不能为空");
        }
        g.addProperty("group_name", name);
        for (JsonObject r : relations) {
            JsonObject v = side(r, g.get("owner").getAsLong());
            if (v != null && v.get("group_id").getAsInt() == g.get("group_id").getAsInt()) {
                v.addProperty("group_name", name);
            }
        }
        return StubServer.ok(new JsonObject());
    }

    /** Its friends go back to the owner's default group. */
    private JsonObject deleteGroup(Map<String, String> p, HttpExchange x) {
        JsonObject g = group(p.get("group_id"));
        if (g == null) {
            return StubServer.fail(1, "分组不存在");
        }
        groups.remove(g);
        for (JsonObject r : relations) {
            JsonObject v = side(r, g.get("owner").getAsLong());
            if (v != null && v.get("group_id").getAsInt() == g.get("group_id").getAsInt()) {
                r.add(r.get("fans").getAsLong() == g.get("owner").getAsLong() ? "fans_view" : "star_view",
                        view(0, "我的好友"));
            }
        }
        return StubServer.ok(new JsonObject());
    }

    private JsonObject group(String id) {
        for (JsonObject g : groups) {
            if (g.get("group_id").getAsString().equals(id)) {
                return g;
            }
        }
        return null;
    }

    // ---- notices and photo questions ----

    /** The system notices: set_read=1 marks them all read, is_read=0 asks for the unread ones only. */
    private JsonObject messages(Map<String, String> p, HttpExchange x) {
        JsonArray list = new JsonArray();
        for (JsonElement e : notifications) {
            JsonObject m = e.getAsJsonObject();
            if ("1".equals(p.get("set_read"))) {
                m.addProperty("is_read", 1);
            }
            if (!"0".equals(p.get("is_read")) || m.get("is_read").getAsInt() == 0) {
                list.add(m.deepCopy());
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("total_num", list.size());
        result.add("messages", list);
        return StubServer.ok(result);
    }

    /** A friend's photo questions (no one else's). */
    private JsonObject imageList(Map<String, String> p, HttpExchange x) {
        JsonObject me = s.findUser(p);
        JsonObject other = s.byField("efd_id", p.get("other_efd_id"));
        JsonObject r = me == null || other == null ? null : relation(efd(me), efd(other));
        if (r == null || r.get("status").getAsInt() != 2) {
            return StubServer.fail(1, "不是好友");
        }
        JsonElement list = s.images.get(other.get("efd_id").getAsString());
        return StubServer.ok(list == null ? new JsonArray() : list.deepCopy());
    }

    // ---- helpers ----

    private static long efd(JsonObject user) {
        return user.get("efd_id").getAsLong();
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static JsonObject view(int groupId, String groupName) {
        JsonObject v = new JsonObject();
        v.addProperty("group_id", groupId);
        v.addProperty("group_name", groupName);
        v.addProperty("comment_name", "");
        return v;
    }

    /** The relation between two users, whichever sent the request. */
    private JsonObject relation(long a, long b) {
        for (JsonObject r : relations) {
            long f = r.get("fans").getAsLong();
            long t = r.get("star").getAsLong();
            if ((f == a && t == b) || (f == b && t == a)) {
                return r;
            }
        }
        return null;
    }

    /** How that user files the other side of the relation (null: not in it). */
    private static JsonObject side(JsonObject r, long user) {
        return r.get("fans").getAsLong() == user ? r.getAsJsonObject("fans_view")
                : r.get("star").getAsLong() == user ? r.getAsJsonObject("star_view") : null;
    }

    private JsonObject other(JsonObject r, long user) {
        return s.byField("efd_id", r.get(r.get("fans").getAsLong() == user ? "star" : "fans").getAsString());
    }

    /** A user as the asker sees them: relation_type 2 friends, 1 a request to the asker, else 0; the asker's note
     *  and group for them, and the relation's two ids. */
    private static JsonObject entity(JsonObject user, JsonObject r, long asker) {
        JsonObject e = StubServer.publicView(user);
        int type = 0;
        if (r != null) {
            type = r.get("status").getAsInt() == 2 ? 2 : r.get("star").getAsLong() == asker ? 1 : 0;
            e.addProperty("fans_efd_id", r.get("fans").getAsLong());
            e.addProperty("star_efd_id", r.get("star").getAsLong());
            e.addProperty("greet_message", r.get("greet_message").getAsString());
            JsonObject v = side(r, asker);
            if (v != null) {
                for (Map.Entry<String, JsonElement> f : v.entrySet()) {
                    e.add(f.getKey(), f.getValue());
                }
            }
        }
        e.addProperty("relation_type", type);
        return e;
    }
}
