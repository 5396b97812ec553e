/*
 * Runs MainActivity against the shared FreightServer. Before each test, a new driver (type 3, city
 * 420100) is added to the server, and memberId and memberType are stored Base64-encoded in the
 * preferences. Orders are copied from a seeded order. One test gives the driver a full car and a
 * carried order, then switches the status to half. The other lists open orders, adds one through a
 * refresh and opens a row. After each test, the activity is destroyed before the session is
 * cleared.
 */
package com.tallevo.driver;

import static com.tallevo.driver.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tallevo.driver.activity.OrderDetailActivity;
import com.tallevo.stubserver.FreightServer;
import com.vallenix.common.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** The old home: car status tabs from the server, the grab list and the carried order, refresh. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private FreightServer server;
    /**
     * This is the same object added to the server's members table, so server-side changes show
     * through it; reads take the server lock.
     */
    private JsonObject me;
    private ActivityController<MainActivity> controller;

    /** Opens the home; @After closes it, which stops its location task and refresh loop. */
    private MainActivity open() {
        // setup drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** A fresh driver in Wuhan, logged in as the older login left it: member fields Base64 in the preferences. */
    @Before
    public void logIn() {
        server = TestSupport.server();
        me = new JsonObject();
        // Server tables are read and written under the server's lock, as TestSupport also does.
        synchronized (server) {
            me.addProperty("memberId", server.nextId());
            me.addProperty("memberType", "3");
            me.addProperty("cityCode", "420100");
            server.table("members").add(me);
        }
        for (String key : new String[] {"memberId", "memberType"}) {
            // Each value is stored as Base64 of its UTF-8 bytes; memberType "3" is stored as
            // "Mw==".
            PreferencesUtils.putString(RuntimeEnvironment.getApplication(), key,
                    Base64.getEncoder().encodeToString(me.get(key).getAsString().getBytes(StandardCharsets.UTF_8)));
        }
    }

    @After
    public void logOut() {
        // Destroying first stops the screen's background work before the session statics are
        // reset.
        controller.destroy();
        TestSupport.logOut();
    }

    private JsonObject order(String status, String carrier) {
        // The orderId, orderStatus and carrierId of the copy are overridden with the given values.
        return TestSupport.copyOrder("20260301100000000001", "orderId", server.nextId(), "orderStatus", status, "carrierId", carrier);
    }

    @Test
    public void fullCarShowsTheCarriedOrderAndGoesBackToHalf() {
        // Set before open so that the home reads a full car from the server when it starts.
        me.addProperty("carStatus", "3");
        // Status "5" with this driver as carrier makes it the order being carried.
        String id = order("5", me.get("memberId").getAsString()).get("orderId").getAsString();
        MainActivity home = open();
        TestSupport.waitUntil(() -> id.equals(text(home, R.id.txt_qd_ddh)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.mlinear_mz).getVisibility());
        assertEquals("武汉市江汉区解放大道688号", text(home, R.id.mtxt_q_add));
        assertEquals("120元", text(home, R.id.full_convey_fee));

        home.findViewById(R.id.mtxt_bz).performClick();
        // The first toast appears at once on the click, and the second comes after the server
        // replies.
        assertEquals("当前状态不可切换", ShadowToast.getTextOfLatestToast());
        TestSupport.waitUntil(() -> "状态切换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.mlinear).getVisibility());
        // The server sets carStatus to "2" on this shared object, so it is read under the lock.
        synchronized (server) {
            assertEquals("2", me.get("carStatus").getAsString());
        }
    }

    @Test
    public void emptyCarListsOpenOrdersRefreshesAndOpensOne() throws Exception {
        String first = order("1", "").get("orderId").getAsString();
        MainActivity home = open();
        ListView list = home.findViewById(R.id.mlist_order);
        TestSupport.waitUntil(() -> ids(list).contains(first));
        assertEquals(View.VISIBLE, home.findViewById(R.id.mlinear).getVisibility());

        home.findViewById(R.id.mtxt_mc).performClick();
        assertEquals("当前状态不可切换", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.mlinear_mz).getVisibility());

        String second = order("1", "").get("orderId").getAsString();
        SwipeRefreshLayout refresh = home.findViewById(R.id.activity_main_swipe_refresh_layout);
        // Reads the listener that SwipeRefreshLayout keeps in mListener and calls it directly, as
        // a pull-down would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The second order was added after the first load, so it can only appear through the
        // refresh.
        TestSupport.waitUntil(() -> ids(list).contains(second));

        // The position of the first order in the adapter is used as both the position and the id
        // of the clicked row.
        int row = ids(list).indexOf(first);
        list.performItemClick(null, row, row);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first, next.getStringExtra("order_key"));
        assertEquals("1", next.getStringExtra("order_detail_btn_flag_key"));
    }

    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        // Each adapter item is a DriverMainOrderBean, read in adapter order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((com.tallevo.driver.chauffeur.entity.DriverMainOrderBean) list.getAdapter().getItem(i)).getOrderId());
        }
        return ids;
    }
}
