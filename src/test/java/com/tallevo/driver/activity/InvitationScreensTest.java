/*
 * Tests invitation codes against the stub server as a freshly created member. One test texts the
 * member's own code to a phone: a 10-digit number is refused, and the code sent must match the SMS
 * the server recorded. The other redeems member 10001's code once, then checks that a second
 * redemption is refused and leaves the screen open.
 */
package com.tallevo.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sending one's invitation code to a phone, and redeeming another member's code. */
@RunWith(RobolectricTestRunner.class)
public class InvitationScreensTest {

    private FreightServer server;
    private JsonObject me;

    @Before
    public void logIn() {
        server = TestSupport.server();
        // A random mobile and the server's next id keep the member and its "YQ" code unique.
        // invitedBy starts empty, so the redemption starts from no inviter.
        me = TestSupport.logInNew("3", "mobile", "139" + FreightServer.randomDigits(8), "inviteCode", "YQ" + server.nextId(), "invitedBy", "");
    }

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    private static void submit(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
        screen.findViewById(R.id.ok).performClick();
    }

    @Test
    public void invitationIsTextedToTheFriend() {
        InvitationCodeActivity screen = TestSupport.open(InvitationCodeActivity.class);
        // Ten digits fail the local phone check before any request is made.
        submit(screen, R.id.mEdtTxt_phone, "1381234567");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        submit(screen, R.id.mEdtTxt_phone, "13812345678");
        TestSupport.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // lastSmsCode returns what the server texted to this number, which must be the member's
        // own invite code.
        assertEquals(me.get("inviteCode").getAsString(), server.lastSmsCode("13812345678"));
    }

    @Test
    public void codeRedeemsOnce() {
        ExchangeInvitationCodeActivity screen = TestSupport.open(ExchangeInvitationCodeActivity.class);
        submit(screen, R.id.mEditText_yqCode, "");
        assertEquals("请输入兑换的邀请码", ShadowToast.getTextOfLatestToast());

        // The assertion below shows that "ZS1001" belongs to member 10001; redeeming it writes
        // "10001" into invitedBy.
        submit(screen, R.id.mEditText_yqCode, "ZS1001");
        TestSupport.waitUntil(screen::isFinishing);
        assertEquals("兑换邀请码成功，恭喜你获得10元优惠券", ShadowToast.getTextOfLatestToast());
        assertEquals("10001", me.get("invitedBy").getAsString());

        // A second redemption by the same member is refused, and the screen stays open.
        ExchangeInvitationCodeActivity again = TestSupport.open(ExchangeInvitationCodeActivity.class);
        submit(again, R.id.mEditText_yqCode, "ZS1001");
        TestSupport.waitUntil(() -> "您已兑换过邀请码，不能重复兑换".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
