// Stand-in for the app's backend: the driver's income (sums of the driver's completed orders), bank cards
// (bind, list, unbind) and the province/city list the bind forms offer.
package com.tallevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.tallevo.stubserver.FreightServer.fail;
import static com.tallevo.stubserver.FreightServer.ok;
import static com.tallevo.stubserver.FreightServer.page;
import static com.tallevo.stubserver.FreightServer.s;

final class IncomeRoutes {

    static void register(FreightServer server) {
        server.route("/api/order/income_getTotalIncome.do", IncomeRoutes::total);
        server.route("/api/order/income_queryIncomeDetail.do", IncomeRoutes::detail);
        server.route("/api/order/order_bindBankcard.do", IncomeRoutes::bind);
        server.route("/api/order/order_queryMemberBankcardList.do", IncomeRoutes::cards);
        server.route("/api/order/order_unBindBankCard.do", IncomeRoutes::unbind);
        server.route("/zallsoon/logistcis/substation/getCityList", IncomeRoutes::cityList);
    }

    /** The member's completed orders, newest first. */
    private static List<JsonObject> completed(FreightServer server, String memberId) {
        List<JsonObject> done = new ArrayList<>();
        for (JsonObject o : server.table("orders")) {
            if (memberId.equals(s(o, "carrierId")) && "99".equals(s(o, "orderStatus"))) done.add(o);
        }
        done.sort(Comparator.comparing(IncomeRoutes::payTime).reversed());
        return done;
    }

    private static String payTime(JsonObject order) {
        return s(order, "completeTime").isEmpty() ? s(order, "agreeTime") : s(order, "completeTime");
    }

    private static Object total(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        String me = s(m, "memberId");
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : completed(c.server, me)) sum = sum.add(new BigDecimal(s(o, "orderAmount")));
        boolean bound = !c.server.rows("bankCards", "memberId", me).isEmpty();
        JsonObject data = new JsonObject();
        // The app tells "no income yet" by the exact text "0".
        data.addProperty("totalIncome", sum.signum() == 0 ? "0" : sum.setScale(2).toPlainString());
        data.addProperty("hasBindBankCard", bound ? "1" : "0");
        data.addProperty("hasBindBankcard", bound ? "1" : "0");
        data.addProperty("prompt", bound ? "收益将结算至您绑定的银行卡" : "您还未绑定银行卡，绑定后收益将结算至该卡");
        return ok(data);
    }

    /** Income rows up to queryTime (the first page fixes it to now, later pages echo it back). */
    private static Object detail(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        String queryTime = c.str("queryTime").isEmpty() ? FreightServer.now() : c.str("queryTime");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : completed(c.server, s(m, "memberId"))) {
            if (payTime(o).compareTo(queryTime) > 0) continue;
            JsonObject row = FreightServer.copy(new JsonObject(), o, "orderId", "orderAmount", "payerMobile=senderMobile");
            row.addProperty("payTime", payTime(o));
            rows.add(row);
        }
        JsonObject data = page(c, rows);
        data.addProperty("queryTime", queryTime);
        return ok(data);
    }

    private static Object bind(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        String number = c.str("bankAccountNumber").trim();
        if (number.isEmpty() || c.str("bankName").isEmpty() || c.str("accountName").isEmpty()) return fail(30, "银行卡信息不完整");
        for (JsonObject card : c.server.rows("bankCards", "memberId", s(m, "memberId"))) {
            if (number.equals(s(card, "bankAccountNumber"))) return fail(41, "该银行卡已绑定");
        }
        JsonObject card = c.form.deepCopy();
        card.addProperty("bankAccountNumber", number);
        card.addProperty("bankBindId", c.server.nextId());
        card.addProperty("memberId", s(m, "memberId"));
        card.addProperty("createdAt", FreightServer.now());
        c.server.table("bankCards").add(card);
        return ok(null);
    }

    private static Object cards(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        return ok(page(c, c.server.rows("bankCards", "memberId", s(m, "memberId"))));
    }

    private static Object unbind(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonObject card = c.server.owned("bankCards", "bankBindId", c.str("bankBindId"), "memberId", m);
        if (card == null) return fail(31, "银行卡不存在");
        c.server.table("bankCards").remove(card);
        return ok(null);
    }

    /** data {areaVersion, province[{name, code, city[{name, code}]}]} from the seed's provinces. */
    private static Object cityList(Call c) {
        JsonArray provinces = new JsonArray();
        for (JsonObject p : c.server.table("provinces")) {
            JsonArray cities = new JsonArray();
            JsonElement list = p.get("city");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject city = new JsonObject();
                    city.addProperty("name", s(e.getAsJsonObject(), "name"));
                    city.addProperty("code", s(e.getAsJsonObject(), "code"));
                    cities.add(city);
                }
            }
            JsonObject province = new JsonObject();
            province.addProperty("name", s(p, "name"));
            province.addProperty("code", s(p, "code"));
            province.add("city", cities);
            provinces.add(province);
        }
        JsonObject data = new JsonObject();
        data.add("areaVersion", c.server.seedValue("areaVersion"));
        data.add("province", provinces);
        return ok(data);
    }
}
