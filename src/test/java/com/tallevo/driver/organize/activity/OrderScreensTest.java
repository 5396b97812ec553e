/*
 * Robolectric tests of company 10002's order screens against the stub server: the own and abnormal
 * tabs of the management screen, paging of the own list, and the detail screen's quote and
 * goods-not-received actions. order() clones a seed order in a chosen state and records it in
 * added, and after each test every clone is removed and the session logged out. Helpers count
 * matching server rows, wait for lists to fill and lay them out so view holders exist, and open
 * detail screens through WebsiteScreensTest.start. Each test checks both what the screen shows
 * (toasts, result code, extras) and the state and amount stored on the server.
 */
package com.tallevo.driver.organize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.organize.fragment.OrderAbnormalFragment;
import com.tallevo.driver.organize.fragment.OrderOwnFragment;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Company 10002's orders: own/abnormal lists, the detail screen's quote and goods-not-received. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    /**
     * Static, so ids stay distinct across every test in one run. The first id is
     * "2026031520000000" + 1000, which gives a 20-digit id like the seed's. Ids keep 20 digits
     * until serial reaches 9000.
     */
    private static int serial;
    private final FreightServer server = TestSupport.server();
    private final List<JsonObject> added = new ArrayList<>();

    @Before
    public void logIn() {
        UserInfo.memberId = "10002";
        UserInfo.memberType = "2";
    }

    @After
    public void dropAddedOrders() {
        // removeAll drops only the clones this test added, so seed orders stay for the next test.
        server.table("intentionOrders").removeAll(added);
        TestSupport.logOut();
    }

    /** A new order in the given state, carried by carrier ("" = open to all). */
    private String order(String state, String carrier) {
        // The clone keeps every field of the seed order except the four overwritten below.
        JsonObject o = server.find("intentionOrders", "orderId", "20260301200000000001").deepCopy();
        String id = "2026031520000000" + (1000 + serial++);
        o.addProperty("orderId", id);
        o.addProperty("state", state);
        o.addProperty("carrierMemberId", carrier);
        o.addProperty("acceptTime", FreightServer.now());
        server.table("intentionOrders").add(o);
        added.add(o);
        return id;
    }

    private String stateOf(String orderId) {
        return FreightServer.s(server.find("intentionOrders", "orderId", orderId), "state");
    }

    /**
     * Counts server rows in the state that are carried by 10002, seed rows included, so
     * expectations follow whatever the seed holds. Rows of other carriers, such as 10001, are
     * skipped.
     */
    private int count(String state) {
        int n = 0;
        for (JsonObject o : server.table("intentionOrders")) {
            if (state.equals(FreightServer.s(o, "state")) && "10002".equals(FreightServer.s(o, "carrierMemberId"))) n++;
        }
        return n;
    }

    private static OrderIntentionAndConfirmDetailActivity detail(Intent intent) {
        OrderIntentionAndConfirmDetailActivity screen = WebsiteScreensTest.start(OrderIntentionAndConfirmDetailActivity.class, intent).get();
        TextView number = screen.findViewById(R.id.order_number);
        // The detail screen loads asynchronously; the order number containing the requested id
        // shows that this order, not an empty screen, is on display.
        TestSupport.waitUntil(() -> number.getText().toString().contains(intent.getStringExtra("orderID")));
        return screen;
    }

    /** The list once it holds at least rows rows, laid out. */
    static RecyclerView loaded(RecyclerView list, int rows) {
        // Robolectric does not lay views out by itself. Without this measure and layout no rows
        // are bound, and findViewHolderForAdapterPosition would return null.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() >= rows);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String orderIdInRow(RecyclerView list, int row) {
        // Scrolling moves the row into range, and the second layout binds it before it is clicked;
        // the orderID extra of the started intent names the row's order.
        list.scrollToPosition(row);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The list's context is cast to the hosting activity to read the intent it started.
        return shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity().getStringExtra("orderID");
    }

    private static OrderAbnormalFragment abnormalTab(LogisticsOrderManageActivity screen) {
        screen.findViewById(R.id.abnormal_order_layout).performClick();
        // Idling commits the fragment transaction started by the tab click, so the tag lookup
        // below finds the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (OrderAbnormalFragment) screen.getSupportFragmentManager().findFragmentByTag("abnormalFragment");
    }

    @Test
    public void ownAndAbnormalOrdersPageAndOpenTheDetail() {
        // Adds ten own orders and one abnormal order for 10002, plus one own order for 10001 that
        // count() and the 10002 lists leave out.
        for (int i = 0; i < 10; i++) order("own", "10002");
        String abnormal = order("abnormal", "10002");
        order("own", "10001");
        int own = count("own");
        LogisticsOrderManageActivity screen = WebsiteScreensTest.start(LogisticsOrderManageActivity.class, new Intent()).get();
        OrderOwnFragment ownTab = (OrderOwnFragment) screen.getSupportFragmentManager().findFragmentByTag("ownFragment");
        RecyclerView ownList = loaded(ownTab.recyclerView, 11);
        // The first load settles at exactly 11 adapter items, even though more own orders exist.
        assertEquals(11, ownList.getAdapter().getItemCount());

        // A scroll far past the end triggers further loading until the adapter holds one more item
        // than the counted own orders.
        ownList.scrollBy(0, 100000);
        TestSupport.waitUntil(() -> ownList.getAdapter().getItemCount() == own + 1);

        // Back to the top, then laid out again so row 0 has a view holder to click.
        ownTab.recyclerView.scrollToPosition(0);
        ownList.layout(0, 0, 480, 800);
        ownList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toDetail = shadowOf(screen).getNextStartedActivity();
        // Own rows open the detail screen with order_type 2; abnormal rows use 3, checked further
        // on.
        assertEquals(2, toDetail.getIntExtra("order_type", 0));
        OrderIntentionAndConfirmDetailActivity ownDetail = detail(toDetail);
        assertEquals("1800元", TestSupport.text(ownDetail, R.id.freight_money_content));

        OrderAbnormalFragment abnormalTab = abnormalTab(screen);
        // Waits for as many rows as the server holds abnormal orders for 10002.
        RecyclerView abnormalList = loaded(abnormalTab.recyclerView, count("abnormal"));
        abnormalList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toAbnormal = shadowOf(screen).getNextStartedActivity();
        assertEquals(abnormal, toAbnormal.getStringExtra("orderID"));
        assertEquals(3, toAbnormal.getIntExtra("order_type", 0));
    }

    @Test
    public void aQuoteTakesTheIntentionOrder() {
        String id = order("intention", "");
        OrderIntentionAndConfirmDetailActivity screen = detail(new Intent().putExtra("orderID", id).putExtra("order_type", 1));
        EditText freight = screen.findViewById(R.id.freight_money);
        // The checks run in order: an empty freight gives "enter freight", and both "0" and "."
        // give "cannot be 0". The unchanged state afterwards shows that none of these attempts
        // changed the server row.
        screen.findViewById(R.id.submit).performClick();
        assertEquals("请先输入运费", ShadowToast.getTextOfLatestToast());
        freight.setText("0");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("运费不能为0", ShadowToast.getTextOfLatestToast());
        freight.setText(".");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("运费不能为0", ShadowToast.getTextOfLatestToast());
        assertEquals("intention", stateOf(id));

        // A valid quote finishes the screen with result code 99, sets the server state to own and
        // stores the amount as the string "1200".
        freight.setText("1200");
        screen.findViewById(R.id.submit).performClick();
        TestSupport.waitUntil(screen::isFinishing);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(99, shadowOf(screen).getResultCode());
        JsonObject stored = server.find("intentionOrders", "orderId", id);
        assertEquals("own", stateOf(id));
        assertEquals("1200", FreightServer.s(stored, "orderAmount"));

        LogisticsOrderManageActivity manage = WebsiteScreensTest.start(LogisticsOrderManageActivity.class, new Intent()).get();
        OrderOwnFragment ownTab = (OrderOwnFragment) manage.getSupportFragmentManager().findFragmentByTag("ownFragment");
        // The taken order must be the first row of a freshly opened own list.
        assertEquals(id, orderIdInRow(loaded(ownTab.recyclerView, 1), 0));
    }

    @Test
    public void anOrderTakenMeanwhileCannotBeQuoted() {
        String id = order("intention", "");
        OrderIntentionAndConfirmDetailActivity screen = detail(new Intent().putExtra("orderID", id).putExtra("order_type", 1));
        // Simulates carrier 10001 taking the order after the detail has loaded; the submit then
        // meets the server's refusal, and the screen stays open.
        server.find("intentionOrders", "orderId", id).addProperty("state", "own");
        server.find("intentionOrders", "orderId", id).addProperty("carrierMemberId", "10001");
        ((EditText) screen.findViewById(R.id.freight_money)).setText("900");
        screen.findViewById(R.id.submit).performClick();
        TestSupport.waitUntil(() -> "订单已被接".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void goodsNotReceivedMakesAnIntentionOrderAbnormalAndAQuoteMakesItOwn() {
        String id = order("intention", "");
        OrderIntentionAndConfirmDetailActivity screen = detail(new Intent().putExtra("orderID", id).putExtra("order_type", 1));
        // Goods-not-received finishes the intention screen with code 99 and moves the order to
        // abnormal; a quote of 800 from the abnormal tab then makes it own.
        screen.findViewById(R.id.unreceive_good).performClick();
        TestSupport.waitUntil(screen::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(99, shadowOf(screen).getResultCode());
        assertEquals("abnormal", stateOf(id));

        LogisticsOrderManageActivity manage = WebsiteScreensTest.start(LogisticsOrderManageActivity.class, new Intent()).get();
        loaded(abnormalTab(manage).recyclerView, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderIntentionAndConfirmDetailActivity abnormal = detail(shadowOf(manage).getNextStartedActivity());
        ((EditText) abnormal.findViewById(R.id.freight_money)).setText("800");
        abnormal.findViewById(R.id.submit).performClick();
        TestSupport.waitUntil(abnormal::isFinishing);
        assertEquals("own", stateOf(id));
        assertEquals("800", FreightServer.s(server.find("intentionOrders", "orderId", id), "orderAmount"));
    }
}
