/*
 * Opens the older driver screens as a newly created certified driver and checks what each one
 * shows. The grab page is tried against an open order and with none. The wealth, points and
 * evaluation pages are opened, and the bank card list is checked with and without a bound card.
 * Login lives in statics set in setup and cleared by logOut after each test. The grab and bank
 * card tests add rows to the server's tables before opening the screen that reads them.
 */
package com.tallevo.driver.activity;

import static com.tallevo.driver.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older driver screens: grab page, wealth, points and evaluations. */
@RunWith(RobolectricTestRunner.class)
public class OldDriverScreensTest {

    /**
     * Kept for the bank card test, which adds its card straight to the server's table.
     */
    private FreightServer server;

    /** A fresh certified driver, logged in as the login screen leaves it. */
    @Before
    public void logIn() {
        server = TestSupport.server();
        // The extra field pair sets the new member's certifiedStatus to "9" for the certified
        // driver named above.
        TestSupport.logInNew("3", "certifiedStatus", "9");
        // Derived from the member id: member 10001 would get uc10001.
        UserInfo.ucenterId = "uc" + UserInfo.memberId;
    }

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    /**
     * Reads the shared title bar's text, used by the pages whose check is only their title.
     */
    private static String title(Activity screen) {
        return TestSupport.text(screen, R.id.mtxt_title);
    }

    @Test
    public void grabPageGrabsItsOrder() {
        // The grab page opens with no extras, so this copy must carry the id it grabs, open at
        // status "1" with no carrier; carrierId is read back from the returned object after the
        // grab.
        JsonObject order = TestSupport.copyOrder("20260301100000000001", "orderId", "44970932854700025252", "orderStatus", "1", "carrierId", "");
        QdInfoActivity screen = open(QdInfoActivity.class);
        screen.findViewById(R.id.qdinfo_grab_order).performClick();
        TestSupport.waitUntil(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        assertEquals(UserInfo.memberId, FreightServer.s(order, "carrierId"));
    }

    @Test
    public void grabPageShowsAFailedGrab() {
        QdInfoActivity screen = open(QdInfoActivity.class);
        screen.findViewById(R.id.qdinfo_grab_order).performClick();
        TestSupport.waitUntil(() -> "抢单失败".equals(ShadowToast.getTextOfLatestToast()));
        // The left title image closes the page.
        screen.findViewById(R.id.title_img_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wealthPageShowsAndCloses() {
        WealthActivity screen = open(WealthActivity.class);
        assertEquals("我的财富", title(screen));
        screen.findViewById(R.id.title_img_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pointsPageShowsItsList() {
        Total_fifen screen = open(Total_fifen.class);
        assertEquals("总积分", title(screen));
        // The list is empty for a new driver.
        assertEquals(0, ((ListView) screen.findViewById(R.id.ll_jifen_liem)).getAdapter().getCount());
    }

    @Test
    public void evaluationsPageShowsItsList() {
        EvaluationActivity screen = open(EvaluationActivity.class);
        assertEquals("对方评价", title(screen));
        assertEquals(0, ((ListView) screen.findViewById(R.id.ll_item)).getAdapter().getCount());
        // On this page im_person is the control that finishes it.
        screen.findViewById(R.id.im_person).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bankCardPageShowsTheBoundCard() {
        JsonObject card = new JsonObject();
        card.addProperty("memberId", UserInfo.memberId);
        card.addProperty("bankName", "招商银行");
        // A sixteen-digit number, of which the list shows only the last four, 5678.
        card.addProperty("bankAccountNumber", "6225880112345678");
        card.addProperty("bankCardType", "CASH");
        // Added while holding the server's lock, like the other direct table writes in these
        // tests.
        synchronized (server) {
            server.table("bankCards").add(card);
        }
        BankCardActivity screen = open(BankCardActivity.class);
        ListView list = screen.findViewById(R.id.mybankcard_listview);
        // The adapter may still be null when the screen opens, so the wait checks for it before
        // reading the count.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Row 0 is built straight from the adapter, so the check does not depend on the list
        // having laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("招商银行", TestSupport.text(row, R.id.item_bankcard_listview_bankName));
        assertEquals("5678", TestSupport.text(row, R.id.item_bankcard_listview_cardNumber));
        // With a card bound, the add view is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.mtxt_add).getVisibility());
    }

    @Test
    public void bankCardPageWithoutACardSaysTheRequestFailed() {
        // This new member has no card rows, and the screen shows its failure toast.
        open(BankCardActivity.class);
        TestSupport.waitUntil(() -> "数据请求失败...".equals(ShadowToast.getTextOfLatestToast()));
    }
}
