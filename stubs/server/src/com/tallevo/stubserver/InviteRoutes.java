// Stand-in for the app's backend: invitation routes. Each member has an invite code; sending an invitation "texts" the
// caller's code to a phone (printed, and readable by lastSmsCode); another member binds it once.
package com.tallevo.stubserver;

import com.google.gson.JsonObject;

import static com.tallevo.stubserver.FreightServer.fail;
import static com.tallevo.stubserver.FreightServer.ok;
import static com.tallevo.stubserver.FreightServer.s;

final class InviteRoutes {

    static void register(FreightServer server) {
        server.route("/api/member/mem_sendInviteCode.do", InviteRoutes::send);
        server.route("/api/member/mem_bindInviteMember.do", InviteRoutes::bind);
    }

    private static Object send(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        String mobile = c.str("mobile");
        if (!mobile.matches(PassportRoutes.MOBILE)) return fail(21, "手机号码格式不正确");
        if (mobile.equals(s(m, "mobile"))) return fail(30, "不能邀请自己");
        c.server.sendSms(mobile, s(m, "inviteCode"), "邀请码");
        return ok(null);
    }

    /** Binds the caller to the owner of the code: not one's own code, and only once per member. */
    private static Object bind(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        JsonObject owner = c.server.find("members", "inviteCode", c.str("inviteCode").trim());
        if (owner == null) return fail(30, "邀请码无效");
        if (owner == m) return fail(30, "不能兑换自己的邀请码");
        if (!s(m, "invitedBy").isEmpty()) return fail(41, "您已兑换过邀请码，不能重复兑换");
        m.addProperty("invitedBy", s(owner, "memberId"));
        return ok(null);
    }
}
