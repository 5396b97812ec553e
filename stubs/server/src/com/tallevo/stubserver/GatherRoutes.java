// Stand-in for the app's backend: centralised (gather, orderType "3") orders. They are rows of the table "orders" with
// a "lines" array (one object per line order: goods, sender, receiver, start/stop coordinates); the routes give the
// order's detail and the addresses of its line orders for the map.
package com.tallevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.tallevo.stubserver.FreightServer.fail;
import static com.tallevo.stubserver.FreightServer.ok;
import static com.tallevo.stubserver.FreightServer.s;

final class GatherRoutes {
    static final String GATHER = "3";

    static void register(FreightServer server) {
        server.route("/zallsoon/gather/getGatherOrderInfo.do", GatherRoutes::info);
        server.route("/zallsoon/gather/getLineOrderAddressListByGatherOrderId", GatherRoutes::addresses);
        server.route("/zallsoon/member/saveIsReadStandard", GatherRoutes::readStandard);
    }

    private static JsonObject gatherOrder(Call c) {
        JsonObject order = c.server.find("orders", "orderId", c.str("orderId"));
        return order != null && GATHER.equals(s(order, "orderType")) ? order : null;
    }

    private static JsonArray lines(JsonObject order) {
        JsonElement lines = order.get("lines");
        return lines != null && lines.isJsonArray() ? lines.getAsJsonArray() : new JsonArray();
    }

    private static Object info(Call c) {
        if (c.member() == null) return Call.notLoggedIn();
        JsonObject order = gatherOrder(c);
        if (order == null) return fail(31, "订单不存在");
        JsonObject data = new JsonObject();
        data.addProperty("orderId", s(order, "orderId"));
        data.addProperty("orderStatus", s(order, "orderStatus"));
        data.addProperty("orderTypeStr", s(order, "orderTypeName"));
        data.addProperty("agreeTime", s(order, "agreeTime"));
        data.addProperty("carTypeName", s(order, "carTypeStr"));
        data.addProperty("totalFreightAmount", s(order, "orderAmount"));
        data.addProperty("note", s(order, "note"));
        data.add("gatherLineOrderInfoVoList", lines(order).deepCopy());
        return ok(data);
    }

    /** The order's start and stop, and the start and stop of each line order numbered from 0. */
    private static Object addresses(Call c) {
        if (c.member() == null) return Call.notLoggedIn();
        JsonObject order = gatherOrder(c);
        if (order == null) return fail(31, "订单不存在");
        JsonObject data = new JsonObject();
        data.addProperty("orderId", s(order, "orderId"));
        data.addProperty("orderStatus", s(order, "orderStatus"));
        data.addProperty("orderTypeName", s(order, "orderTypeName"));
        data.addProperty("agreeTime", s(order, "agreeTime"));
        data.addProperty("carTypeName", s(order, "carTypeStr"));
        data.addProperty("orderAmount", s(order, "orderAmount"));
        data.addProperty("startLatitude", s(order, "senderCoordinateY"));
        data.addProperty("startLongitude", s(order, "senderCoordinateX"));
        data.addProperty("stopLatitude", s(order, "receiverCoordinateY"));
        data.addProperty("stopLongitude", s(order, "receiverCoordinateX"));
        JsonArray starts = new JsonArray();
        JsonArray ends = new JsonArray();
        int no = 0;
        for (JsonElement e : lines(order)) {
            JsonObject line = e.getAsJsonObject();
            JsonObject start = new JsonObject();
            start.addProperty("addressNo", no);
            start.addProperty("startLatitude", s(line, "startLatitude"));
            start.addProperty("startLongitude", s(line, "startLongitude"));
            starts.add(start);
            JsonObject end = new JsonObject();
            end.addProperty("addressNo", no++);
            end.addProperty("stopLatitude", s(line, "stopLatitude"));
            end.addProperty("stopLongitude", s(line, "stopLongitude"));
            ends.add(end);
        }
        data.add("gatherLineOrderAddressStartList", starts);
        data.add("gatherLineOrderAddressEndList", ends);
        data.add("gatherLineOrderInfoVoList", lines(order).deepCopy());
        return ok(data);
    }

    /** Stores that the caller has read the grab rules (isRead "1"). */
    private static Object readStandard(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        m.addProperty("isReadStandard", c.str("isRead"));
        return ok(null);
    }
}
