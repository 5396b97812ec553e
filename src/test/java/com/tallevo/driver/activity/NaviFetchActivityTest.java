/*
 * Tests the navigation screen that leads to an order's stop and confirms arrival there.
 * CarriedOrders makes the order copies and handles login and logout around each test. The main
 * test starts at the freight screen, whose start button opens navigation for a result. Navigation
 * plans a route to the pickup, and confirming finishes with code 98 and moves the order from
 * status "3" to "5". Passing that result back makes the freight screen open itself again with the
 * new status.
 */
package com.tallevo.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Navigation to a stop, with its confirm-load / confirm-unload button. */
@RunWith(RobolectricTestRunner.class)
public class NaviFetchActivityTest {

    @Before
    public void logIn() {
        CarriedOrders.logIn();
    }

    @After
    public void logOut() {
        CarriedOrders.logOut();
    }

    /**
     * Opens the screen straight from extras (order id, order status and the stop's address id),
     * without going through the freight screen.
     */
    private static NaviFetchActivity open(String orderId, String status, String addressId) {
        return TestSupport.open(NaviFetchActivity.class, "order_key", orderId, "order_status", status, "addressId", addressId);
    }

    @Test
    public void navigatesToThePickupAndConfirmsLoading() {
        String id = CarriedOrders.copy("3");
        // Opens the freight screen for the copied order through OrderFreightActivityTest's
        // helpers.
        OrderFreightActivity freight = OrderFreightActivityTest.open(OrderFreightActivityTest.carrying(id, "3"), 1);
        freight.findViewById(R.id.tv_start_navigate).performClick();
        Intent navi = shadowOf(freight).getNextStartedActivityForResult().intent;
        // One string comparison checks all three extras at once; 30009 is the pickup address id of
        // the copied order.
        assertEquals(id + " 30009 3", navi.getStringExtra("order_key") + " " + navi.getStringExtra("addressId") + " " + navi.getStringExtra("order_status"));

        // Navigation is built from the very intent the freight screen started, so it sees the same
        // extras.
        NaviFetchActivity screen = Robolectric.buildActivity(NaviFetchActivity.class, navi).setup().get();
        // The route is planned after setup returns, so the path is awaited; its second coordinate
        // is the destination.
        TestSupport.waitUntil(() -> AMapNavi.getInstance(screen).getNaviPath() != null);
        NaviLatLng end = AMapNavi.getInstance(screen).getNaviPath().getCoordList().get(1);
        assertEquals(new NaviLatLng(30.595, 114.28), end);
        TextView confirm = screen.findViewById(R.id.navi_btn_dynamic_confirm);
        assertEquals("已到达装货地", confirm.getText().toString());
        confirm.performClick();
        TestSupport.waitUntil(screen::isFinishing);
        // This is the result code the freight screen is handed below.
        assertEquals(98, shadowOf(screen).getResultCode());
        assertEquals("5", FreightServer.s(CarriedOrders.order(id), "orderStatus"));

        // Returns code 98 to the freight screen as navigation would; the freight screen then
        // starts itself again with status "5".
        shadowOf(freight).receiveResult(navi, 98, null);
        Intent unloading = shadowOf(freight).getNextStartedActivity();
        assertEquals(OrderFreightActivity.class.getName(), unloading.getComponent().getClassName());
        assertEquals("5", unloading.getStringExtra("order_status"));
    }

    @Test
    public void withoutALocationItSaysSo() {
        NaviFetchActivity screen = open(CarriedOrders.copy("3"), "3", "30009");
        // The location is cleared after the screen opens, so confirm finds none and the toast
        // comes without a wait.
        UserInfo.entity = null;
        screen.findViewById(R.id.navi_btn_dynamic_confirm).performClick();
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unloadingBeforeLoadingIsRefused() {
        String id = CarriedOrders.copy("3");
        // The screen is told status "5" while the order is really at "3", so the server refuses
        // the unload.
        NaviFetchActivity screen = open(id, "5", "30010");
        screen.findViewById(R.id.navi_btn_dynamic_confirm).performClick();
        TestSupport.waitUntil(() -> "订单当前不能卸货".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // The order stays at "3", both stops keep "1,1", and the screen stays open with no result
        // set.
        assertEquals("3 1,1", FreightServer.s(CarriedOrders.order(id), "orderStatus") + " " + CarriedOrders.stops(id));
    }
}
