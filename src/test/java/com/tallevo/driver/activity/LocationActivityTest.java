package com.tallevo.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.tallevo.driver.R;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.service.LocationObtainService;
import com.tallevo.stubserver.FreightServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The location test screen: the fix is shown and uploaded as the driver's position. */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @Test
    public void fixIsShownAndUploaded() {
        FreightServer server = TestSupport.server();
        JsonObject m = new JsonObject();
        synchronized (server) {
            m.addProperty("memberId", server.nextId());
            server.table("members").add(m);
        }
        UserInfo.memberId = m.get("memberId").getAsString();
        AMapLocationClient.setHostLocation(30.5801, 114.2734, "027", "420103", "武汉市江汉区");

        org.robolectric.android.controller.ActivityController<LocationActivity> controller =
                Robolectric.buildActivity(LocationActivity.class).setup();
        LocationActivity screen = controller.get();
        TestSupport.waitUntil(() -> "30.5801".equals(((TextView) screen.findViewById(R.id.textView1)).getText().toString()));
        Intent upload = shadowOf(screen).getNextStartedService();
        assertEquals(LocationObtainService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildIntentService(LocationObtainService.class, upload).create().handleIntent();
        TestSupport.waitUntil(() -> m.has("position"));
        assertEquals("114.2734", m.getAsJsonObject("position").get("longitude").getAsString());

        screen.findViewById(R.id.location_test).performClick();
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }
}
