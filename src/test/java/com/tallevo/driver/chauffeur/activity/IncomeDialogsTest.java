/*
 * Tests the two income pop-ups, IncomeOrderDialogActivity and IncomeCollectOrderDialogActivity,
 * logged in as member 10001. open() writes the order id into the "orderID" preference before it
 * builds the screen, and the screen then loads that order from the stub server. The tests cover a
 * city order with its stops, a centralised order with its line orders and its close button, and an
 * id that is not a centralised order.
 */
package com.tallevo.driver.chauffeur.activity;

import static com.tallevo.driver.TestSupport.text;
import static com.tallevo.driver.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.vallenix.common.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The income detail pop-ups, which read the order id the earnings lists store under "orderID". */
@RunWith(RobolectricTestRunner.class)
public class IncomeDialogsTest {

    @Before
    public void setUp() {
        TestSupport.server();
        UserInfo.memberId = "10001";
    }

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    /**
     * The preference must be written before setup(), because the screen is created inside that
     * call.
     */
    private static <T extends Activity> T open(Class<T> screen, String orderId) {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "orderID", orderId);
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void cityOrderIncomeShowsTheOrderAndItsStops() {
        IncomeOrderDialogActivity screen = open(IncomeOrderDialogActivity.class, "20260301100000000002");
        // Waits for the reply, then checks the fields of the seeded order: type, car size, weight
        // and price.
        waitUntil(() -> "20260301100000000002".equals(text(screen, R.id.text_order_id)));
        assertEquals("零担", text(screen, R.id.text_income_order_type));
        assertEquals("2方", text(screen, R.id.text_car_type));
        assertEquals("0.8吨", text(screen, R.id.text_weight));
        assertEquals("￥158", text(screen, R.id.text_price));
        // The seeded order has two midway stops, one child view each.
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.ll_midway)).getChildCount());
    }

    @Test
    public void centralisedOrderIncomeShowsItsLineOrders() {
        IncomeCollectOrderDialogActivity screen = open(IncomeCollectOrderDialogActivity.class, "20260220300000000022");
        ListView lines = screen.findViewById(R.id.list);
        // One line order in the list means the reply has arrived.
        waitUntil(() -> lines.getAdapter().getCount() == 1);
        assertEquals("20260220300000000022", text(screen, R.id.text_order_id));
        assertEquals("￥350", text(screen, R.id.text_price));
        assertEquals("易碎品", text(screen, R.id.text_note));

        screen.findViewById(R.id.img_close_dialog).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anOrderThatIsNoCentralisedOrderGivesTheServersMessage() {
        // A seeded city order id passed to the centralised pop-up gets the server's "订单不存在"
        // message, and the order id field stays empty.
        IncomeCollectOrderDialogActivity screen = open(IncomeCollectOrderDialogActivity.class, "20260301100000000001");
        waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(screen, R.id.text_order_id));
    }
}
