// Stand-in for the app's backend: the driver's order hall. Open orders (status <= 2) in the city, nearest first, with
// the order and on-duty driver counts; grabbing assigns an order to the driver (status "3"); duty on/off; position upload.
package com.tallevo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.tallevo.stubserver.FreightServer.fail;
import static com.tallevo.stubserver.FreightServer.now;
import static com.tallevo.stubserver.FreightServer.ok;
import static com.tallevo.stubserver.FreightServer.page;
import static com.tallevo.stubserver.FreightServer.s;

final class DriverMarketRoutes {

    static void register(FreightServer server) {
        server.route("/api/order/order_newGetOrderInfos.do", DriverMarketRoutes::nearby);
        server.route("/api/order/order_newGetOrderCount.do", c -> count("orderCount", openOrders(c).size()));
        server.route("/api/order/order_getDriverCount.do", DriverMarketRoutes::driverCount);
        server.route("/api/order/order_newGetOrder.do", DriverMarketRoutes::grab);
        server.route("/api/member/mem_workStatus.do", DriverMarketRoutes::workStatus);
        server.route("/api/member/cor_save.do", DriverMarketRoutes::savePosition);
    }

    /** The city asked for, else the caller's last reported city, else the caller's own. */
    private static String city(Call c) {
        if (!c.str("cityCode").isEmpty()) return c.str("cityCode");
        JsonObject m = c.member();
        return m == null ? "" : memberCity(m);
    }

    private static String memberCity(JsonObject m) {
        String reported = s(m.getAsJsonObject("position"), "cityCode");
        return reported.isEmpty() ? s(m, "cityCode") : reported;
    }

    private static List<JsonObject> openOrders(Call c) {
        String city = city(c);
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject o : c.server.table("orders")) {
            if (status(o) <= 2 && city.equals(s(o, "cityCode"))) open.add(o);
        }
        return open;
    }

    private static int status(JsonObject order) {
        try {
            return Integer.parseInt(s(order, "orderStatus"));
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    /** Rows as the app reads them: the pickup point as latitude/longitude, totalKm the route length in metres. */
    private static Object nearby(Call c) {
        double lat = num(c.str("yCoordinate")), lng = num(c.str("xCoordinate"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : openOrders(c)) {
            JsonObject row = o.deepCopy();
            double y = num(s(o, "senderCoordinateY")), x = num(s(o, "senderCoordinateX"));
            row.addProperty("latitude", y);
            row.addProperty("longitude", x);
            double km = 0;
            for (JsonElement stop : o.has("midwayAddress") ? o.getAsJsonArray("midwayAddress") : new com.google.gson.JsonArray()) {
                JsonObject p = stop.getAsJsonObject();
                double py = num(s(p, "addressCoordinateY")), px = num(s(p, "addressCoordinateX"));
                km += metres(y, x, py, px);
                y = py;
                x = px;
            }
            km += metres(y, x, num(s(o, "receiverCoordinateY")), num(s(o, "receiverCoordinateX")));
            row.addProperty("totalKm", Math.round(km));
            row.addProperty("distance", metres(lat, lng, row.get("latitude").getAsDouble(), row.get("longitude").getAsDouble()));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(r -> r.get("distance").getAsDouble()));
        return ok(page(c, rows));
    }

    private static Object driverCount(Call c) {
        String city = city(c);
        int n = 0;
        for (JsonObject m : c.server.table("members")) {
            if ("1".equals(s(m, "workStatus")) && city.equals(memberCity(m))) n++;
        }
        return count("driverCount", n);
    }

    private static Object count(String key, int n) {
        JsonObject data = new JsonObject();
        data.addProperty(key, n);
        return ok(data);
    }

    private static Object grab(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonObject order = c.server.find("orders", "orderId", c.str("orderId"));
        if (order == null) return fail(30, "订单不存在");
        if ("3".equals(s(m, "carStatus"))) return fail(3, "您是满车状态，不能再参与抢单");
        if ("96".equals(s(order, "orderStatus"))) return fail(96, "订单已经过期");
        if (status(order) > 2) return fail(32, "订单已被抢");
        order.addProperty("orderStatus", "3");
        FreightServer.copy(order, m, "carrierId=memberId", "carrierName=realName", "carrierMobile=mobile", "carrierPlateNum=plateNum");
        order.addProperty("grabTime", now());
        return ok(null);
    }

    private static Object workStatus(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        String status = c.str("workStatus");
        if (!"0".equals(status) && !"1".equals(status)) return fail(30, "工作状态无效");
        m.addProperty("workStatus", status);
        if (!c.str("longitude").isEmpty()) position(m, c.str("longitude"), c.str("latitude"), c.str("cityCode"));
        JsonObject data = new JsonObject();
        data.addProperty("workStatus", status);
        return ok(data);
    }

    private static Object savePosition(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        position(m, c.str("xCoordinate"), c.str("yCoordinate"), c.str("cityCode"));
        return ok(null);
    }

    /** The member's last reported position: {longitude, latitude, cityCode, time}. */
    private static void position(JsonObject m, String lng, String lat, String cityCode) {
        JsonObject p = new JsonObject();
        p.addProperty("longitude", lng);
        p.addProperty("latitude", lat);
        p.addProperty("cityCode", cityCode);
        p.addProperty("time", now());
        m.add("position", p);
    }

    private static double num(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
