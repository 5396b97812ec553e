/*
 * Tests GetOrderRuleActivity, the order-rule page, for member 10001. The page loads ORDER_RULE_URL
 * into its WebView, and its confirm button does nothing until a countdown ends. After the
 * countdown, confirming closes the page and sets isReadStandard to "1" on the server; the @After
 * method removes that flag again.
 */
package com.tallevo.driver.chauffeur.activity;

import static com.tallevo.driver.TestSupport.server;
import static com.tallevo.driver.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;

import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.URLConstant;
import com.tallevo.driver.UserInfo;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetOrderRuleActivityTest {

    @After
    public void logOut() {
        // Clears the flag the test sets, so the seeded member reads as unread again.
        server().member("10001").remove("isReadStandard");
        TestSupport.logOut();
    }

    @Test
    public void confirmWorksOnlyAfterTheCountdownAndStoresRead() {
        // Makes sure the stub server is up before the screen sends any request.
        server();
        UserInfo.memberId = "10001";
        GetOrderRuleActivity screen = TestSupport.open(GetOrderRuleActivity.class);
        assertEquals(URLConstant.ORDER_RULE_URL, shadowOf((WebView) screen.findViewById(R.id.webViewright)).getLastLoadedUrl());
        Button confirm = screen.findViewById(R.id.view_submit);

        // Tapping confirm during the countdown must neither finish the page nor let the back key
        // close it.
        confirm.performClick();
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
        // Runs the pending main-looper tasks so the countdown text is shown on the button.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirm.getText().toString().startsWith("请阅读接单规则"));

        // Once the countdown ends, the button text becomes "我已阅读" and a tap closes the page.
        waitUntil(() -> "我已阅读".contentEquals(confirm.getText()));
        confirm.performClick();
        assertTrue(screen.isFinishing());
        waitUntil(() -> "1".equals(FreightServer.s(server().member("10001"), "isReadStandard")));
    }
}
