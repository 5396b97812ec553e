// Stand-in for the app's backend: the driver's own orders (list by tab with paging, hide a cancelled order).
package com.tallevo.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.tallevo.stubserver.FreightServer.fail;
import static com.tallevo.stubserver.FreightServer.ok;
import static com.tallevo.stubserver.FreightServer.page;
import static com.tallevo.stubserver.FreightServer.s;

final class OrderManageRoutes {

    static void register(FreightServer server) {
        server.route("/api/order/query_queryOrderUnion.do", OrderManageRoutes::list);
        server.route("/api/order/process_updateOrderVisiable.do", OrderManageRoutes::hide);
    }

    static String statusName(String status) {
        switch (status) {
            case "3": return "前往装货";
            case "4": return "已装货";
            case "5": return "配送中";
            case "96": return "已过期";
            case "98": return "已取消";
            case "99": return "已完成";
            default: return "待接单";
        }
    }

    /** Tab "2" ongoing, "3" finished, "4" cancelled; any other tab (the app starts on "0", its first tab is "1") lists all. */
    private static boolean inTab(String tab, String status) {
        switch (tab) {
            case "2": return !status.equals("96") && !status.equals("98") && !status.equals("99");
            case "3": return status.equals("99");
            case "4": return status.equals("98");
            default: return true;
        }
    }

    private static Object list(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        String me = s(m, "memberId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : c.server.table("orders")) {
            String status = s(o, "orderStatus");
            if (!me.equals(s(o, "carrierId")) || "0".equals(s(o, "driverVisible")) || !inTab(c.str("tabIndex"), status)) continue;
            JsonObject row = o.deepCopy();
            if (s(o, "orderStatusName").isEmpty()) row.addProperty("orderStatusName", statusName(status));
            if (s(o, "payStatus").isEmpty()) row.addProperty("payStatus", "0");
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> s(o, "createTime")).reversed());
        return ok(page(c, rows));
    }

    private static Object hide(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonObject o = c.server.owned("orders", "orderId", c.str("orderId"), "carrierId", m);
        if (o == null) return fail(31, "订单不存在");
        if (!"98".equals(s(o, "orderStatus"))) return fail(33, "只能删除已取消的订单");
        o.addProperty("driverVisible", "0");
        return ok(null);
    }
}
