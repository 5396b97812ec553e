/*
 * Seeds thirteen orders for driver 10001 on the stub server, opens DriverOrderManageActivity and
 * checks the first page, loading the next page, opening rows by status, and deleting a cancelled
 * order from its tab. Setup adds rows whose ids begin with "2027". Teardown destroys the screen,
 * drops those rows and clears driverVisible on the seeded cancelled order, so later tests see the
 * seed as it was.
 */
package com.tallevo.driver.activity;

import static com.tallevo.driver.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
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
import org.robolectric.android.controller.ActivityController;

/** Driver 10001's orders: the list by tab, the next page, opening a row, deleting a cancelled order. */
@RunWith(RobolectricTestRunner.class)
public class DriverOrderManageActivityTest {

    /**
     * id(0) formats to "20270101000000000100", the single order seeded with status 5.
     */
    private static final String ONGOING = id(0);
    /**
     * A seeded cancelled order of driver 10001. The delete test marks it hidden, and removeThem
     * clears the mark again.
     */
    private static final String CANCELLED = "20260220100000000013";

    private static String id(int i) {
        return String.format("202701010000000001%02d", i);
    }

    private FreightServer server;
    private ActivityController<DriverOrderManageActivity> controller;
    private DriverOrderManageActivity screen;
    private RecyclerView list;

    /** One order on its way (status 5) and twelve expired ones, newer than the seed's, so they lead the list. */
    @Before
    public void logInWithManyOrders() {
        server = TestSupport.server();
        UserInfo.memberId = "10001";
        UserInfo.memberType = "3";
        for (int i = 0; i <= 12; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("orderId", id(i));
            o.addProperty("carrierId", "10001");
            o.addProperty("orderStatus", i == 0 ? "5" : "96");
            // The minute is 59 - i, so id(0) is the newest (00:59) and id(12) the oldest (00:47).
            // That puts id(0) in row 0 and id(1) in row 1.
            o.addProperty("createTime", String.format("2027-01-01 00:%02d:00", 59 - i));
            o.addProperty("orderAmount", "50");
            server.table("orders").add(o);
        }
        controller = Robolectric.buildActivity(DriverOrderManageActivity.class).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.recycler_view);
    }

    @After
    public void removeThem() {
        // The activity is torn down before its rows vanish from the server.
        controller.pause().stop().destroy();
        server.table("orders").removeIf(o -> FreightServer.s(o, "orderId").startsWith("2027"));
        server.find("orders", "orderId", CANCELLED).remove("driverVisible");
        TestSupport.logOut();
    }

    /**
     * Counts the driver's orders the list may show: driverVisible either missing or set to
     * anything but "0".
     */
    private int visibleOrders() {
        int n = 0;
        for (JsonObject o : server.table("orders")) {
            if ("10001".equals(FreightServer.s(o, "carrierId")) && !"0".equals(FreightServer.s(o, "driverVisible"))) n++;
        }
        return n;
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so only
        // rows already on screen can be used here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent open(int position) {
        row(position).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private void tab(int index) {
        ((LinearLayout) screen.findViewById(R.id.head_layout)).getChildAt(index).performClick();
    }

    @Test
    public void pagesOfTheDriversOrdersLoadAndRowsOpenTheirScreen() {
        // Eleven is ten orders plus one further adapter item, the same +1 the next-page wait
        // allows for.
        waitUntil(() -> list.getAdapter().getItemCount() == 11 && list.getChildCount() > 0);

        // The status-5 order opens the freight screen and the expired order below it opens the
        // detail screen, each with its id as "order_key".
        Intent freight = open(0);
        assertEquals(OrderFreightActivity.class.getName(), freight.getComponent().getClassName());
        assertEquals(ONGOING, freight.getStringExtra("order_key"));
        Intent detail = open(1);
        assertEquals(OrderDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id(1), detail.getStringExtra("order_key"));

        int all = visibleOrders();
        // Scrolling far past the end triggers the next page. The expected count is the visible
        // orders, capped at 20, plus the extra item.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == Math.min(all, 20) + 1);
    }

    @Test
    public void aCancelledOrderIsDeletedAndLeavesTheList() {
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        // With the fourth tab selected, only CANCELLED is listed.
        tab(3);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View delete = row(0).findViewById(R.id.delete_order);
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_null_order).getVisibility());
        // Deleting hides the order by setting driverVisible to "0" rather than removing the
        // record.
        assertEquals("0", FreightServer.s(server.find("orders", "orderId", CANCELLED), "driverVisible"));
    }
}
