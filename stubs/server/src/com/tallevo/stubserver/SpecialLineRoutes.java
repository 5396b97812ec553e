// Stand-in for the app's backend: a logistics company's special lines (专线), table "lines". A line keeps its start and
// end sites as id lists (startSiteIds/endSiteIds) and gives them out expanded as site objects in its detail.
package com.tallevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static com.tallevo.stubserver.FreightServer.fail;
import static com.tallevo.stubserver.FreightServer.ok;
import static com.tallevo.stubserver.FreightServer.s;

final class SpecialLineRoutes {
    private static final String[] FIELDS = {"heavyPrice", "lightPrice", "startingPrice", "addService", "linkName", "tel", "transDays"};

    static void register(FreightServer server) {
        server.route("/api/logistics/logistics_getLineList.do", SpecialLineRoutes::list);
        server.route("/api/logistics/logistics_getLineInfo.do", SpecialLineRoutes::info);
        server.route("/api/logistics/logistics_addLine.do", SpecialLineRoutes::add);
        server.route("/api/logistics/logistics_updateLine.do", SpecialLineRoutes::update);
        server.route("/api/logistics/logistics_deleteLine.do", SpecialLineRoutes::delete);
    }

    /** Takes a deleted site off every line. */
    static void dropSite(FreightServer server, String siteId) {
        for (JsonObject line : server.table("lines")) {
            for (String key : new String[] {"startSiteIds", "endSiteIds"}) {
                JsonArray ids = line.getAsJsonArray(key);
                for (int i = ids.size() - 1; i >= 0; i--) if (siteId.equals(ids.get(i).getAsString())) ids.remove(i);
            }
        }
    }

    private static JsonObject own(Call c, JsonObject m) {
        return c.server.owned("lines", "logisticslineId", c.str("logisticslineId"), "memberId", m);
    }

    /** "7" or "7,9," -> the ids of the caller's sites among them. */
    private static JsonArray siteIds(Call c, JsonObject m, String key) {
        JsonArray ids = new JsonArray();
        for (String id : c.str(key).split(",")) {
            if (WebsiteRoutes.own(c, m, id.trim()) != null && !ids.contains(new JsonPrimitive(id.trim()))) ids.add(id.trim());
        }
        return ids;
    }

    private static Object list(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject line : c.server.table("lines")) {
            if (!s(line, "memberId").equals(s(m, "memberId"))) continue;
            JsonObject row = line.deepCopy();
            row.remove("startSiteIds");
            row.remove("endSiteIds");
            rows.add(row);
        }
        return ok(FreightServer.page(c, rows));
    }

    private static Object info(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonObject line = own(c, m);
        if (line == null) return fail(31, "专线不存在");
        JsonObject data = line.deepCopy();
        for (String side : new String[] {"start", "end"}) {
            JsonArray sites = new JsonArray();
            for (JsonElement id : data.remove(side + "SiteIds").getAsJsonArray()) {
                JsonObject site = c.server.find("sites", "siteId", id.getAsString());
                if (site != null) sites.add(site);
            }
            data.add(side + "AreaSites", sites);
        }
        return ok(data);
    }

    private static Object add(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        String start = c.str("startAreaName").trim(), end = c.str("stopAreaName").trim();
        if (start.isEmpty() || end.isEmpty()) return fail(30, "请输入起始地和终点");
        for (JsonObject line : c.server.table("lines")) {
            if (s(line, "memberId").equals(s(m, "memberId")) && s(line, "startArea").equals(start) && s(line, "endArea").equals(end)) {
                return fail(37, "专线已存在");
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("logisticslineId", c.server.nextId());
        line.addProperty("memberId", s(m, "memberId"));
        line.addProperty("lineName", start + "-" + end);
        line.addProperty("startArea", start);
        line.addProperty("endArea", end);
        for (String key : new String[] {"startArealongitude", "startArealatitude", "endArealongitude", "endArealatitude"}) {
            if (c.form.has(key)) line.addProperty(key, c.str(key));
        }
        line.add("startSiteIds", siteIds(c, m, "startAreaSites"));
        line.add("endSiteIds", siteIds(c, m, "endAreaSites"));
        for (String key : FIELDS) line.addProperty(key, c.str(key).trim());
        line.addProperty("heavyPriceUnit", "元/吨");
        line.addProperty("lightPriceUnit", "元/方");
        line.addProperty("startingPriceUnit", "元/票");
        c.server.table("lines").add(0, line);
        return ok(null);
    }

    private static Object update(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonObject line = own(c, m);
        if (line == null) return fail(31, "专线不存在");
        line.add("startSiteIds", siteIds(c, m, "startAreaSites"));
        line.add("endSiteIds", siteIds(c, m, "endAreaSites"));
        for (String key : FIELDS) if (c.form.has(key)) line.addProperty(key, c.str(key).trim());
        return ok(null);
    }

    private static Object delete(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonObject line = own(c, m);
        if (line == null) return fail(31, "专线不存在");
        c.server.table("lines").remove(line);
        return ok(null);
    }
}
