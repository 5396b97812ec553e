// Stand-in for the app's backend: driver and logistics-company certification (the member is stored as under review,
// certifiedStatus "1"), and the opened cities from the seed's area tree.
package com.tallevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.tallevo.stubserver.FreightServer.fail;
import static com.tallevo.stubserver.FreightServer.ok;
import static com.tallevo.stubserver.FreightServer.s;

final class CertificationRoutes {

    static void register(FreightServer server) {
        server.route("/api/member/mem_driverAuth.do", CertificationRoutes::driverAuth);
        server.route("/api/member/mem_logisticsAuth.do", CertificationRoutes::logisticsAuth);
        server.route("/zallsoon/logistcis/substation/getActivitedCity", c -> cities(c, "activated"));
        server.route("/zallsoon/logistcis/substation/getFreightActivitedCity", c -> cities(c, "freightActivated"));
    }

    private static Object driverAuth(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonArray pics = array(c.form.get("rows"));
        if (pics.size() < 6 || field(c, m, "realName").isEmpty() || field(c, m, "plateNum").isEmpty()
                || field(c, m, "carTypeId").isEmpty() || field(c, m, "cityCode").isEmpty()) {
            return fail(30, "认证资料不完整");
        }
        for (String key : new String[] {"realName", "plateNum", "carTypeId", "cityCode"}) m.addProperty(key, field(c, m, key));
        m.add("authPics", pics);
        return underReview(m, "3");
    }

    /** A profile field of the form, else the member's stored one (the older photo-only form, RegionTwoActivity, sends none). */
    private static String field(Call c, JsonObject m, String key) {
        return c.str(key).isEmpty() ? s(m, key) : c.str(key);
    }

    private static Object logisticsAuth(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        if (c.str("companyName").isEmpty() || c.str("contactName").isEmpty()) return fail(30, "认证资料不完整");
        m.addProperty("company", c.str("companyName"));
        m.addProperty("realName", c.str("contactName"));
        m.add("authImages", array(c.form.get("imageUrls")));
        return underReview(m, "2");
    }

    private static Object underReview(JsonObject m, String memberType) {
        m.addProperty("memberType", memberType);
        m.addProperty("certifiedStatus", "1");
        m.addProperty("rejectReason", "");
        return ok(null);
    }

    /** The form may carry a list as a JSON array or as its text. */
    private static JsonArray array(JsonElement e) {
        if (e != null && e.isJsonArray()) return e.getAsJsonArray();
        try {
            return com.google.gson.JsonParser.parseString(e.getAsString()).getAsJsonArray();
        } catch (RuntimeException none) {
            return new JsonArray();
        }
    }

    /** data [{cityCode, cityName}] of the seed cities opened for the given service. */
    private static Object cities(Call c, String flag) {
        JsonArray list = new JsonArray();
        for (JsonObject p : c.server.table("provinces")) {
            for (JsonElement city : p.getAsJsonArray("city")) {
                JsonObject ct = city.getAsJsonObject();
                if (!"true".equals(s(ct, flag))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("cityCode", s(ct, "code"));
                row.addProperty("cityName", s(ct, "name"));
                list.add(row);
            }
        }
        return ok(list);
    }
}
