// Stand-in for the app's backend: message centre. A message (table "messages") has a category ("0" system, "1" activity,
// "2" assistant), a memberId ("" = to everyone) and readBy (member ids); listing a page marks its rows read for the caller.
package com.tallevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.tallevo.stubserver.FreightServer.ok;
import static com.tallevo.stubserver.FreightServer.s;

final class MessageRoutes {
    static final String SYSTEM = "0", ACTIVITY = "1", AID = "2";

    static void register(FreightServer server) {
        server.route("/api/member/msg_getCataUnreadNum.do", MessageRoutes::categories);
        server.route("/api/member/msg_getUnreadNum.do", MessageRoutes::unreadNum);
        server.route("/api/member/msg_getSysMsgList.do", c -> list(c, SYSTEM));
        server.route("/api/member/msg_getVoucherMsgList.do", c -> list(c, c.str("type")));
        server.route("/pages/*", MessageRoutes::page);
    }

    /** The caller's messages of one category, newest first. */
    static List<JsonObject> messages(FreightServer server, String memberId, String category) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject msg : server.table("messages")) {
            String to = s(msg, "memberId");
            if (category.equals(s(msg, "category")) && (to.isEmpty() || to.equals(memberId))) rows.add(msg);
        }
        rows.sort(Comparator.comparing((JsonObject msg) -> s(msg, "createTime")).reversed());
        return rows;
    }

    static boolean isRead(JsonObject msg, String memberId) {
        return msg.has("readBy") && msg.getAsJsonArray("readBy").contains(new JsonPrimitive(memberId));
    }

    static int unread(FreightServer server, String memberId, String category) {
        int n = 0;
        for (JsonObject msg : messages(server, memberId, category)) if (!isRead(msg, memberId)) n++;
        return n;
    }

    /** Rows in the order the app reads them: system, activity, assistant. */
    private static Object categories(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        String id = s(m, "memberId");
        JsonArray rows = new JsonArray();
        for (String category : new String[] {SYSTEM, ACTIVITY, AID}) {
            List<JsonObject> all = messages(c.server, id, category);
            JsonObject row = new JsonObject();
            row.addProperty("cateId", category);
            row.addProperty("firstContent", all.isEmpty() ? "" : s(all.get(0), "messageContent"));
            int n = unread(c.server, id, category);
            row.addProperty("unreadNum", String.valueOf(n));
            row.addProperty("unreadNumDesc", String.valueOf(n));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.add("rows", rows);
        return ok(data);
    }

    private static Object unreadNum(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        String id = s(m, "memberId");
        JsonObject data = new JsonObject();
        data.addProperty("num", unread(c.server, id, SYSTEM) + unread(c.server, id, ACTIVITY) + unread(c.server, id, AID));
        return ok(data);
    }

    private static Object list(Call c, String category) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        String id = s(m, "memberId");
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject msg : messages(c.server, id, category)) {
            JsonObject v = msg.deepCopy();
            v.remove("readBy");
            v.addProperty("createTimeDesc", s(msg, "createTime").length() >= 16 ? s(msg, "createTime").substring(0, 16) : s(msg, "createTime"));
            for (String key : new String[] {"picUrl", "adUrl"}) {
                if (s(msg, key).startsWith("/")) v.addProperty(key, c.server.baseUrl() + s(msg, key));
            }
            views.add(v);
        }
        JsonObject page = FreightServer.page(c, views);
        for (int i = 0; i < page.getAsJsonArray("rows").size(); i++) {
            JsonObject msg = c.server.find("messages", "messageId", s(page.getAsJsonArray("rows").get(i).getAsJsonObject(), "messageId"));
            if (!msg.has("readBy")) msg.add("readBy", new JsonArray());
            if (!isRead(msg, id)) msg.getAsJsonArray("readBy").add(id);
        }
        return ok(page);
    }

    /** The web page an activity or assistant message links to (adUrl). */
    private static Object page(Call c) {
        JsonObject msg = c.server.find("messages", "adUrl", c.path);
        if (msg == null) return FreightServer.fail(31, "页面不存在");
        return FreightServer.html(s(msg, "picName"), "<p>" + s(msg, "messageContent") + "</p>");
    }
}
