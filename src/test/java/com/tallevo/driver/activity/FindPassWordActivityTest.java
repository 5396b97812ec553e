/*
 * Tests FindPassWordActivity against the stub server while logged out. The reset test creates a
 * member with a random phone and reads the SMS code the server recorded. It submits a new password
 * and checks that the member record now holds it. An unknown phone gets a dialog whose confirm
 * button opens RegitinActivity. A table of bad inputs checks the toast for each one.
 */
package com.tallevo.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.utils.WipeUserInfoUtil;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The find-password job: a code to the phone, a new password that then logs in; an unknown phone is offered registering. */
@RunWith(RobolectricTestRunner.class)
public class FindPassWordActivityTest {

    private FindPassWordActivity find;

    @Before
    public void openFromLogin() {
        TestSupport.server();
        // The screen opens with no stored login.
        WipeUserInfoUtil.wipeUserInfo();
        find = TestSupport.open(FindPassWordActivity.class);
    }

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    private void fill(String phone, String code, String password) {
        ((EditText) find.findViewById(R.id.et_number)).setText(phone);
        ((EditText) find.findViewById(R.id.et_code)).setText(code);
        ((EditText) find.findViewById(R.id.et_psd)).setText(password);
    }

    private Dialog dialogAfterSubmit() {
        // Remembering the dialog shown before lets the wait accept only a new one. Both the reset
        // dialog and the register offer carry bt_reset_sure.
        Dialog before = ShadowDialog.getLatestDialog();
        find.findViewById(R.id.tv_submit).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.bt_reset_sure) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void resetPasswordIsStored() {
        FreightServer server = TestSupport.server();
        // Four random digits after the 7-digit prefix give an 11-digit phone that differs from run
        // to run.
        String phone = "1391235" + FreightServer.randomDigits(4);
        JsonObject m = TestSupport.logInNew("0", "mobile", phone, "password", "abc123");
        // logInNew signs the member in, so the login is wiped again for the reset to run logged
        // out.
        WipeUserInfoUtil.wipeUserInfo();

        ((EditText) find.findViewById(R.id.et_number)).setText(phone);
        find.findViewById(R.id.tv_get_code).performClick();
        // The code is the one the server recorded for this phone, not a guessed one.
        TestSupport.waitUntil(() -> server.lastSmsCode(phone) != null);
        fill(phone, server.lastSmsCode(phone), "newpass9");
        dialogAfterSubmit().findViewById(R.id.bt_reset_sure).performClick();
        assertTrue(find.isFinishing());
        // m is the server's own record, so the new password shows in it directly.
        assertEquals("newpass9", FreightServer.s(m, "password"));
    }

    @Test
    public void unknownPhoneIsOfferedRegistering() {
        // A phone that is expected to have no member, so the submit leads to the register offer.
        fill("13912369999", "123456", "newpass9");
        dialogAfterSubmit().findViewById(R.id.bt_reset_sure).performClick();
        assertEquals(RegitinActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
        assertTrue(find.isFinishing());
    }

    @Test
    public void eachMissingOrWrongFieldGivesItsMessage() {
        // Each row gives the phone, the code, the password and the toast expected when only those
        // are filled in.
        String[][] cases = {
                {"", "", "", "手机号不能为空..."},
                {"13912369999", "", "", "验证码不能为空..."},
                {"13912369999", "123456", "", "密码不能为空..."},
                {"1391236", "123456", "newpass9", "请输入正确格式的手机号码"},
                {"13912369999", "123456", "abc12!", "密码长度不能小于6位"}};
        for (String[] c : cases) {
            fill(c[0], c[1], c[2]);
            find.findViewById(R.id.tv_submit).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }
}
