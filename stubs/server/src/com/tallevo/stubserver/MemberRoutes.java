// Stand-in for the app's backend: member routes (member info with its derived fields, member type info, profile update).
package com.tallevo.stubserver;

import com.google.gson.JsonObject;

import static com.tallevo.stubserver.FreightServer.ok;
import static com.tallevo.stubserver.FreightServer.s;

final class MemberRoutes {

    static void register(FreightServer server) {
        server.route("/api/member/mem_getMemberTypeInfo.do", MemberRoutes::typeInfo);
        server.route("/api/member/mem_getMember.do", MemberRoutes::info);
        server.route("/api/member/mem_updateMember.do", MemberRoutes::update);
    }

    private static Object typeInfo(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        return ok(FreightServer.copy(new JsonObject(), m, "certifiedStatus", "memberType", "workStatus"));
    }

    private static Object info(Call c) {
        JsonObject m = c.member();
        return m == null ? Call.notLoggedIn() : ok(view(c.server, m));
    }

    /** The member as the app reads it: stored fields without the password, plus the names and totals derived from state. */
    static JsonObject view(FreightServer server, JsonObject m) {
        JsonObject v = m.deepCopy();
        v.remove("password");
        String id = s(m, "memberId");
        v.addProperty("sexName", "1".equals(s(m, "sex")) ? "男" : "2".equals(s(m, "sex")) ? "女" : "");
        String status = s(m, "certifiedStatus");
        v.addProperty("certifiedStatusName", "1".equals(status) ? "审核中" : "2".equals(status) ? "认证失败" : "9".equals(status) ? "已认证" : "未认证");
        v.addProperty("carTypeName", s(server.find("carTypes", "carTypeId", s(m, "carTypeId")), "carTypeName"));
        int orders = 0;
        for (JsonObject o : server.table("orders")) {
            if (id.equals(s(o, "carrierId")) && "99".equals(s(o, "orderStatus"))) orders++;
        }
        double income = 0;
        for (JsonObject r : server.table("incomes")) {
            if (id.equals(s(r, "memberId"))) income += Double.parseDouble(s(r, "amount"));
        }
        v.addProperty("orderNum", String.valueOf(orders));
        v.addProperty("totalIncome", String.format("%.2f", income));
        return v;
    }

    /** Updates only the profile fields the request carries. */
    private static Object update(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        for (String key : new String[] {"headPhoto", "nickName", "age", "sex", "mobile"}) {
            if (c.form.has(key) && !c.form.get(key).isJsonNull()) m.addProperty(key, c.str(key));
        }
        return ok(null);
    }
}
