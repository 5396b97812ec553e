// Stand-in for the app's backend: passport routes (SMS verify code, code and password login, register, password reset,
// logout). A login or register issues a token and replies the BaseBean the app stores.
package com.tallevo.stubserver;

import com.google.gson.JsonObject;

import static com.tallevo.stubserver.FreightServer.fail;
import static com.tallevo.stubserver.FreightServer.ok;
import static com.tallevo.stubserver.FreightServer.s;

final class PassportRoutes {
    static final String MOBILE = "^1\\d{10}$";

    static void register(FreightServer server) {
        server.route("/zallsoon/passport/login/sendVerifyCode", PassportRoutes::sendVerifyCode);
        server.route("/zallsoon/passport/login/verifyCodeLoginByFreight", PassportRoutes::codeLogin);
        server.route("/zallsoon/passport/login/passwordLoginByFreight", PassportRoutes::passwordLogin);
        server.route("/zallsoon/passport/login/registerByFreight", PassportRoutes::register);
        server.route("/api/member/mem_doPasswordReset.do", PassportRoutes::resetPassword);
        server.route("/zallsoon/passport/logout/logoutByFreight.do", PassportRoutes::logout);
    }

    /** mesType "01" register (phone must be new), "02" login and "09" reset (phone must be a member). */
    private static Object sendVerifyCode(Call c) {
        String mobile = c.str("mobile");
        String mesType = c.str("mesType");
        if (!mobile.matches(MOBILE)) return fail(21, "手机号码格式不正确");
        boolean known = c.server.memberByPhone(mobile) != null;
        if ("01".equals(mesType) && known) return fail(20, "该手机号已注册");
        if (("02".equals(mesType) || "09".equals(mesType)) && !known) return fail(23, "用户不存在");
        c.server.sendSms(mobile, FreightServer.randomDigits(6), "验证码");
        return ok(null);
    }

    /** True and the code is used up when it is the last code sent to the phone. */
    private static boolean takeCode(Call c, String mobile) {
        String code = c.server.lastSmsCode(mobile);
        if (code == null || !code.equals(c.str("verifyCode"))) return false;
        c.server.useSmsCode(mobile);
        return true;
    }

    private static Object codeLogin(Call c) {
        String mobile = c.str("mobile");
        JsonObject m = c.server.memberByPhone(mobile);
        if (m == null) return fail(23, "用户不存在");
        if (!takeCode(c, mobile)) return fail(40, "手机号或验证码错误");
        return session(c, m);
    }

    private static Object passwordLogin(Call c) {
        JsonObject m = c.server.memberByPhone(c.str("mobile"));
        if (m == null) return fail(23, "用户不存在");
        if (!s(m, "password").equals(c.str("password"))) return fail(39, "手机号或密码错误");
        return session(c, m);
    }

    private static Object register(Call c) {
        String mobile = c.str("mobile");
        if (!mobile.matches(MOBILE)) return fail(21, "手机号码格式不正确");
        if (c.server.memberByPhone(mobile) != null) return fail(20, "该手机号已注册");
        if (c.str("password").isEmpty()) return fail(1, "请输入密码");
        if (!takeCode(c, mobile)) return fail(25, "验证码错误");
        String id = c.server.nextId();
        JsonObject m = new JsonObject();
        m.addProperty("memberId", id);
        m.addProperty("ucUserId", "uc" + id);
        m.addProperty("mobile", mobile);
        m.addProperty("password", c.str("password"));
        m.addProperty("memberType", "0");
        m.addProperty("certifiedStatus", "0");
        for (String key : new String[] {"rejectReason", "realName", "nickName", "sex", "age", "headPhoto", "company", "plateNum", "carTypeId", "invitedBy"}) {
            m.addProperty(key, "");
        }
        m.addProperty("cityCode", c.str("registerCityCode").isEmpty() ? c.str("cityCode") : c.str("registerCityCode"));
        m.addProperty("workStatus", "0");
        m.addProperty("inviteCode", "YQ" + id);
        m.addProperty("createTime", FreightServer.now());
        c.server.table("members").add(m);
        return session(c, m);
    }

    private static Object session(Call c, JsonObject m) {
        JsonObject bean = FreightServer.copy(new JsonObject(), m, "memberId", "memberType", "realName", "ucUserId", "certifiedStatus", "workStatus");
        bean.addProperty("token", c.server.issueToken(s(m, "memberId")));
        bean.addProperty("userJPushTag", "tag" + s(m, "memberId"));
        return ok(bean);
    }

    private static Object resetPassword(Call c) {
        String mobile = c.str("mobile");
        JsonObject m = c.server.memberByPhone(mobile);
        if (m == null) return fail(23, "用户不存在");
        if (c.str("password").isEmpty()) return fail(1, "请输入新密码");
        if (!takeCode(c, mobile)) return fail(25, "验证码错误");
        m.addProperty("password", c.str("password"));
        return ok(null);
    }

    private static Object logout(Call c) {
        JsonObject m = c.member();
        if (m == null) return Call.notLoggedIn();
        c.server.endSessions(s(m, "memberId"));
        m.addProperty("workStatus", "0");
        return ok(null);
    }
}
