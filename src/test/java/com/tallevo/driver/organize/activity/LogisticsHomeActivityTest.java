/*
 * Tests LogisticsHomeActivity for company 10002, a member of type "2" with authenticateStatus "9".
 * Some tests post one extra open intention order with the current time and a unique address, and
 * tearDown removes it again. Expected counts are computed from the stub server's intentionOrders
 * table with rows(), so the assertions follow the seed data rather than fixed numbers. The tests
 * cover the business hall, the keyword search, the status page shown to an uncertified company,
 * and the drawer's links.
 */
package com.tallevo.driver.organize.activity;

import static com.tallevo.driver.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.activity.MessagesActivity;
import com.tallevo.driver.organize.fragment.LogiscsSearchFragment;
import com.tallevo.driver.organize.fragment.LogisticsBusinessHallFragment;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Company 10002's home: the business hall, the keyword search, the status page and the drawer's links. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsHomeActivityTest {

    /**
     * Each test instance gets the shared stub server when it is constructed.
     */
    private final FreightServer server = TestSupport.server();
    /**
     * The order posted by postOrderNow, kept so tearDown can remove that exact object from the
     * table.
     */
    private JsonObject added;

    @Before
    public void logIn() {
        UserInfo.memberId = "10002";
        UserInfo.memberType = "2";
        UserInfo.authenticateStatus = "9";
    }

    @After
    public void dropAddedOrder() {
        server.table("intentionOrders").remove(added);
        TestSupport.logOut();
    }

    /** An open order posted now, from an address no seed order has. */
    private String postOrderNow() {
        // A deep copy, so changing the id, address and time leaves the seeded order unchanged.
        added = server.find("intentionOrders", "orderId", "20260301200000000001").deepCopy();
        added.addProperty("orderId", "20261217200000009001");
        added.addProperty("startAddress", "武汉市青山区和平大道1号");
        // Dated now, so this order is the "1" in today's order count.
        added.addProperty("createTime", FreightServer.now());
        server.table("intentionOrders").add(added);
        return "20261217200000009001";
    }

    /**
     * Counts intentionOrders rows in the given state; a null carrier matches every carrier. For
     * example, rows("own", "10002") counts only the orders this company carries.
     */
    private int rows(String state, String carrier) {
        int n = 0;
        for (JsonObject o : server.table("intentionOrders")) {
            if (state.equals(FreightServer.s(o, "state")) && (carrier == null || carrier.equals(FreightServer.s(o, "carrierMemberId")))) n++;
        }
        return n;
    }

    private static LogisticsHomeActivity open() {
        return TestSupport.open(LogisticsHomeActivity.class);
    }

    @Test
    public void theHallListsOpenOrdersWithCountsAndARowOpensTheDetail() {
        String id = postOrderNow();
        LogisticsHomeActivity home = open();
        LogisticsBusinessHallFragment hall = (LogisticsBusinessHallFragment) home.getSupportFragmentManager().findFragmentByTag("LOGISTICS_BUSINESS_HALL");
        int open = rows("intention", null);
        // The expected item count is the number of open orders when that is under 10, otherwise
        // 11. For example, 7 open orders give 7 items and 12 give 11.
        RecyclerView list = OrderScreensTest.loaded(hall.recyclerView, open < 10 ? open : 11);
        assertEquals("1", text(home, R.id.today_order_count));
        // The received count is this company's "own" rows plus its "abnormal" rows.
        assertEquals(String.valueOf(rows("own", "10002") + rows("abnormal", "10002")), text(home, R.id.received_order_count));
        TestSupport.waitUntil(() -> "汉通物流有限公司".equals(text(home, R.id.compay_name)));

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("武汉市青山区和平大道1号", TestSupport.text(first, R.id.start_address));
        first.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderIntentionAndConfirmDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("orderID"));
        // Rows in the hall open the detail screen with order_type 1.
        assertEquals(1, detail.getIntExtra("order_type", 0));

        // Marks the posted order as taken by this company on the server, then hands the screen a
        // result for the detail request with code 99 and no data. The screen must reload, so the
        // received count matches the new sum and the hall loses one row.
        added.addProperty("state", "own");
        added.addProperty("carrierMemberId", "10002");
        shadowOf(home).receiveResult(detail, 99, null);
        String received = String.valueOf(rows("own", "10002") + rows("abnormal", "10002"));
        TestSupport.waitUntil(() -> received.equals(text(home, R.id.received_order_count)) && list.getAdapter().getItemCount() == open - 1);
    }

    @Test
    public void searchNeedsAKeywordAndListsTheMatchingOrders() {
        String id = postOrderNow();
        LogisticsHomeActivity home = open();
        // Opens the search bar, then submits it empty: the "请输入关键字" toast appears and the search
        // result view stays visible.
        home.findViewById(R.id.mimg_right).performClick();
        EditText keyword = home.findViewById(R.id.et_logistics_search);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.v_serach_result).getVisibility());

        // Only the posted order has an address containing "青山区", so exactly one row is expected,
        // and it opens that order.
        keyword.setText("青山区");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("LOGISTICS_HOME_SEARCH") != null);
        LogiscsSearchFragment search = (LogiscsSearchFragment) home.getSupportFragmentManager().findFragmentByTag("LOGISTICS_HOME_SEARCH");
        assertEquals(View.GONE, home.findViewById(R.id.v_serach_result).getVisibility());
        RecyclerView list = OrderScreensTest.loaded(search.recyclerView, 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(id, shadowOf(home).getNextStartedActivity().getStringExtra("orderID"));

        // A keyword with no matching order must bring up the empty layout.
        keyword.setText("无此地址");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitUntil(() -> {
            View empty = home.findViewById(R.id.empty_layout);
            return empty != null && empty.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void anUncertifiedCompanySeesTheStatusPage() {
        // Any status other than "9" here keeps the business hall out and shows the audit message
        // instead.
        UserInfo.authenticateStatus = "1";
        LogisticsHomeActivity home = open();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("LOGISTICS_BUSINESS_HALL") == null);
        assertEquals(home.getString(R.string.account_audit_message), text(home, R.id.tip_message));
    }

    @Test
    public void theDrawerOpensTheCompanysScreens() {
        LogisticsHomeActivity home = open();
        // The two arrays are paired by index: each link must open the screen at the same position.
        // The website link must also pass choose_type "1".
        int[] links = {R.id.compay_head_image, R.id.message_layout, R.id.order_manager_layout, R.id.website_manager_layout, R.id.line_manager_layout};
        Class<?>[] screens = {LogisticsPersonCenterActivity.class, MessagesActivity.class, LogisticsOrderManageActivity.class, WebsiteActivity.class, SpecialLineActivity.class};
        for (int i = 0; i < links.length; i++) {
            home.findViewById(links[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (links[i] == R.id.website_manager_layout) assertEquals("1", next.getStringExtra("choose_type"));
        }
    }
}
