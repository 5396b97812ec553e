/*
 * Drives the registration screen against the stub server: each test starts with the user info
 * wiped and a new screen opened. Tests fill the phone, code, two passwords and the agreement box,
 * submit, and read the latest toast. The code comes from the server's record of the last SMS to
 * that phone. The happy path checks the identity choice screen, the stored member and
 * UserInfo.memberId.
 */
package com.tallevo.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tallevo.communication.Interim;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.utils.WipeUserInfoUtil;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The register job: phone, SMS code, password twice, agreement; the new member lands on the identity choice. */
@RunWith(RobolectricTestRunner.class)
public class RegitinActivityTest {

    /**
     * Screen under test, opened anew in each setup, so field values never carry over between
     * tests.
     */
    private RegitinActivity regin;

    @Before
    public void openFromLogin() {
        TestSupport.server();
        WipeUserInfoUtil.wipeUserInfo();
        regin = TestSupport.open(RegitinActivity.class);
    }

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    /**
     * Sets all five inputs every time, so each validation case fully replaces the previous case's
     * values.
     */
    private void fill(String phone, String code, String pass, String repass, boolean agreed) {
        ((EditText) regin.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) regin.findViewById(R.id.edit_yzm)).setText(code);
        ((EditText) regin.findViewById(R.id.medit_pass)).setText(pass);
        ((EditText) regin.findViewById(R.id.medit_repass)).setText(repass);
        ((CheckBox) regin.findViewById(R.id.checkBox1)).setChecked(agreed);
    }

    /** Asks for a code for the phone and returns the one the server texted. */
    private String smsCode(String phone) {
        ((EditText) regin.findViewById(R.id.edit_phone)).setText(phone);
        // Asks for a code for the phone typed above.
        regin.findViewById(R.id.mbut_getyzm).performClick();
        // The get-code button turning disabled marks that the request went out, so the server has
        // a code for the phone before it is read.
        TestSupport.waitUntil(() -> !regin.findViewById(R.id.mbut_getyzm).isEnabled());
        return TestSupport.server().lastSmsCode(phone);
    }

    /**
     * Reads the toast right after the click, which suits checks shown at once; server answers need
     * the waits used in the other tests.
     */
    private String submit() {
        regin.findViewById(R.id.bu_zhuce).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newPhoneRegistersAndChoosesAnIdentity() {
        regin.findViewById(R.id.mtxt_xiexi).performClick();
        // The agreement link's started intent opens the agreement screen, whose title is then
        // checked.
        XieYiActivity agreement = Robolectric.buildActivity(XieYiActivity.class, shadowOf(regin).getNextStartedActivity()).setup().get();
        assertEquals("用户注册及服务协议", TestSupport.text(agreement, R.id.mtxt_title));

        // Eight fixed digits plus three random ones make an eleven-digit phone that repeated runs
        // are unlikely to have registered already.
        String phone = "13912340" + FreightServer.randomDigits(3);
        fill(phone, smsCode(phone), "pass1234", "pass1234", true);
        submit();

        assertEquals(ChooseIdentityActivity.class.getName(), TestSupport.next(regin).getComponent().getClassName());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(regin.isFinishing());
        JsonObject member = TestSupport.server().memberByPhone(phone);
        // The new member's id lands in UserInfo, and the password is stored exactly as typed.
        assertEquals(FreightServer.s(member, "memberId"), UserInfo.memberId);
        assertEquals("pass1234", FreightServer.s(member, "password"));
    }

    @Test
    public void aSignedRegistrationKeepsAPercentSignInThePassword() {
        // Sets a token before submitting; the password containing a percent sign must reach the
        // server unchanged.
        Interim.sToken = "t";
        String phone = "13912341" + FreightServer.randomDigits(3);
        fill(phone, smsCode(phone), "ab%zz12", "ab%zz12", true);
        submit();
        TestSupport.waitUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ab%zz12", FreightServer.s(TestSupport.server().memberByPhone(phone), "password"));
    }

    /**
     * Each case fixes what the previous message was about, so the messages appear in the order the
     * checks run: phone format, code, password, match, agreement, then length. "19912349999"
     * passes the phone check, while "pass1" (5 characters) and "pass123456789" (13) fail the
     * length limits of 6 to 12.
     */
    @Test
    public void eachMissingOrWrongFieldGivesItsMessage() {
        fill("1391234", "", "", "", false);
        assertEquals("请输入正确格式的手机号码", submit());
        fill("13912349999", "", "", "", false);
        assertEquals("请点击获取验证码按钮获得验证码", submit());
        fill("19912349999", "", "", "", false);
        assertEquals("请点击获取验证码按钮获得验证码", submit());
        fill("13912349999", "123456", "", "", false);
        assertEquals("请输入密码", submit());
        fill("13912349999", "123456", "pass1234", "pass12345", false);
        assertEquals("两次密码输入不一致，请重新输入", submit());
        fill("13912349999", "123456", "pass1234", "pass1234", false);
        assertEquals("请勾选用户注册及服务协议", submit());
        fill("13912349999", "123456", "pass1", "pass1", true);
        assertEquals("密码长度不能小于6位", submit());
        fill("13912349999", "123456", "pass123456789", "pass123456789", true);
        assertEquals("密码长度不能大于12位", submit());
    }

    @Test
    public void serverRefusalsAreShown() {
        ((EditText) regin.findViewById(R.id.edit_phone)).setText("13800000001");
        // A phone that is already registered is refused when asking for a code, and a code the
        // server never sent is refused on submit.
        regin.findViewById(R.id.mbut_getyzm).performClick();
        TestSupport.waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        fill("13912348888", "000000", "pass1234", "pass1234", true);
        submit();
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
