// Stand-in for the app's backend: the driver's income by settle status (newer screens). Order income rows are the table
// "incomes" (settleStatus "2" pending, "1" settled; a row without one is pending, its order fills missing fields);
// platform bonuses are the table "bonuses" (category online/firstOrder/dailyOrder/weekOrder, settleStatus "0"/"1").
package com.tallevo.stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.tallevo.stubserver.FreightServer.ok;
import static com.tallevo.stubserver.FreightServer.page;
import static com.tallevo.stubserver.FreightServer.s;

final class SettlementRoutes {

    static void register(FreightServer server) {
        server.route("/zallsoon/memberIncome/queryIncomeSummary", SettlementRoutes::summary);
        server.route("/zallsoon/memberIncome/queryOrderIncomeList", SettlementRoutes::incomeList);
        server.route("/zallsoon/memberIncome/queryBonusIncomeList", SettlementRoutes::bonusList);
        server.route("/h5/*", SettlementRoutes::h5);
    }

    /** The member's order income rows of one settle status, as the app reads them, newest first. */
    static List<JsonObject> incomes(FreightServer server, String memberId, String settleStatus) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : server.table("incomes")) {
            String status = s(r, "settleStatus").isEmpty() ? "2" : s(r, "settleStatus");
            if (!memberId.equals(s(r, "memberId")) || !status.equals(settleStatus)) continue;
            JsonObject order = server.find("orders", "orderId", s(r, "orderId"));
            String time = or(s(r, "completeTime"), s(order, "completeTime"));
            JsonObject row = new JsonObject();
            row.addProperty("orderId", s(r, "orderId"));
            row.addProperty("stopAddress", or(s(r, "stopAddress"), s(order, "stopAddress")));
            row.addProperty("orderType", or(s(r, "orderType"), s(order, "orderType")));
            row.addProperty("orderTypeDesc", or(s(r, "orderTypeDesc"), s(order, "orderTypeName")));
            row.addProperty("hasMidwayUnloading", or(s(r, "hasMidwayUnloading"), s(order, "hasMidwayUnloading")));
            row.addProperty("orderCompleteTime", time);
            row.addProperty("month", or(s(r, "month"), time.length() >= 7 ? time.substring(0, 7) : ""));
            row.addProperty("incomeAmount", s(r, "amount"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject row) -> s(row, "orderCompleteTime")).reversed());
        return rows;
    }

    static List<JsonObject> bonuses(FreightServer server, String memberId, String settleStatus) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : server.table("bonuses")) {
            if (memberId.equals(s(b, "memberId")) && settleStatus.equals(s(b, "settleStatus"))) rows.add(b);
        }
        rows.sort(Comparator.comparing((JsonObject row) -> s(row, "bonusTime")).reversed());
        return rows;
    }

    private static String or(String value, String fallback) {
        return value.isEmpty() ? fallback : value;
    }

    private static BigDecimal sum(List<JsonObject> rows, String key) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject row : rows) total = total.add(new BigDecimal(or(s(row, key), "0")));
        return total;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Totals of one settle status ("2" pending by default; bonuses pending are "0"), and the bank card state. */
    private static Object summary(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        String me = s(m, "memberId");
        boolean settled = "1".equals(c.str("settleStatus"));
        BigDecimal orders = sum(incomes(c.server, me, settled ? "1" : "2"), "incomeAmount");
        BigDecimal bonus = sum(bonuses(c.server, me, settled ? "1" : "0"), "bonusAmount");
        boolean bound = c.server.find("bankCards", "memberId", me) != null;
        JsonObject data = new JsonObject();
        data.addProperty("totalIncome", money(orders.add(bonus)));
        data.addProperty("orderIncome", money(orders));
        data.addProperty("bonusIncome", money(bonus));
        data.addProperty("hasBindBankCard", bound ? "1" : "0");
        data.addProperty("settleInfo", bound ? "收益每周一结算至您绑定的银行卡" : "绑定银行卡后，收益每周一结算至该卡");
        data.addProperty("incomeDescUrl", c.server.baseUrl() + "/h5/incomeDesc.html");
        return ok(data);
    }

    private static Object incomeList(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        List<JsonObject> all = incomes(c.server, s(m, "memberId"), or(c.str("settleStatus"), "2"));
        JsonObject data = page(c, all);
        data.addProperty("totalOrderIncome", money(sum(all, "incomeAmount")));
        data.addProperty("totalCount", String.valueOf(all.size()));
        return ok(data);
    }

    private static Object bonusList(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        List<JsonObject> all = bonuses(c.server, s(m, "memberId"), or(c.str("settleStatus"), "0"));
        JsonObject data = page(c, all);
        for (String category : new String[] {"online", "firstOrder", "dailyOrder", "weekOrder"}) {
            List<JsonObject> of = new ArrayList<>();
            for (JsonObject b : all) if (category.equals(s(b, "category"))) of.add(b);
            data.addProperty(category + "BonusIncome", money(sum(of, "bonusAmount")));
        }
        data.addProperty("totalCount", String.valueOf(all.size()));
        return ok(data);
    }

    /** The web pages the app opens: income description and grab rules. */
    private static Object h5(Call c) {
        String title = c.path.endsWith("/orderRule.html") ? "接单规范" : c.path.endsWith("/incomeDesc.html") ? "收益说明" : null;
        if (title == null) return FreightServer.fail(31, "页面不存在");
        return FreightServer.html(title, "");
    }
}
