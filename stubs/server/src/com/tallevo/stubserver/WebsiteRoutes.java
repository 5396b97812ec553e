// Stand-in for the app's backend: a logistics company's sites (网点), table "sites", each owned by one member. Deleting a
// site also takes it off that member's special lines.
package com.tallevo.stubserver;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static com.tallevo.stubserver.FreightServer.fail;
import static com.tallevo.stubserver.FreightServer.ok;
import static com.tallevo.stubserver.FreightServer.s;

final class WebsiteRoutes {
    private static final String[] FIELDS = {"siteName", "tel", "detailAddress", "linkName", "longitude", "latitude"};

    static void register(FreightServer server) {
        server.route("/api/logistics/logistics_getSiteList.do", WebsiteRoutes::list);
        server.route("/api/logistics/logistics_getSiteInfo.do", WebsiteRoutes::info);
        server.route("/api/logistics/logistics_addSite.do", WebsiteRoutes::add);
        server.route("/api/logistics/logistics_updateSite.do", WebsiteRoutes::update);
        server.route("/api/logistics/logistics_deleteSite.do", WebsiteRoutes::delete);
    }

    /** The caller's site with that id, or null. */
    static JsonObject own(Call c, JsonObject m, String siteId) {
        return c.server.owned("sites", "siteId", siteId, "memberId", m);
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** The caller's sites; nearest first when the form gives a point. */
    private static Object list(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        List<JsonObject> rows = c.server.rows("sites", "memberId", s(m, "memberId"));
        double lat = num(c.str("latitude")), lon = num(c.str("longitude"));
        if (!Double.isNaN(lat) && !Double.isNaN(lon)) {
            rows.sort(Comparator.comparingDouble((JsonObject site) -> {
                double d = Math.hypot(num(s(site, "latitude")) - lat, num(s(site, "longitude")) - lon);
                return Double.isNaN(d) ? Double.MAX_VALUE : d;
            }));
        }
        return ok(FreightServer.page(c, rows));
    }

    private static Object info(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonObject site = own(c, m, c.str("siteId"));
        return site == null ? fail(31, "网点不存在") : ok(site);
    }

    /** Name and address are required; a name is used once per member. */
    private static JsonObject check(Call c, JsonObject m, String siteId) {
        if (c.str("siteName").trim().isEmpty() || c.str("detailAddress").trim().isEmpty()) return fail(30, "网点名称和地址不能为空");
        for (JsonObject site : c.server.rows("sites", "memberId", s(m, "memberId"))) {
            if (s(site, "siteName").equals(c.str("siteName").trim()) && !s(site, "siteId").equals(siteId)) return fail(38, "网点已存在");
        }
        return null;
    }

    private static void copyForm(Call c, JsonObject site) {
        for (String key : FIELDS) if (c.form.has(key)) site.addProperty(key, c.str(key).trim());
    }

    private static Object add(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonObject problem = check(c, m, null);
        if (problem != null) return problem;
        JsonObject site = new JsonObject();
        site.addProperty("siteId", c.server.nextId());
        site.addProperty("memberId", s(m, "memberId"));
        copyForm(c, site);
        site.addProperty("createTime", FreightServer.now());
        c.server.table("sites").add(0, site);
        return ok(null);
    }

    private static Object update(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonObject site = own(c, m, c.str("siteId"));
        if (site == null) return fail(31, "网点不存在");
        JsonObject problem = check(c, m, s(site, "siteId"));
        if (problem != null) return problem;
        copyForm(c, site);
        return ok(null);
    }

    private static Object delete(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonObject site = own(c, m, c.str("siteId"));
        if (site == null) return fail(31, "网点不存在");
        c.server.table("sites").remove(site);
        SpecialLineRoutes.dropSite(c.server, s(site, "siteId"));
        return ok(null);
    }
}
