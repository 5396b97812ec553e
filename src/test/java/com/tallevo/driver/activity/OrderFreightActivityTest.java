/*
 * Runs the carrying screen against the stub server, loading at the pickup and then unloading at
 * each stop of a copied order. Each test copies its own order and opens the screen with an intent
 * carrying the order id and status. It taps a row's confirm button and checks the toast, the hint
 * line, the next started intent and the order stored on the server. The loading screen's started
 * intent is reused to open the unloading screen, so the two steps run in order within one test.
 */
package com.tallevo.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.chauffeur.activity.OrderCompleteActivity;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The carrying screen: confirm loading at the pickup, then unloading at each stop of the list. */
@RunWith(RobolectricTestRunner.class)
public class OrderFreightActivityTest {

    /**
     * Logs in before each test and logs out after, so every test starts from the same session.
     */
    @Before
    public void logIn() {
        CarriedOrders.logIn();
    }

    @After
    public void logOut() {
        CarriedOrders.logOut();
    }

    /**
     * Builds and fully sets up the screen, then holds until the stop list's adapter has the
     * expected row count; tapping a row before the list is filled would find no row. The loading
     * screen expects 1 row, the unloading screen 2.
     */
    static OrderFreightActivity open(Intent intent, int stops) {
        OrderFreightActivity screen = Robolectric.buildActivity(OrderFreightActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_point_info);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == stops);
        return screen;
    }

    /**
     * Sets the two extras the screen reads. The loading screen puts the same pair on the intent it
     * starts next, with the status moved from "3" to "5".
     */
    static Intent carrying(String orderId, String status) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderFreightActivity.class)
                .putExtra("order_key", orderId).putExtra("order_status", status);
    }

    private static String hint(OrderFreightActivity screen) {
        return TestSupport.text(screen, R.id.tv_freight_hint);
    }

    /** Taps the confirm button of a row of the stop list. */
    private static void confirm(OrderFreightActivity screen, int row) {
        ListView list = screen.findViewById(R.id.lv_point_info);
        // Builds the row's view from the adapter with no recycled view and clicks its unload
        // button, so the row's own listener runs without a laid-out list.
        list.getAdapter().getView(row, null, list).findViewById(R.id.tv_unload).performClick();
    }

    @Test
    public void loadsAtThePickupThenUnloadsEachStop() {
        String id = CarriedOrders.copy("3");
        OrderFreightActivity loading = open(carrying(id, "3"), 1);
        assertEquals("装货", TestSupport.text(loading, R.id.mtxt_title));
        assertEquals("共1个装货点，已装货0个", hint(loading));
        assertEquals(View.VISIBLE, loading.findViewById(R.id.lv_point_info).getVisibility());
        assertEquals(loading.getString(R.string.hide_order_list), TestSupport.text(loading, R.id.tv_show_list));
        confirm(loading, 0);
        // Confirming the only pickup finishes the screen, so the test waits for finishing rather
        // than for a hint change.
        TestSupport.waitUntil(loading::isFinishing);
        assertEquals("货物已装完，现在去送货", ShadowToast.getTextOfLatestToast());
        assertEquals("5", FreightServer.s(CarriedOrders.order(id), "orderStatus"));

        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(id + " 5", next.getStringExtra("order_key") + " " + next.getStringExtra("order_status"));
        OrderFreightActivity unloading = open(next, 2);
        assertEquals("共2个卸货点，已卸货0个", hint(unloading));
        confirm(unloading, 0);
        // After the first of two stops the screen stays open and the hint counts 1 of 2 unloaded;
        // only the last stop finishes it.
        TestSupport.waitUntil(() -> hint(unloading).equals("共2个卸货点，已卸货1个"));
        assertEquals("货物已送达，马上前往下个目的地", ShadowToast.getTextOfLatestToast());
        confirm(unloading, 1);
        TestSupport.waitUntil(unloading::isFinishing);
        assertEquals("订单已完成", ShadowToast.getTextOfLatestToast());
        Intent done = shadowOf(unloading).getNextStartedActivity();
        assertEquals(OrderCompleteActivity.class.getName(), done.getComponent().getClassName());
        // The completion screen gets the phone and money as extras; 210 and the phone come from
        // the copied order's data.
        assertEquals("13900000043 210", done.getStringExtra("phone") + " " + done.getStringExtra("money"));
        // Once the last stop is confirmed, the order status and both stops' values read "99".
        assertEquals("99 99,99", FreightServer.s(CarriedOrders.order(id), "orderStatus") + " " + CarriedOrders.stops(id));
    }

    @Test
    public void anotherDriversOrderCannotBeLoaded() {
        String id = CarriedOrders.copy("3");
        // Setting another carrierId on the copy makes the server refuse the confirm, and the order
        // keeps status "3".
        CarriedOrders.order(id).addProperty("carrierId", "10002");
        OrderFreightActivity screen = open(carrying(id, "3"), 1);
        confirm(screen, 0);
        TestSupport.waitUntil(() -> "您没有这个订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", FreightServer.s(CarriedOrders.order(id), "orderStatus"));
    }
}
