/*
 * Covers the older order screens for a newly created driver: the order list and the order detail
 * with its navigate or grab button. It also covers the navigation screen's arrival confirm, the
 * pop-up for a pushed order and the dialog shown after a grab. Each test copies seeded order 1
 * under a fresh id through order(), so no two tests share an order row. The arrival test follows
 * the detail into navigation. It checks that confirming stamps an arrival time and texts the
 * order's security code to the receiver's phone.
 */
package com.tallevo.driver.activity;

import static com.tallevo.driver.TestSupport.open;
import static com.tallevo.driver.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.view.DeliveryHintDialog;
import com.tallevo.driver.view.QdDialog;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older order list, order detail and delivery navigation: arriving texts the receiver a code. */
@RunWith(RobolectricTestRunner.class)
public class OrderDeliveryTest {

    /**
     * Source of fresh ids for order() and of the last SMS code sent to a phone.
     */
    private FreightServer server;

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    @Before
    public void logIn() {
        server = TestSupport.server();
        TestSupport.logInNew("3");
    }

    /** A copy of seeded order 1 under a new id, in the given status, carried by the logged-in driver. */
    private JsonObject order(String status) {
        // Each call takes server.nextId(), so two calls in one test give two distinct orders;
        // tests change the returned row directly and read back what the server wrote into it.
        return TestSupport.copyOrder("20260301100000000001", "orderId", server.nextId(), "orderStatus", status, "carrierId", UserInfo.memberId);
    }

    /**
     * Opens the detail with flag "1" and checks that it loaded this order and shows the navigate
     * label. It then follows the button into the navigation screen, built from the very intent the
     * detail started.
     */
    private NaviActivity naviFromDetail(String orderId) {
        OrderDetailActivity detail = open(OrderDetailActivity.class, "order_key", orderId, "order_detail_btn_flag_key", "1");
        // The order id appearing marks that the detail's load has finished.
        TestSupport.waitUntil(() -> orderId.equals(text(detail, R.id.tv_orderdtl_orderid)));
        assertEquals("武汉市江汉区解放大道688号", text(detail, R.id.tv_orderdtl_fromvalue));
        assertEquals("导航", text(detail, R.id.orderdtl_btn_navi));
        detail.findViewById(R.id.orderdtl_btn_navi).performClick();
        Intent next = TestSupport.next(detail);
        assertEquals(NaviActivity.class.getName(), next.getComponent().getClassName());
        // The receiver's phone travels to navigation as an extra; the arrival test reads the SMS
        // sent to this number.
        assertEquals("13900000012", next.getStringExtra("delivery_mobile"));
        return Robolectric.buildActivity(NaviActivity.class, next).setup().get();
    }

    @Test
    public void arrivalTextsTheReceiverACodeAndTheHintClosesTheScreen() {
        // Arrival is accepted at status "5"; the next test shows it is refused at "3".
        JsonObject order = order("5");
        NaviActivity navi = naviFromDetail(order.get("orderId").getAsString());
        navi.findViewById(R.id.navi_btn_dynamic_confirm).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DeliveryHintDialog);
        // The server wrote an arrival time into the order row.
        assertFalse(FreightServer.s(order, "arriveTime").isEmpty());
        // The SMS to the receiver carries the order's security code.
        assertEquals(FreightServer.s(order, "securityCode"), server.lastSmsCode("13900000012"));
        // Closing the hint dialog also finishes the navigation screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dig_btn_close).performClick();
        assertTrue(navi.isFinishing());
    }

    @Test
    public void arrivalBeforeLoadingIsRefused() {
        JsonObject order = order("3");
        // Here navigation is opened directly with only the order id, not through the detail.
        NaviActivity navi = open(NaviActivity.class, "order_key", order.get("orderId").getAsString());
        Button arrive = navi.findViewById(R.id.navi_btn_dynamic_confirm);
        arrive.performClick();
        TestSupport.waitUntil(() -> "订单当前状态不能确认到达".equals(ShadowToast.getTextOfLatestToast()));
        // The confirm button stays enabled after the refusal.
        assertTrue(arrive.isEnabled());
    }

    @Test
    public void orderListShowsTheDriversOrdersAndOpensOne() {
        // Two orders of this driver, one at "99" and one at "5"; the list shows both.
        JsonObject done = order("99");
        order("5");
        OderGuanliActivity screen = open(OderGuanliActivity.class);
        ListView list = screen.findViewById(R.id.ll_qian);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        // Row 0 is built straight from the adapter; its title view holds a fixed heading.
        assertEquals("进行中订单", text(list.getAdapter().getView(0, null, list), R.id.mtxt_title));
        // Clicks position 1 with a null view and id 1; the started detail carries the id of the
        // "99" order, so that order sits at position 1.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(done.get("orderId").getAsString(), next.getStringExtra("order_key"));
    }

    @Test
    public void detailOfAnOpenOrderGrabsIt() {
        JsonObject order = order("1");
        // Clearing carrierId on the returned row makes the order open again, so the detail offers
        // a grab.
        order.addProperty("carrierId", "");
        String id = order.get("orderId").getAsString();
        OrderDetailActivity detail = open(OrderDetailActivity.class, "order_key", id, "order_detail_btn_flag_key", "1");
        // The button's label turns to the grab text once the order loads as open.
        TestSupport.waitUntil(() -> "抢单".equals(text(detail, R.id.orderdtl_btn_navi)));
        detail.findViewById(R.id.orderdtl_btn_navi).performClick();
        TestSupport.waitUntil(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        // Grabbing moves the order to "3" and makes this driver its carrier.
        assertEquals("3", FreightServer.s(order, "orderStatus"));
        assertEquals(UserInfo.memberId, FreightServer.s(order, "carrierId"));
    }

    @Test
    public void grabPopUpShowsThePushedOrderAndGrabsIt() {
        JsonObject order = order("1");
        order.addProperty("carrierId", "");
        String id = order.get("orderId").getAsString();
        // A pushed order as JSON: the open order's id plus the fields the pop-up shows, with stop
        // shown in tv_start_end and amount in the fee view.
        String push = "{\"id\":\"" + id + "\",\"orderType\":\"1\",\"orderTypeName\":\"整车\",\"start\":\"解放大道688号\","
                + "\"stop\":\"光谷大道77号\",\"time\":\"14:00\",\"t\":12500,\"carTypeName\":\"小货车\",\"amount\":\"120\"}";
        GrabDialogActivity popUp = open(GrabDialogActivity.class, "grab_order", push);
        assertEquals("光谷大道77号", text(popUp, R.id.tv_start_end));
        assertEquals("120", text(popUp, R.id.tv_order_total_fee));
        popUp.findViewById(R.id.btn_grab_order).performClick();
        // The pop-up finishes once the grab is answered; only then are the toast and the opened
        // freight screen checked.
        TestSupport.waitUntil(popUp::isFinishing);
        assertEquals("恭喜您，抢单成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(popUp).getNextStartedActivity();
        assertEquals(OrderFreightActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("order_key"));
        assertEquals(UserInfo.memberId, FreightServer.s(order, "carrierId"));
    }

    @Test
    public void grabPopUpOfATakenOrderShowsWhyAndCloses() {
        // An order already at "3" with this driver as carrier cannot be grabbed again.
        String id = order("3").get("orderId").getAsString();
        // A push holding only an id is enough to try the grab.
        GrabDialogActivity popUp = open(GrabDialogActivity.class, "grab_order", "{\"id\":\"" + id + "\"}");
        popUp.findViewById(R.id.btn_grab_order).performClick();
        TestSupport.waitUntil(popUp::isFinishing);
        assertEquals("订单已被抢", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grabbedDialogImageOpensTheCarriedOrder() {
        // The dialog gets seeded order 1's id, and its image opens that order in the freight
        // screen.
        QdDialog dialog = new QdDialog("20260301100000000001");
        // The wealth page serves only as an open activity to host the dialog.
        Activity host = open(WealthActivity.class);
        dialog.startProgressDialog(host, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.mimg_qd_ck).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderFreightActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20260301100000000001", next.getStringExtra("order_key"));
        // Tapping the image also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
