/*
 * Checks AffirmBizActivity, the pop-up built from an intent carrying "orderID". Its confirm button
 * opens OrderIntentionAndConfirmDetailActivity with the same "orderID" and finishes the pop-up.
 */
package com.tallevo.driver.organize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tallevo.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The new-business pop-up a push opens: it leads to the order's detail. */
@RunWith(RobolectricTestRunner.class)
public class AffirmBizActivityTest {

    @Test
    public void opensTheOrderDetail() {
        // The order id travels under the "orderID" extra, and the detail screen receives it under
        // that same key.
        Intent push = new Intent().putExtra("orderID", "20260301200000000001");
        AffirmBizActivity screen = Robolectric.buildActivity(AffirmBizActivity.class, push).setup().get();

        screen.findViewById(R.id.affirmbiz_btn_affirm).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderIntentionAndConfirmDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20260301200000000001", next.getStringExtra("orderID"));
        // The pop-up finishes itself once it has opened the detail screen.
        assertTrue(screen.isFinishing());
    }
}
