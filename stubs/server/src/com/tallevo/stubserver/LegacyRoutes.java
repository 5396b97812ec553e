// Stand-in for the app's backend: routes of the older driver screens (car status, carried order, order detail,
// arrival at the drop-off, the bound bank card).
package com.tallevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.tallevo.stubserver.FreightServer.copy;
import static com.tallevo.stubserver.FreightServer.fail;
import static com.tallevo.stubserver.FreightServer.now;
import static com.tallevo.stubserver.FreightServer.ok;
import static com.tallevo.stubserver.FreightServer.s;

final class LegacyRoutes {

    static void register(FreightServer server) {
        server.route("/api/member/mem_getCarStatus.do", LegacyRoutes::carStatus);
        server.route("/api/member/mem_updateCarStatus.do", LegacyRoutes::updateCarStatus);
        server.route("/api/order/order_getCarryOrder.do", LegacyRoutes::carryOrder);
        server.route("/api/order/query_queryOrderDetail.do", LegacyRoutes::orderDetail);
        server.route("/api/order/driver_driverArrive.do", LegacyRoutes::arrive);
        server.route("/api/order/order_queryMemberBankcard.do", LegacyRoutes::bankCard);
    }

    /** Car status 1 empty, 2 half, 3 full (enums.CarStatus); a member who never set it is empty. */
    private static String carStatusOf(JsonObject m) {
        String status = s(m, "carStatus");
        return status.isEmpty() ? "1" : status;
    }

    private static Object carStatus(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonObject data = new JsonObject();
        data.addProperty("carStatus", Integer.parseInt(carStatusOf(m)));
        return ok(data);
    }

    private static Object updateCarStatus(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        String status = c.str("carStatus");
        if (!status.matches("[123]")) return fail(30, "车辆状态无效");
        m.addProperty("carStatus", status);
        return ok(null);
    }

    /** The caller's order in progress (status 3..5), newest grab first; data null when there is none. */
    private static Object carryOrder(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonObject carried = null;
        for (JsonObject o : c.server.table("orders")) {
            if (s(m, "memberId").equals(s(o, "carrierId")) && s(o, "orderStatus").matches("[345]")) carried = o;
        }
        if (carried == null) return ok(null);
        JsonObject v = copy(common(carried), carried, "orderTime=createTime", "carTypeName=carTypeStr");
        JsonArray stops = new JsonArray();
        for (JsonObject a : addresses(carried)) {
            stops.add(copy(new JsonObject(), a, "address", "receiver=contactName", "receiverTel=contactMobile", "addressType"));
        }
        v.add("passAddressList", stops);
        v.add("picList", pics(carried));
        return ok(v);
    }

    /** The order's photos as {picPath} rows. */
    private static JsonArray pics(JsonObject o) {
        JsonArray pics = new JsonArray();
        JsonElement paths = o.get("picPathList");
        if (paths != null && paths.isJsonArray()) {
            for (JsonElement p : paths.getAsJsonArray()) {
                JsonObject pic = new JsonObject();
                pic.add("picPath", p);
                pics.add(pic);
            }
        }
        return pics;
    }

    /** The order as bean.OrderDtlBean reads it: status as a number, stops with addressType 1 pickup, 2 midway, 3 drop. */
    private static Object orderDetail(Call c) {
        JsonObject o = c.server.find("orders", "orderId", c.str("orderId"));
        if (o == null) return fail(30, "订单不存在");
        JsonObject v = copy(common(o), o, "orderType", "carTypeStr", "carrierId", "mobile=senderMobile", "senderName",
                "senderMobile", "receiver=receiverName", "receiverTel=receiverMobile", "startAddress", "stopAddress", "takeTime=agreeTime");
        v.addProperty("orderStatus", Integer.parseInt(s(o, "orderStatus")));
        JsonArray stops = new JsonArray();
        for (JsonObject a : addresses(o)) {
            JsonObject stop = new JsonObject();
            stop.addProperty("addressType", s(a, "addressType"));
            stop.addProperty("xCoordinate", Double.parseDouble(s(a, "addressCoordinateX")));
            stop.addProperty("yCoordinate", Double.parseDouble(s(a, "addressCoordinateY")));
            stops.add(stop);
        }
        v.add("passAddressList", stops);
        v.add("picList", pics(o));
        return ok(v);
    }

    /** The carrier reports arrival at the drop-off of an order in delivery (status 5): a security code is sent to the receiver. */
    private static Object arrive(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonObject o = c.server.owned("orders", "orderId", c.str("orderId"), "carrierId", m);
        if (o == null) return fail(30, "订单不存在");
        if (!"5".equals(s(o, "orderStatus"))) return fail(33, "订单当前状态不能确认到达");
        String code = FreightServer.randomDigits(6);
        o.addProperty("arriveTime", now());
        o.addProperty("securityCode", code);
        c.server.sendSms(s(o, "receiverMobile"), code, "订单" + s(o, "orderId") + "收货验证码");
        return ok(null);
    }

    /** The caller's bound card (the first one) as bean.BankCardBindBean reads it. */
    private static Object bankCard(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonObject card = c.server.find("bankCards", "memberId", s(m, "memberId"));
        if (card == null) return fail(31, "您还未绑定银行卡");
        return ok(copy(new JsonObject(), card, "bankName", "bankAccountNumber", "bankCardType"));
    }

    private static JsonObject common(JsonObject o) {
        return copy(new JsonObject(), o, "orderId", "orderStatus", "createTime", "agreeTime", "totalAmount", "weightText",
                "volumeText", "specialReq", "freightType=orderTypeName");
    }

    /** Pickup (type 1), the midway stops (type 2) and the drop-off (type 3) of an order, in route order. */
    private static java.util.List<JsonObject> addresses(JsonObject o) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        list.add(stop("1", s(o, "startAddress"), s(o, "senderName"), s(o, "senderMobile"), s(o, "senderCoordinateX"), s(o, "senderCoordinateY")));
        JsonElement midway = o.get("midwayAddress");
        if (midway != null && midway.isJsonArray()) {
            for (JsonElement e : midway.getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                list.add(stop("2", s(a, "address"), s(a, "contactName"), s(a, "contactMobile"), s(a, "addressCoordinateX"), s(a, "addressCoordinateY")));
            }
        }
        list.add(stop("3", s(o, "stopAddress"), s(o, "receiverName"), s(o, "receiverMobile"), s(o, "receiverCoordinateX"), s(o, "receiverCoordinateY")));
        return list;
    }

    private static JsonObject stop(String type, String address, String name, String mobile, String x, String y) {
        JsonObject a = new JsonObject();
        a.addProperty("addressType", type);
        a.addProperty("address", address);
        a.addProperty("contactName", name);
        a.addProperty("contactMobile", mobile);
        a.addProperty("addressCoordinateX", x);
        a.addProperty("addressCoordinateY", y);
        return a;
    }
}
