// Stand-in for the app's backend: carrying an order (driver side). The order detail the driver reads, confirming the load
// at the pickup (order "3" -> "5") and unloading at each stop (stop -> "99"; the last stop completes the order: "99",
// an income record and a 303 message). Only the order's carrier may load or unload it.
package com.tallevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.tallevo.stubserver.FreightServer.copy;
import static com.tallevo.stubserver.FreightServer.fail;
import static com.tallevo.stubserver.FreightServer.now;
import static com.tallevo.stubserver.FreightServer.ok;
import static com.tallevo.stubserver.FreightServer.s;

final class OrderRoutes {

    static void register(FreightServer server) {
        server.route("/api/order/query_queryOrderDetailForDriver.do", OrderRoutes::detail);
        server.route("/api/order/driver_driverAssembly.do", OrderRoutes::affirmFetch);
        server.route("/api/order/driver_driverUnloading.do", OrderRoutes::unload);
    }

    private static Object detail(Call c) {
        if (c.member() == null) return Call.notLoggedIn();
        if (c.str("orderId").isEmpty()) return fail(30, "订单ID不能为空");
        JsonObject order = c.server.find("orders", "orderId", c.str("orderId"));
        if (order == null) return fail(31, "订单不存在");
        JsonObject data = order.deepCopy();
        JsonObject carrier = c.server.member(s(order, "carrierId"));
        if (carrier != null) {
            copy(data, MemberRoutes.view(c.server, carrier), "carrierName=realName", "carrierMobile=mobile", "carrierPlateNum=plateNum",
                    "carrierCarTypeStr=carTypeName", "carrierTotalOrderNum=orderNum");
        }
        return ok(data);
    }

    /** The order of the form's orderId if the caller carries it, else null. */
    private static JsonObject ownOrder(Call c) {
        return c.server.owned("orders", "orderId", c.str("orderId"), "carrierId", c.member());
    }

    private static Object affirmFetch(Call c) {
        if (c.member() == null) return Call.notLoggedIn();
        JsonObject order = ownOrder(c);
        if (order == null) return fail(31, "您没有这个订单");
        if (!"3".equals(s(order, "orderStatus"))) return fail(30, "订单当前不能装货");
        order.addProperty("orderStatus", "5");
        order.addProperty("fetchTime", now());
        // The app's affirmFetch reads data as a plain String: the new order status.
        return ok("5");
    }

    private static Object unload(Call c) {
        if (c.member() == null) return Call.notLoggedIn();
        JsonObject order = ownOrder(c);
        if (order == null) return fail(31, "您没有这个订单");
        String status = s(order, "orderStatus");
        if (!"5".equals(status) && !"4".equals(status)) return fail(30, "订单当前不能卸货");
        String addressId = c.str("addressId");
        JsonObject stop = null;
        boolean othersDone = true;
        for (JsonElement e : order.getAsJsonArray("midwayAddress")) {
            JsonObject midway = e.getAsJsonObject();
            if (addressId.equals(s(midway, "passAddressId"))) stop = midway;
            else othersDone &= "99".equals(s(midway, "midwayOrderStatus"));
        }
        if (addressId.equals(s(order, "stopAddressId"))) {
            if ("99".equals(s(order, "stopAddressOrderStatus"))) return fail(30, "该地址已卸货");
            order.addProperty("stopAddressOrderStatus", "99");
        } else if (stop == null) {
            return fail(30, "卸货地址不存在");
        } else if ("99".equals(s(stop, "midwayOrderStatus"))) {
            return fail(30, "该地址已卸货");
        } else {
            stop.addProperty("midwayOrderStatus", "99");
            othersDone &= "99".equals(s(order, "stopAddressOrderStatus"));
        }
        if (othersDone) complete(c.server, order);
        // A number: UnloadModel reads the raw JSON text of data.orderStatus, the Retrofit Unload bean a String.
        JsonObject data = new JsonObject();
        data.addProperty("orderStatus", Integer.parseInt(s(order, "orderStatus")));
        return ok(data);
    }

    /** Every stop is unloaded: the order is done, the carrier earns its amount (to be settled) and is told so. */
    static void complete(FreightServer server, JsonObject order) {
        String time = now();
        order.addProperty("orderStatus", "99");
        order.addProperty("completeTime", time);
        JsonObject income = new JsonObject();
        income.addProperty("id", server.nextId());
        copy(income, order, "memberId=carrierId", "orderId", "amount=orderAmount", "orderType", "orderTypeDesc=orderTypeName",
                "stopAddress", "hasMidwayUnloading");
        income.addProperty("completeTime", time);
        income.addProperty("month", time.substring(0, 7));
        income.addProperty("settleStatus", "2");
        server.table("incomes").add(income);
        JsonObject message = new JsonObject();
        message.addProperty("messageId", server.nextId());
        message.addProperty("memberId", s(order, "carrierId"));
        message.addProperty("category", "0");
        message.addProperty("messageCause", "303");
        message.addProperty("messageCauseDesc", "303");
        message.addProperty("messageContent", "订单" + s(order, "orderId") + "已完成，运费" + s(order, "orderAmount") + "元待结算");
        message.addProperty("targetId", s(order, "orderId"));
        message.addProperty("createTime", time);
        message.add("readBy", new JsonArray());
        server.table("messages").add(message);
    }
}
