/*
 * Drives NotificationActivity with push intents and checks where each one leads. The route helper
 * builds the activity with a type, a payload and a fixed orderId, requires it to be finishing
 * right after create, and returns the intent of the screen it started, or null. Type "3" must open
 * WebViewActivity on the payload URL, and type "2" must open CentralizeOrderDtlActivity only for
 * the GATHER_ORDER_DETAIL payload.
 */
package com.tallevo.driver.ownbiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tallevo.driver.activity.WebViewActivity;
import com.tallevo.driver.chauffeur.activity.CentralizeOrderDtlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tapped push notification: the router opens the page its type names and closes itself. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    private static Intent route(String type, String notification) {
        Intent push = new Intent().putExtra("notification_type", type).putExtra("notification", notification)
                .putExtra("orderId", "20260301100000000001");
        // Only create() is run, so both the routing and the finish() must happen in onCreate.
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, push).create().get();
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void pageNotificationOpensTheWebPage() {
        Intent next = route("3", "http://127.0.0.1/notice.html");
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice.html", next.getStringExtra("url"));
        assertEquals("货运助手", next.getStringExtra("title"));
    }

    @Test
    public void gatherOrderNotificationOpensTheCityOrder() {
        Intent next = route("2", "GATHER_ORDER_DETAIL");
        assertEquals(CentralizeOrderDtlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20260301100000000001", next.getStringExtra("order_key"));
        // This payload must still finish the activity, since route asserts that before returning
        // null.
        assertNull(route("2", "OTHER"));
    }
}
