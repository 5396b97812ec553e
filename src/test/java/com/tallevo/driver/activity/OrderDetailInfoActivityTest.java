/*
 * Tests the city-order detail screen and carries a copied order through it together with the
 * navigation screen. Controllers are driven by hand so the two screens follow Android's lifecycle
 * order. The detail's navigate button starts navigation for a result, and the detail then pauses
 * and stops. On return the detail restarts, receives navigation's result code and resumes, and
 * only then is navigation destroyed. The main test loads at the pickup and unloads at the midway
 * stop through navigation's confirm. It then unloads at the last stop from the detail itself,
 * which completes the order. CarriedOrders.stops gives a comma list compared before and after each
 * unload.
 */
package com.tallevo.driver.activity;

import static com.tallevo.driver.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.bean.MidwayAddress;
import com.tallevo.driver.chauffeur.activity.OrderCompleteActivity;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The city-order detail: what it shows, and carrying an order from it (loading, each stop, completion). */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailInfoActivityTest {

    @Before
    public void logIn() {
        CarriedOrders.logIn();
    }

    @After
    public void logOut() {
        CarriedOrders.logOut();
    }

    /**
     * Builds the detail with the order id extra and returns a loaded screen; the controller is
     * returned so tests can drive its lifecycle.
     */
    private static ActivityController<OrderDetailInfoActivity> open(String orderId) {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailInfoActivity.class).putExtra("order_key", orderId);
        ActivityController<OrderDetailInfoActivity> detail = Robolectric.buildActivity(OrderDetailInfoActivity.class, intent).setup();
        ListView stops = detail.get().findViewById(R.id.list_view);
        // Any row at all means the order's addresses have loaded.
        TestSupport.waitUntil(() -> stops.getAdapter().getCount() > 0);
        return detail;
    }

    /** 导航 on the detail: it goes behind the navigation screen it opens, to drive from the fix to the stop. */
    private static Intent navigate(ActivityController<OrderDetailInfoActivity> detail, NaviLatLng stop) {
        OrderDetailInfoActivity screen = detail.get();
        screen.findViewById(R.id.orderdtl_btn_navi).performClick();
        // Navigation starts after the click returns, so it is awaited; peek leaves it in place for
        // the get below.
        TestSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent navi = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Pauses and stops the detail as Android does once navigation covers it; back() restarts
        // it later.
        detail.pause().stop();
        assertEquals(NaviFetchActivity.class.getName(), navi.getComponent().getClassName());
        // The route starts at the current location, 30.58/114.30, and ends at the chosen stop.
        assertEquals(new NaviLatLng(30.58, 114.30), navi.getParcelableExtra("navilatlng_start"));
        assertEquals(stop, navi.getParcelableExtra("navilatlng_end"));
        return navi;
    }

    /** The navigation screen opened by the detail: it plans from the fix to the stop, and only one opens. */
    private static ActivityController<NaviFetchActivity> drive(OrderDetailInfoActivity screen, Intent navi, NaviLatLng stop) {
        // Built from the detail's intent, so it carries the start, end and order extras.
        ActivityController<NaviFetchActivity> naviScreen = Robolectric.buildActivity(NaviFetchActivity.class, navi).setup();
        // Idling the main looper lets route planning finish before the path is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The planned path is exactly two points: the current location, then the stop.
        assertEquals(Arrays.asList(new NaviLatLng(30.58, 114.30), stop), AMapNavi.getInstance(screen).getNaviPath().getCoordList());
        // The detail started no second navigation in the meantime.
        assertNull(shadowOf(screen).peekNextStartedActivityForResult());
        return naviScreen;
    }

    /** Back to the detail in Android's order: the navigation screen pauses, the detail comes back with its result, then the navigation screen goes. */
    private static void back(ActivityController<OrderDetailInfoActivity> detail, ActivityController<NaviFetchActivity> naviScreen, Intent navi) {
        // Navigation pauses first, as when a screen finishes and the one beneath it returns.
        naviScreen.pause();
        detail.restart();
        // Passes navigation's own result code: 97 after its confirm unloads, and whatever code it
        // holds after a bare finish.
        shadowOf(detail.get()).receiveResult(navi, shadowOf(naviScreen.get()).getResultCode(), null);
        detail.resume();
        // Navigation is stopped and destroyed only after the detail is back, matching Android's
        // order.
        naviScreen.stop().destroy();
    }

    /** Ticks the check box of an address row. */
    private static void choose(OrderDetailInfoActivity screen, int row) {
        ListView stops = screen.findViewById(R.id.list_view);
        // Builds the row straight from the adapter and clicks its check box, which chooses that
        // address as the stop.
        stops.getAdapter().getView(row, null, stops).findViewById(R.id.checkbox).performClick();
    }

    @Test
    public void showsTheOrderOfItsId() {
        // Seeded order 2 is opened by its id alone.
        OrderDetailInfoActivity screen = open("20260301100000000002").get();
        assertEquals("订单编号:20260301100000000002", text(screen, R.id.order_number));
        assertEquals("用车时间:2026-03-01 16:00:00", text(screen, R.id.time));
        assertEquals("￥158", text(screen, R.id.money));
        assertEquals("2方 0.8吨 12件", text(screen, R.id.good_volume) + " " + text(screen, R.id.good_weight) + " " + text(screen, R.id.good_count));
        ListView stops = screen.findViewById(R.id.list_view);
        // Four address rows; the getView and getItem checks below read rows 1 and 3.
        assertEquals(4, stops.getAdapter().getCount());
        assertEquals("武汉市江岸区中山大道1000号", text(stops.getAdapter().getView(1, null, stops), R.id.address));
        assertEquals("武汉市东西湖区金银湖路18号", ((MidwayAddress) stops.getAdapter().getItem(3)).getAddress());
        // The grab view is visible for this seeded order.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.grab_order).getVisibility());
    }

    @Test
    public void carriesTheOrderFromLoadingThroughEachStopToCompletion() {
        // A copy at status "3", so the action button starts with its loading label.
        String id = CarriedOrders.copy("3");
        ActivityController<OrderDetailInfoActivity> detail = open(id);
        OrderDetailInfoActivity screen = detail.get();
        Button action = screen.findViewById(R.id.order_status);
        assertEquals("已到达装货地", action.getText().toString());
        action.performClick();
        // The loading toast is awaited; then the order is at "5" and the button shows its
        // unloading label.
        TestSupport.waitUntil(() -> "装货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", FreightServer.s(CarriedOrders.order(id), "orderStatus"));
        assertEquals("已到达卸货地", action.getText().toString());

        // the midway stop, through one navigation screen that drives there; its confirm button unloads there
        choose(screen, 1);
        // Row 1 is the midway stop at 30.54/114.33; navigation's extras name its address id 30010
        // and status "5".
        Intent navi = navigate(detail, new NaviLatLng(30.54, 114.33));
        assertEquals(id + " 30010 5", navi.getStringExtra("order_key") + " " + navi.getStringExtra("addressId") + " " + navi.getStringExtra("order_status"));
        ActivityController<NaviFetchActivity> naviScreen = drive(screen, navi, new NaviLatLng(30.54, 114.33));
        naviScreen.get().findViewById(R.id.navi_btn_dynamic_confirm).performClick();
        TestSupport.waitUntil(naviScreen.get()::isFinishing);
        // After navigation's confirm the result is 97, and once back() hands it over the first
        // stop reads 99.
        assertEquals(97, shadowOf(naviScreen.get()).getResultCode());
        back(detail, naviScreen, navi);
        // Only the midway stop changed: "1,1" became "99,1".
        assertEquals("99,1", CarriedOrders.stops(id));

        // the last stop: navigation opens again and plans there; back without unloading, this screen unloads there
        choose(screen, 2);
        navi = navigate(detail, new NaviLatLng(30.38, 114.32));
        naviScreen = drive(screen, navi, new NaviLatLng(30.38, 114.32));
        // Finished without confirming, so navigation unloads nothing here.
        naviScreen.get().finish();
        back(detail, naviScreen, navi);
        // With the last stop chosen, the action button unloads it and completes the order.
        action.performClick();
        TestSupport.waitUntil(screen::isFinishing);
        Intent done = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderCompleteActivity.class.getName(), done.getComponent().getClassName());
        // The completion screen gets a phone and the amount, 210, as extras.
        assertEquals("13900000043 210", done.getStringExtra("phone") + " " + done.getStringExtra("money"));
        assertEquals("99", FreightServer.s(CarriedOrders.order(id), "orderStatus"));
        assertEquals("99,99", CarriedOrders.stops(id));
        // Completion also writes an income row for this order.
        assertTrue(TestSupport.server().table("incomes").stream().anyMatch(r -> id.equals(FreightServer.s(r, "orderId"))));
    }

    @Test
    public void withoutAnOrderIdItSaysSo() {
        // Opened with a status but no order id; the toast is shown during setup, so no wait is
        // needed.
        TestSupport.open(OrderDetailInfoActivity.class, "order_status", "3");
        assertEquals("订单ID获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unloadingWaitsForAChosenStop() {
        // A copy already at "5", with no stop chosen yet.
        OrderDetailInfoActivity screen = open(CarriedOrders.copy("5")).get();
        // Both the navigate and the action buttons refuse with the same toast until a stop is
        // ticked.
        screen.findViewById(R.id.orderdtl_btn_navi).performClick();
        assertEquals("请先选择卸货地!", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.order_status).performClick();
        assertEquals("请先选择卸货地!", ShadowToast.getTextOfLatestToast());
        // Neither stop changed; the order id is read from the screen's own loaded bean.
        assertEquals("1,1", CarriedOrders.stops(screen.orderDtlBean.getOrderId()));
    }
}
