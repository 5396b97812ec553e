/*
 * Drives the location screen under Robolectric with a host location set on the map client,
 * checking that the latitude reaches the screen, that the location is passed on as a service start
 * carrying the longitude, and that the test button opens the order detail.
 */
package com.tallevo.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amap.api.location.AMapLocationClient;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.service.LocationObtainService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The location test screen: the fix is shown and handed to the upload service (LocationObtainServiceTest runs that). */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    @Test
    public void fixIsShownAndUploaded() {
        // The host location is set before the screen is built; its latitude and longitude are the
        // values the checks below expect, compared as strings.
        AMapLocationClient.setHostLocation(30.5801, 114.2734, "027", "420103", "武汉市江汉区");
        ActivityController<LocationActivity> controller = Robolectric.buildActivity(LocationActivity.class).setup();
        LocationActivity screen = controller.get();
        // The latitude is awaited rather than asserted at once, so the check still holds if the
        // location lands after setup returns.
        TestSupport.waitUntil(() -> "30.5801".equals(TestSupport.text(screen, R.id.textView1)));
        // getNextStartedService takes the oldest recorded service start, so the upload intent must
        // be the first service this screen started.
        Intent upload = shadowOf(screen).getNextStartedService();
        assertEquals(LocationObtainService.class.getName(), upload.getComponent().getClassName());
        assertEquals("114.2734", upload.getStringExtra("longitude"));

        screen.findViewById(R.id.location_test).performClick();
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Destroying the controller ends the screen's lifecycle before the next test runs.
        controller.destroy();
    }
}
