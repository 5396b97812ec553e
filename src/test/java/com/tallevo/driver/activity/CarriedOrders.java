package com.tallevo.driver.activity;

import com.google.gson.JsonObject;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.third.amap.PositionEntity;
import com.tallevo.stubserver.FreightServer;

import java.util.ArrayList;
import java.util.List;

/** Shared by the carrying tests: driver 10001 logged in, and fresh copies of the seeded order 10001 carries. */
final class CarriedOrders {

    private static final List<String> copies = new ArrayList<>();

    private CarriedOrders() {
    }

    /** The server up, and driver 10001 signed in near the pickup. */
    static void logIn() {
        TestSupport.server();
        UserInfo.memberId = "10001";
        UserInfo.memberType = "3";
        UserInfo.entity = new PositionEntity(30.58, 114.30);
    }

    /** A copy of seeded order ...0004 (pickup, one midway stop, the last stop; 210 yuan) in the given status. */
    static String copy(String status) {
        String id = "2099" + TestSupport.server().nextId();
        TestSupport.copyOrder("20260301100000000004", "orderId", id, "orderStatus", status);
        copies.add(id);
        return id;
    }

    static JsonObject order(String id) {
        return TestSupport.server().find("orders", "orderId", id);
    }

    /** The midway stop's status and the last stop's status. */
    static String stops(String id) {
        JsonObject order = order(id);
        return FreightServer.s(order.getAsJsonArray("midwayAddress").get(0).getAsJsonObject(), "midwayOrderStatus")
                + "," + FreightServer.s(order, "stopAddressOrderStatus");
    }

    /** Drops the copies and what completing them made, so other tests see the seed, and logs out. */
    static void logOut() {
        FreightServer server = TestSupport.server();
        synchronized (server) {
            server.table("incomes").removeIf(o -> copies.contains(FreightServer.s(o, "orderId")));
            server.table("messages").removeIf(o -> copies.contains(FreightServer.s(o, "targetId")));
        }
        copies.clear();
        TestSupport.logOut();
    }
}
