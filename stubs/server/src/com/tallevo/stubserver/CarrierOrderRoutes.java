// Stand-in for the app's backend: a logistics company's orders, table "intentionOrders". An order's state is
// "intention" (open to every company), "own" (taken by carrierMemberId through a freight quote) or "abnormal" (the
// company carrierMemberId reported the goods of an open order not received).
package com.tallevo.stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static com.tallevo.stubserver.FreightServer.fail;
import static com.tallevo.stubserver.FreightServer.ok;
import static com.tallevo.stubserver.FreightServer.s;

final class CarrierOrderRoutes {

    static void register(FreightServer server) {
        server.route("/api/order/carrier_queryCarrierOrderList.do", CarrierOrderRoutes::list);
        server.route("/api/order/query_provinceCityOrderinfo.do", CarrierOrderRoutes::info);
        server.route("/api/order/process_provinceOrderQuote.do", CarrierOrderRoutes::quote);
        server.route("/api/order/carrier_unReceiveGoods.do", CarrierOrderRoutes::unReceive);
    }

    private static boolean carriedBy(JsonObject order, JsonObject m) {
        return s(order, "carrierMemberId").equals(s(m, "memberId"));
    }

    /** orderType "1": the caller's own orders, "2": its abnormal ones; newest taken first (the later row first within a second). */
    private static Object list(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        String state = "2".equals(c.str("orderType")) ? "abnormal" : "own";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : c.server.table("intentionOrders")) {
            if (state.equals(s(order, "state")) && carriedBy(order, m)) rows.add(0, order);
        }
        rows.sort((a, b) -> s(b, "acceptTime").compareTo(s(a, "acceptTime")));
        return ok(FreightServer.page(c, rows));
    }

    /** An open order, or one the caller carries. */
    private static JsonObject visible(Call c, JsonObject m) {
        JsonObject order = c.server.find("intentionOrders", "orderId", c.str("orderId"));
        return order != null && ("intention".equals(s(order, "state")) || carriedBy(order, m)) ? order : null;
    }

    private static Object info(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonObject order = visible(c, m);
        return order == null ? fail(31, "订单不存在") : ok(order);
    }

    /** A positive freight takes an open order or the caller's abnormal one: it becomes the caller's own order at that amount. */
    private static Object quote(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        if (!"2".equals(s(m, "memberType")) || !"9".equals(s(m, "certifiedStatus"))) return fail(30, "请先完成物流公司认证");
        JsonObject order = c.server.find("intentionOrders", "orderId", c.str("orderId"));
        if (order == null) return fail(31, "订单不存在");
        boolean abnormal = "abnormal".equals(s(order, "state")) && carriedBy(order, m);
        if (!"intention".equals(s(order, "state")) && !abnormal) return fail(32, "订单已被接");
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.str("changeTotalAmount").trim());
        } catch (NumberFormatException e) {
            return fail(30, "运费格式不正确");
        }
        if (amount.signum() <= 0) return fail(30, "运费不能为0");
        order.addProperty("state", "own");
        order.addProperty("carrierMemberId", s(m, "memberId"));
        order.addProperty("changeTotalAmount", amount.toPlainString());
        order.addProperty("orderAmount", amount.toPlainString());
        order.addProperty("acceptTime", FreightServer.now());
        return ok(null);
    }

    /** A company reports the goods of an open order not received: the order becomes the caller's abnormal order. */
    private static Object unReceive(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonObject order = visible(c, m);
        if (order == null) return fail(31, "订单不存在");
        if (!"intention".equals(s(order, "state"))) return fail(30, "订单状态已改变");
        order.addProperty("state", "abnormal");
        order.addProperty("carrierMemberId", s(m, "memberId"));
        order.addProperty("acceptTime", FreightServer.now());
        return ok(null);
    }
}
