/*
 * Launches SplashActivity against stored preferences and checks the next screen. A first run, with
 * nothing stored, must lead to the guide and leave the area list saved at area version 1. Later
 * runs are marked by storedBefore, and the stored memberType picks the screen: none gives login,
 * "3" the driver order hall and "2" the logistics home.
 */
package com.tallevo.driver.ownbiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tallevo.driver.TestSupport;
import com.tallevo.driver.activity.GuidePageActivity;
import com.tallevo.driver.activity.LoginActivity;
import com.tallevo.driver.chauffeur.activity.DriverMarketActivity;
import com.tallevo.driver.organize.activity.LogisticsHomeActivity;
import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The newer launch screen: routes by what an earlier run stored, and refreshes the cached area list. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    /**
     * Storing the current version code is what makes a launch count as a later run. A null
     * memberId writes nothing else, and nothing here removes member keys written earlier.
     */
    private void storedBefore(String memberId, String memberType) {
        PreferencesUtils.putInt(app, "app_versioncode", AppUtil.getVersionCode(app));
        if (memberId != null) {
            PreferencesUtils.putString(app, "memberId", memberId);
            PreferencesUtils.putString(app, "memberType", memberType);
            PreferencesUtils.putString(app, "new_certifiedStatus", "9");
        }
    }

    private String launch() {
        Activity screen = TestSupport.open(SplashActivity.class);
        // Advances the main looper clock by 3 s so that delayed posts run before the started
        // intent is read. A null intent means no screen was opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheGuideAndStoresTheServersAreaList() {
        assertEquals(GuidePageActivity.class.getName(), launch());
        // The area version is polled rather than read once, because the stored list may arrive
        // after launch returns.
        TestSupport.waitUntil(() -> PreferencesUtils.getInt(app, "config_area_version_code_key") == 1);
        String areas = PreferencesUtils.getString(app, "config_area_data_key");
        assertTrue(areas, areas.contains("\"name\":\"湖北省\"") && areas.contains("\"code\":\"420100\""));
    }

    @Test
    public void laterRunsRouteByTheStoredMember() {
        // The logged-out case must come first, because later calls overwrite memberId and
        // memberType but never clear them.
        storedBefore(null, null);
        assertEquals(LoginActivity.class.getName(), launch());
        storedBefore("10001", "3");
        assertEquals(DriverMarketActivity.class.getName(), launch());
        storedBefore("10002", "2");
        assertEquals(LogisticsHomeActivity.class.getName(), launch());
    }
}
