/*
 * Tests the two map previews: AmapListActivity for a city order and AmapListGatherActivity for a
 * centralised order. Each test copies a seeded order under a new id into city 429004, with a given
 * status and no carrier, and opens the preview with that id under "order_key". It then checks the
 * drawn map objects and the footer id, and grabs the order. The driver is SettlementScreensTest's
 * seeded driver with a matching token. A grab that succeeds finishes the preview and opens
 * OrderFreightActivity; a refused grab leaves it open with a toast.
 */
package com.tallevo.driver.chauffeur.activity;

import static com.tallevo.driver.TestSupport.open;
import static com.tallevo.driver.TestSupport.server;
import static com.tallevo.driver.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.activity.OrderFreightActivity;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The map previews of an open city order and of a centralised order, and their grab button. */
@RunWith(RobolectricTestRunner.class)
public class MapPreviewsTest {

    /** A fresh open copy of a seeded order, in a city no other screen lists. */
    private static String openCopy(String seededId, String newId, String status) {
        // The status is a parameter so a test can copy an already expired order ("96"). The
        // carrier is cleared so the copy counts as unassigned.
        TestSupport.copyOrder(seededId, "orderId", newId, "cityCode", "429004", "orderStatus", status, "carrierId", "");
        return newId;
    }

    /** The text of a view in the last row (the list's footer). */
    private static String footerText(Activity screen, int listId, int id) {
        ListView list = screen.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        // The footer is taken as the adapter's last item, at index getCount() - 1, and rendered
        // fresh to read one of its text views.
        return ((TextView) adapter.getView(adapter.getCount() - 1, null, list).findViewById(id)).getText().toString();
    }

    private static AMap map(Activity screen, int id) {
        return ((MapView) screen.findViewById(id)).getMap();
    }

    /**
     * The checks shared by both successful grabs: the carrying screen gets the order id, the toast
     * is shown, and the server row has status "3" and this driver as carrier.
     */
    private static void assertGrabbedAndCarrying(Activity screen, String orderId) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderFreightActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getStringExtra("order_key"));
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = server().find("orders", "orderId", orderId);
        assertEquals("3", FreightServer.s(order, "orderStatus"));
        assertEquals(SettlementScreensTest.DRIVER, FreightServer.s(order, "carrierId"));
    }

    @Before
    public void setUp() {
        // Reuses the settlement tests' driver, 10801, which seedDriver adds if missing and sets as
        // UserInfo.memberId.
        SettlementScreensTest.seedDriver();
        // The token is built from the driver id. The refusal test empties it to get the
        // not-logged-in message and then restores it the same way.
        UserInfo.sToken = "token-of-" + SettlementScreensTest.DRIVER;
    }

    @After
    public void tearDown() {
        TestSupport.logOut();
    }

    @Test
    public void openOrderShowsRouteAndStopsAndGrabOpensCarrying() {
        String id = openCopy("20260301100000000002", "20269999000000000801", "1");
        AmapListActivity screen = open(AmapListActivity.class, "order_key", id);
        // A drawn route line means the order has loaded; only after that are the footer, markers
        // and rows read.
        waitUntil(() -> !map(screen, R.id.map_view).getPolylines().isEmpty());
        assertEquals(id, footerText(screen, R.id.midway_address_list, R.id.orderIdTv));
        // Four markers on the map and four rows in the list for this order's stops.
        assertEquals(4, map(screen, R.id.map_view).getMarkers().size());
        assertEquals(4, ((ListView) screen.findViewById(R.id.midway_address_list)).getAdapter().getCount());

        screen.findViewById(R.id.grab_button).performClick();
        waitUntil(screen::isFinishing);
        assertGrabbedAndCarrying(screen, id);
    }

    @Test
    public void centralisedOrderShowsItsCirclesAndLineStopsAndGrabOpensCarrying() {
        String id = openCopy("20260305300000000021", "20269999000000000802", "1");
        AmapListGatherActivity screen = open(AmapListGatherActivity.class, "order_key", id);
        waitUntil(() -> !map(screen, R.id.gather_driver_amapView).getCircles().isEmpty());
        assertEquals(id, footerText(screen, R.id.gather_driver_orderListView, R.id.orderid_text));
        // The centralised copy draws two circles and six markers.
        assertEquals(2, map(screen, R.id.gather_driver_amapView).getCircles().size());
        assertEquals(6, map(screen, R.id.gather_driver_amapView).getMarkers().size());

        screen.findViewById(R.id.gather_driver_bottomPanel).performClick();
        waitUntil(screen::isFinishing);
        assertGrabbedAndCarrying(screen, id);
    }

    @Test
    public void grabIsRefusedForAFullCarWithoutLoginAndForAnExpiredOrder() {
        String id = openCopy("20260301100000000001", "20269999000000000803", "96");
        AmapListActivity screen = open(AmapListActivity.class, "order_key", id);
        waitUntil(() -> id.equals(footerText(screen, R.id.midway_address_list, R.id.orderIdTv)));

        // The refusals are tried in turn: a full car, then a missing token, then the server's
        // expiry. Each condition is reset before the next tap, so every toast comes from one
        // cause.
        UserInfo.carStatus = 3;
        screen.findViewById(R.id.grab_button).performClick();
        assertEquals("您是满车状态，不能再参与抢单", ShadowToast.getTextOfLatestToast());
        UserInfo.carStatus = 1;
        UserInfo.sToken = "";
        screen.findViewById(R.id.grab_button).performClick();
        assertEquals("您未登录，不能再参与抢单", ShadowToast.getTextOfLatestToast());
        UserInfo.sToken = "token-of-" + SettlementScreensTest.DRIVER;
        screen.findViewById(R.id.grab_button).performClick();
        assertEquals("订单已经过期", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Opened with no extras at all, the gather preview reports that it has no order id and
        // stays open.
        AmapListGatherActivity noId = open(AmapListGatherActivity.class);
        waitUntil(() -> "订单ID获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(noId.isFinishing());
    }
}
