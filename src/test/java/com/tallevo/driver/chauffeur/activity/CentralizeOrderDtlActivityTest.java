/*
 * Opens the centralised-order detail for a fixed order as member 10001 and checks the
 * completed-order header, the freight texts and the single line order in its list.
 */
package com.tallevo.driver.chauffeur.activity;

import static com.tallevo.driver.TestSupport.text;
import static com.tallevo.driver.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CentralizeOrderDtlActivityTest {

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    @Test
    public void completedCentralisedOrderShowsItsStatusAndLineOrders() {
        // Sets the member directly instead of logging in, and logOut after the test resets it.
        UserInfo.memberId = "10001";
        CentralizeOrderDtlActivity screen = TestSupport.open(CentralizeOrderDtlActivity.class, "order_key", "20260220300000000022");
        // The content scroll becomes visible only once the detail has loaded, so the checks run
        // after this wait.
        waitUntil(() -> screen.contentScroll.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, screen.statusBar.getVisibility());
        assertEquals("订单已完成", text(screen, R.id.ab_cn_order_dtl_status_txt));
        assertEquals("运费350元稍后将存入您的收益账户", text(screen, R.id.ab_cn_order_dtl_settlefreight_txt));
        assertEquals("运费：￥350", text(screen, R.id.ab_cn_order_dtl_usecar_freight));
        assertEquals("集中用车", text(screen, R.id.ab_cn_order_dtl_order_type));
        ListView lines = screen.findViewById(R.id.ab_cn_order_dtl_order_list);
        assertEquals(1, lines.getAdapter().getCount());
        // Builds the first row's view straight from the adapter to read its start address and
        // sender.
        View line = lines.getAdapter().getView(0, null, lines);
        assertEquals("宜昌市点军区江南大道3号", text(line, R.id.gather_line_start));
        assertEquals("陈先生  13900000081", text(line, R.id.gather_line_sender));
    }
}
