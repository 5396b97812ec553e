/*
 * Robolectric tests of the driver home screen, DriverMarketActivity, run against the stub
 * FreightServer. setUp logs in a fresh driver, copies two seeded orders into one city at different
 * latitudes, and fixes the driver's position and GPS state. Each test calls open() and drives the
 * screen with clicks, then waits with waitUntil for the server's replies. tearDown destroys the
 * activity if it is still alive, stops the TrackLocationTask singleton, deletes the driver's
 * member row and logs out, so the next test starts from the seed data again.
 */
package com.tallevo.driver.chauffeur.activity;

import static com.tallevo.driver.TestSupport.server;
import static com.tallevo.driver.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.activity.OrderFreightActivity;
import com.tallevo.driver.third.amap.PositionEntity;
import com.tallevo.driver.third.amap.TrackLocationTask;
import com.tallevo.stubserver.FreightServer;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** The driver home: duty on/off, the nearby orders and counts around the fix, grabbing from the list. */
@RunWith(RobolectricTestRunner.class)
public class DriverMarketActivityTest {

    /**
     * FIRST sits at latitude 30.41 and SECOND at 30.45, both at longitude 112.9, while the fix is
     * at 30.40. FIRST is therefore 0.01 degrees away and SECOND 0.05, and the tests expect FIRST
     * in row 0 and SECOND in row 1.
     */
    private static final String DRIVER = "10821", CITY = "429005", FIRST = "20269999000000000821", SECOND = "20269999000000000822";
    /**
     * Kept so tearDown and the alarm test can step the activity through its lifecycle; home is the
     * activity that controller holds.
     */
    private ActivityController<DriverMarketActivity> controller;
    private DriverMarketActivity home;

    /**
     * The copies get the longitude of the fix, so their distance from the driver differs only by
     * the latitude passed in.
     */
    private static void openOrder(String seededId, String newId, String lat) {
        TestSupport.copyOrder(seededId, "orderId", newId, "cityCode", CITY, "senderCoordinateY", lat, "senderCoordinateX", "112.9");
    }

    @Before
    public void setUp() {
        // The field/value pairs define the new member row: workStatus "0" starts the driver off
        // duty, and carStatus "1" is the value the full-car test restores after trying 3.
        TestSupport.logInNew("3", "memberId", DRIVER, "mobile", "13800000821", "certifiedStatus", "9", "workStatus", "0", "carStatus", "1",
                "realName", "周师傅", "plateNum", "鄂N12345");
        openOrder("20260301100000000001", FIRST, "30.41");
        openOrder("20260301100000000002", SECOND, "30.45");
        // Matches the "0" in the server row, so the screen opens off duty; the grab tests set "1"
        // before open() to start on duty.
        UserInfo.workStatus = "0";
        // The driver's current fix, in the same city as the two copied orders.
        UserInfo.entity = new PositionEntity(30.40, 112.90);
        UserInfo.entity.cityCode = CITY;
        // The same fix and city is handed to the location client, so positions reported later
        // agree with UserInfo.entity.
        AMapLocationClient.setHostLocation(30.40, 112.90, "0728", "429005", "潜江市园林路");
        Context app = RuntimeEnvironment.getApplication();
        // Marks the GPS provider as enabled in the shadow LocationManager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // The alarm test has already destroyed the activity, so destroy is skipped in that case.
        if (!home.isDestroyed()) controller.destroy();
        // The task is a process-wide instance, so it is stopped here or it would keep running into
        // the next test.
        TrackLocationTask.getInstance(RuntimeEnvironment.getApplication()).onDestroy();
        // Removes the member row that logInNew added, matched by DRIVER.
        server().table("members").removeIf(m -> DRIVER.equals(FreightServer.s(m, "memberId")));
        TestSupport.logOut();
    }

    private DriverMarketActivity open() {
        // setup() takes the activity through create, start and resume before the test touches it.
        controller = Robolectric.buildActivity(DriverMarketActivity.class).setup();
        return home = controller.get();
    }

    private ListView list() {
        return home.findViewById(R.id.mlist_order);
    }

    private String text(int id) {
        return TestSupport.text(home, id);
    }

    /**
     * Builds a fresh row view from the adapter and clicks its grab button. Rows follow distance,
     * so row 0 is FIRST and row 1 is SECOND.
     */
    private void tapGrab(int row) {
        list().getAdapter().getView(row, null, list()).findViewById(R.id.tv_grab_order).performClick();
    }

    @Test
    public void goingOnDutyShowsNearbyOrdersAndCountsAndOffDutyIsStored() {
        open();
        // Going on duty is what triggers the nearby-order load; the driver starts off duty here.
        home.findViewById(R.id.iv_driver_market_start_work_mix).performClick();
        // Waits for both replies: the two copied orders in the list, and mtxt_people showing "1".
        waitUntil(() -> list().getAdapter().getCount() == 2 && "1".equals(text(R.id.mtxt_people)));
        assertEquals("1", FreightServer.s(server().member(DRIVER), "workStatus"));
        assertEquals(home.getString(R.string.work_succeed), ShadowToast.getTextOfLatestToast());
        // mtxt_info counts the two orders around the fix.
        assertEquals("2", text(R.id.mtxt_info));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_driver_market_off_duty).getVisibility());
        View nearest = list().getAdapter().getView(0, null, list());
        assertEquals("马上抢", TestSupport.text(nearest, R.id.tv_grab_order));
        assertEquals(server().find("orders", "orderId", FIRST).get("startAddress").getAsString(),
                TestSupport.text(nearest, R.id.driver_main_order_tv_start_point));

        // Going off duty must update both the server row and UserInfo.workStatus before the button
        // hides.
        home.findViewById(R.id.iv_driver_market_off_duty).performClick();
        waitUntil(() -> "0".equals(FreightServer.s(server().member(DRIVER), "workStatus")) && "0".equals(UserInfo.workStatus));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.iv_driver_market_off_duty).getVisibility());
    }

    @Test
    public void closingTheMarketOnDutyEndsTheLocationAlarm() {
        open();
        home.findViewById(R.id.iv_driver_market_start_work_mix).performClick();
        // After going on duty, the screen is expected to schedule a location alarm; the test waits
        // for it.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
        waitUntil(() -> alarms.getNextScheduledAlarm() != null);
        // Full shutdown path. Once destroyed, no alarm may remain and no receiver may still listen
        // for the "LOCATION" action.
        controller.pause().stop().destroy();
        assertNull(alarms.getNextScheduledAlarm());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("LOCATION")).isEmpty());
    }

    @Test
    public void grabbingFromTheListAssignsTheOrderAndOpensCarrying() {
        // Starting on duty makes the list load on open without pressing the duty button.
        UserInfo.workStatus = "1";
        open();
        waitUntil(() -> list().getAdapter().getCount() == 2);
        tapGrab(1);
        Intent next = TestSupport.next(home);
        assertEquals(OrderFreightActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SECOND, next.getStringExtra("order_key"));
        assertEquals(home.getString(R.string.qd_gx), ShadowToast.getTextOfLatestToast());
        JsonObject order = server().find("orders", "orderId", SECOND);
        // A successful grab sets orderStatus to "3" and makes this driver the carrier.
        assertEquals("3", FreightServer.s(order, "orderStatus"));
        assertEquals(DRIVER, FreightServer.s(order, "carrierId"));
    }

    @Test
    public void eachGrabReplyOpensItsOwnOrder() {
        UserInfo.workStatus = "1";
        open();
        waitUntil(() -> list().getAdapter().getCount() == 2);
        // Both grabs are sent before either reply is read. The started intents are compared as
        // sets, so whichever reply arrives first, each order id must appear once.
        tapGrab(0);
        tapGrab(1);
        String one = TestSupport.next(home).getStringExtra("order_key");
        String two = TestSupport.next(home).getStringExtra("order_key");
        assertEquals(new HashSet<>(Arrays.asList(FIRST, SECOND)), new HashSet<>(Arrays.asList(one, two)));
    }

    @Test
    public void fullCarAndExpiredOrderAreRefused() {
        UserInfo.workStatus = "1";
        open();
        waitUntil(() -> list().getAdapter().getCount() == 2);
        // With carStatus 3 the refusal toast is checked right after the click, with no wait for
        // the server.
        UserInfo.carStatus = 3;
        tapGrab(0);
        assertEquals("您是满车状态，不能再参与抢单", ShadowToast.getTextOfLatestToast());

        UserInfo.carStatus = 1;
        // Marks FIRST as "96" on the server only. The list row is unchanged, so the refusal has to
        // come from the server's reply.
        server().find("orders", "orderId", FIRST).addProperty("orderStatus", "96");
        tapGrab(0);
        waitUntil(() -> "订单已经过期".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the order still has an empty carrierId, and no screen was started.
        assertEquals("", FreightServer.s(server().find("orders", "orderId", FIRST), "carrierId"));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
