// Stand-in for the app's backend: a logistics company's business hall, the open intention orders (table
// "intentionOrders", state "intention") with an optional keyword, and its counts (created today; taken by the caller).
package com.tallevo.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.tallevo.stubserver.FreightServer.ok;
import static com.tallevo.stubserver.FreightServer.page;
import static com.tallevo.stubserver.FreightServer.s;

final class IntentionOrderRoutes {

    static void register(FreightServer server) {
        server.route("/api/order/carrier_queryIntentionOrderList.do", IntentionOrderRoutes::list);
        server.route("/api/order/carrier_queryIntentionOrderCount.do", IntentionOrderRoutes::count);
    }

    private static Object list(Call c) {
        if (c.member() == null) return Call.notLoggedIn();
        String keywords = c.str("keywords").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : c.server.table("intentionOrders")) {
            if (!"intention".equals(s(o, "state"))) continue;
            String text = s(o, "orderId") + s(o, "startAddress") + s(o, "endAddress") + s(o, "stopAddress") + s(o, "sendName");
            if (keywords.isEmpty() || text.contains(keywords)) rows.add(o);
        }
        rows.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
        return ok(page(c, rows));
    }

    private static Object count(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        String today = FreightServer.now().substring(0, 10);
        int created = 0, taken = 0;
        for (JsonObject o : c.server.table("intentionOrders")) {
            if ("intention".equals(s(o, "state")) && s(o, "createTime").startsWith(today)) created++;
            if (s(m, "memberId").equals(s(o, "carrierMemberId"))) taken++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("todayOrderCount", String.valueOf(created));
        data.addProperty("receivedOrderCount", String.valueOf(taken));
        return ok(data);
    }
}
