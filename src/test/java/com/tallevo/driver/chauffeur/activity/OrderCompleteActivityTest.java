package com.tallevo.driver.chauffeur.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tallevo.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page after the last stop: the amount earned, a call to the consignee, and back to taking orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderCompleteActivityTest {

    @Test
    public void showsTheAmountCallsTheConsigneeAndGoesBackToTheHall() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCompleteActivity.class)
                .putExtra("phone", "13900000043").putExtra("money", "210");
        OrderCompleteActivity screen = Robolectric.buildActivity(OrderCompleteActivity.class, intent).setup().get();
        assertEquals("订单完成", ((TextView) screen.findViewById(R.id.mtxt_title)).getText().toString());
        assertEquals("210元", ((TextView) screen.findViewById(R.id.order_money)).getText().toString());

        screen.findViewById(R.id.link_man).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000043", call.getDataString());

        screen.findViewById(R.id.continue_listen).performClick();
        Intent hall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tallevo.driver.chauffeur.activity.DriverMarketActivity", hall.getComponent().getClassName());
    }
}
