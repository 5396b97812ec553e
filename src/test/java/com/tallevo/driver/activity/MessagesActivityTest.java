/*
 * Tests the message centre and the system message list. Setup seeds twelve system messages for a
 * fixed driver id, along with a copied order that this driver carries. The tests check the
 * centre's unread number per category and the paging of the system list. They also check that
 * every seeded message is marked read and that tapping a message leads to a screen chosen by its
 * cause. Setup writes straight into the server's tables, and teardown removes the driver's
 * messages and member row so the fixed id can be used again.
 */
package com.tallevo.driver.activity;

import static com.tallevo.driver.TestSupport.row;
import static com.tallevo.driver.TestSupport.server;
import static com.tallevo.driver.TestSupport.text;
import static com.tallevo.driver.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message centre: unread counts per category, the system messages paged, a tap routed by its cause. */
@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    /**
     * Fixed ids shared by setup, teardown and the assertions; ORDER is the target of the one
     * message that opens an order.
     */
    private static final String DRIVER = "10823", ORDER = "20269999000000000823";

    @Before
    public void setUp() {
        FreightServer s = server();
        // Seeds the driver through PersonCenterActivityTest, which creates the member row that
        // teardown removes.
        PersonCenterActivityTest.seedDriver(DRIVER);
        // Copies a seeded order under ORDER with DRIVER as carrier, so the order message has a
        // real order to open.
        TestSupport.copyOrder("20260301100000000004", "orderId", ORDER, "carrierId", DRIVER);
        for (int i = 1; i <= 12; i++) {
            JsonObject msg = new JsonObject();
            msg.addProperty("messageId", "4082" + i);
            msg.addProperty("memberId", DRIVER);
            msg.addProperty("category", "0");
            // Message 12 gets cause 303, message 11 gets 304 and the rest get 306; the description
            // copies the cause.
            msg.addProperty("messageCause", i == 12 ? "303" : i == 11 ? "304" : "306");
            msg.addProperty("messageCauseDesc", FreightServer.s(msg, "messageCause"));
            msg.addProperty("messageContent", "消息" + i);
            // Only message 11 targets an order; every other message has an empty target.
            msg.addProperty("targetId", i == 11 ? ORDER : "");
            // Day i of the month sets the time, so message 12 is newest and heads the list; %02d
            // pads, so 3 becomes 03.
            msg.addProperty("createTime", String.format("2026-03-%02d 10:00:00", i));
            s.table("messages").add(msg);
        }
    }

    @After
    public void tearDown() {
        // Removes only the rows of DRIVER and leaves the shared seed rows for other tests.
        server().table("messages").removeIf(m -> DRIVER.equals(FreightServer.s(m, "memberId")));
        server().table("members").removeIf(m -> DRIVER.equals(FreightServer.s(m, "memberId")));
        TestSupport.logOut();
    }

    @Test
    public void centreShowsUnreadCountsPerCategoryAndOpensSystemMessages() {
        MessagesActivity centre = TestSupport.open(MessagesActivity.class);
        // Waiting on the system count first means the centre's data has arrived before the other
        // counts are read; 12 counts every seeded message, since none is read yet.
        waitUntil(() -> "12".equals(text(centre, R.id.tv_sys_num)));
        assertEquals("消息12", text(centre, R.id.tv_sys_info_one));
        // The activity and assistant numbers come from the seed rows that go to every member.
        assertEquals("2", text(centre, R.id.tv_act_num));
        assertEquals("1", text(centre, R.id.tv_aide_num));
        centre.findViewById(R.id.ll_sys_info).performClick();
        assertEquals(SystemMessageActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void systemMessagesComeInPagesAndTapsRouteByCause() {
        SystemMessageActivity screen = TestSupport.open(SystemMessageActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The first page's item count, 11, is awaited before rows are read; after the scroll the
        // count reaches 13.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("消息12", text(row(list, 0), R.id.sys_order_info));
        list.scrollBy(0, 10000);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        // After both pages load, none of DRIVER's messages lacks a readBy field, so loading the
        // list marks them read on the server.
        assertEquals(0, server().table("messages").stream().filter(m -> DRIVER.equals(FreightServer.s(m, "memberId")) && !m.has("readBy")).count());

        // Row 0 is message 12 (cause 303) and opens the earnings screen; row 1 is message 11
        // (cause 304, target ORDER) and opens the freight screen for that order.
        row(list, 0).findViewById(R.id.ll_click_where).performClick();
        assertEquals(MyEarningsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        row(list, 1).findViewById(R.id.ll_click_where).performClick();
        Intent next = TestSupport.next(screen);
        assertEquals(OrderFreightActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ORDER, next.getStringExtra("order_key"));
    }
}
