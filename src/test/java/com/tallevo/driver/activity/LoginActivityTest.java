/*
 * Exercises the login screen against the server's seeded members: a password login, a code login
 * using the SMS code the server records, and two refusals. Each test starts from wiped user info
 * and a freshly opened screen. Each test also logs out afterwards, so static login state such as
 * UserInfo.memberId does not carry into the next test. The code-login test then relaunches the
 * start page to check that what the login stored decides where the next launch goes.
 */
package com.tallevo.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.chauffeur.activity.DriverMarketActivity;
import com.tallevo.driver.utils.WipeUserInfoUtil;
import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The login job, against the server stand-in's seed members. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void openLogin() {
        // The server is fetched before the screen opens, and user info is wiped so every test
        // starts with no member logged in.
        TestSupport.server();
        WipeUserInfoUtil.wipeUserInfo();
        login = TestSupport.open(LoginActivity.class);
    }

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    /**
     * Class name of the next activity the login screen started, read through TestSupport.next on
     * the login screen.
     */
    private String nextScreen() {
        return TestSupport.next(login).getComponent().getClassName();
    }

    @Test
    public void passwordLoginOpensTheDriverHomeAndKeepsThePhone() {
        ((EditText) login.findViewById(R.id.edit_login)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(DriverMarketActivity.class.getName(), nextScreen());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The login sets the seeded member's id on the static UserInfo.
        assertEquals("10001", UserInfo.memberId);
        // contains is used because the history preference may list more phones than this one.
        assertTrue(PreferencesUtils.getString(login, "driver_historyphone").contains("13800000001"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void codeLoginOfAMemberWithNoIdentityOpensChooseIdentity() {
        // Clicking tv_password_login switches the form to the code login that the fields below
        // use.
        login.findViewById(R.id.tv_password_login).performClick();
        ((EditText) login.findViewById(R.id.edit_login)).setText("13800000003");
        login.findViewById(R.id.mtxt_hqyzm).performClick();
        // Waiting for the send view to become disabled gives the request time to reach the server
        // before its last SMS code for this phone is read back.
        TestSupport.waitUntil(() -> !login.findViewById(R.id.mtxt_hqyzm).isEnabled());
        ((EditText) login.findViewById(R.id.edit_pw)).setText(TestSupport.server().lastSmsCode("13800000003"));
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(ChooseIdentityActivity.class.getName(), nextScreen());

        // the next launch routes on what the login stored
        PreferencesUtils.putInt(login, "app_versioncode", AppUtil.getVersionCode(login));
        StartPageActivity start = TestSupport.open(StartPageActivity.class);
        // Advances the main looper three seconds of virtual time so the start page's delayed
        // launch runs before its next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ChooseIdentityActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        ((EditText) login.findViewById(R.id.edit_login)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_password)).setText("wrong99");
        login.findViewById(R.id.btn_login).performClick();
        // A wait is needed here because the server's answer arrives after the click, unlike the
        // length check below.
        TestSupport.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shortPasswordIsRefusedBeforeSending() {
        ((EditText) login.findViewById(R.id.edit_login)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_password)).setText("abc");
        login.findViewById(R.id.btn_login).performClick();
        // Asserted without waiting: a three-character password is refused on the device before any
        // request is sent.
        assertEquals("密码长度必须大于6位", ShadowToast.getTextOfLatestToast());
    }
}
