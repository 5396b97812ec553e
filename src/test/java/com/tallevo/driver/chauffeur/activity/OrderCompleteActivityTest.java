/*
 * Checks OrderCompleteActivity, opened with the consignee's "phone" and the "money" earned. It
 * shows the amount with "元", puts the phone number into a dial intent, and sends the driver back
 * to DriverMarketActivity.
 */
package com.tallevo.driver.chauffeur.activity;

import static com.tallevo.driver.TestSupport.open;
import static com.tallevo.driver.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tallevo.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page after the last stop: the amount earned, a call to the consignee, and back to taking orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderCompleteActivityTest {

    @Test
    public void showsTheAmountCallsTheConsigneeAndGoesBackToTheHall() {
        // The amount is passed as the string "210" and shown as "210元".
        OrderCompleteActivity screen = open(OrderCompleteActivity.class, "phone", "13900000043", "money", "210");
        assertEquals("订单完成", text(screen, R.id.mtxt_title));
        assertEquals("210元", text(screen, R.id.order_money));

        screen.findViewById(R.id.link_man).performClick();
        // The consignee button opens the dialer (ACTION_DIAL) with a tel: URI; it does not place
        // the call.
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000043", call.getDataString());

        screen.findViewById(R.id.continue_listen).performClick();
        // The hall screen's intent is read from the application's shadow, not the activity's.
        Intent hall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tallevo.driver.chauffeur.activity.DriverMarketActivity", hall.getComponent().getClassName());
    }
}
