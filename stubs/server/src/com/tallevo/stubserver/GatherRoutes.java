// Stand-in for the app's backend: centralised (gather, orderType "3") orders. They are rows of the table "orders" with
// a "lines" array (one object per line order: goods, sender, receiver, start/stop coordinates); the routes give the
// order's detail and the addresses of its line orders for the map.
package com.tallevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.tallevo.stubserver.FreightServer.copy;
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
        JsonObject data = copy(new JsonObject(), order, "orderId", "orderStatus", "orderTypeStr=orderTypeName", "agreeTime",
                "carTypeName=carTypeStr", "totalFreightAmount=orderAmount", "note");
        data.add("gatherLineOrderInfoVoList", lines(order).deepCopy());
        return ok(data);
    }

    /** The order's start and stop, and the start and stop of each line order numbered from 0. */
    private static Object addresses(Call c) {
        if (c.member() == null) return Call.notLoggedIn();
        JsonObject order = gatherOrder(c);
        if (order == null) return fail(31, "订单不存在");
        JsonObject data = copy(new JsonObject(), order, "orderId", "orderStatus", "orderTypeName", "agreeTime",
                "carTypeName=carTypeStr", "orderAmount", "startLatitude=senderCoordinateY", "startLongitude=senderCoordinateX",
                "stopLatitude=receiverCoordinateY", "stopLongitude=receiverCoordinateX");
        JsonArray starts = new JsonArray();
        JsonArray ends = new JsonArray();
        int no = 0;
        for (JsonElement e : lines(order)) {
            JsonObject line = e.getAsJsonObject();
            JsonObject start = copy(new JsonObject(), line, "startLatitude", "startLongitude");
            start.addProperty("addressNo", no);
            starts.add(start);
            JsonObject end = copy(new JsonObject(), line, "stopLatitude", "stopLongitude");
            end.addProperty("addressNo", no++);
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
