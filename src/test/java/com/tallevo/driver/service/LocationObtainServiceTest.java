package com.tallevo.driver.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.tallevo.driver.TestSupport;
import com.tallevo.driver.UserInfo;
import com.tallevo.driver.third.amap.TrackLocationGetListener;
import com.tallevo.driver.third.amap.TrackLocationTask;
import com.tallevo.stubserver.FreightServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A location fix, as the driver's home screen listens for it, is uploaded and stored on the server for the driver. */
@RunWith(RobolectricTestRunner.class)
public class LocationObtainServiceTest {

    @After
    public void logOut() {
        // Removing the position lets later tests see member 10001 with no reported position.
        // onDestroy is called on the shared task instance used here.
        TestSupport.server().member("10001").remove("position");
        TrackLocationTask.getInstance(RuntimeEnvironment.getApplication()).onDestroy();
        TestSupport.logOut();
    }

    @Test
    public void fixReachesTheServerAsTheDriversPosition() {
        FreightServer server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        UserInfo.memberId = "10001";
        AMapLocationClient.setHostLocation(30.5928, 114.3055, "027", "420102", "武汉市江岸区");

        TrackLocationTask task = TrackLocationTask.getInstance(app);
        task.setOnLocationGetListener(new TrackLocationGetListener(app));
        task.startLocate(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(LocationObtainService.class.getName(), upload.getComponent().getClassName());
        // Robolectric only records started services, so the service is built here and handleIntent
        // runs it on the test thread.
        Robolectric.buildIntentService(LocationObtainService.class, upload).create().handleIntent();

        TestSupport.waitUntil(() -> server.member("10001").has("position"));
        JsonObject position = server.member("10001").getAsJsonObject("position");
        // Compared as text in the form the fix was given. The expected city code 420100 differs
        // from the 420102 passed to setHostLocation.
        assertEquals("114.3055", position.get("longitude").getAsString());
        assertEquals("30.5928", position.get("latitude").getAsString());
        assertEquals("420100", position.get("cityCode").getAsString());
    }
}
