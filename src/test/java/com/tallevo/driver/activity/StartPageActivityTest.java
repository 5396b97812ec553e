/*
 * Launches the start page with different stored preferences and reads which screen it starts after
 * its delay. With nothing stored, the guide opens. Once storedBefore has saved the current version
 * code, routing follows the stored member id, member type and certified status. logOut after each
 * test resets the session between cases.
 */
package com.tallevo.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.tallevo.driver.R;
import com.tallevo.driver.chauffeur.activity.DriverMarketActivity;
import com.tallevo.driver.organize.activity.LogisticsHomeActivity;
import com.tallevo.driver.TestSupport;
import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launch job: the launcher routes by what an earlier run stored. */
@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        TestSupport.logOut();
    }

    /**
     * Saving the app's current version code makes the launch count as a later run. The type and
     * status are written only with an id, so a null id stores just the version.
     */
    private void storedBefore(String memberId, String memberType, String certified) {
        PreferencesUtils.putInt(app, "app_versioncode", AppUtil.getVersionCode(app));
        if (memberId != null) {
            PreferencesUtils.putString(app, "memberId", memberId);
            PreferencesUtils.putString(app, "memberType", memberType);
            PreferencesUtils.putString(app, "new_certifiedStatus", certified);
        }
    }

    private String nextScreenOf(Activity screen) {
        // Idles the main looper for three seconds so a delayed start can fire. It returns null
        // when no screen was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private String launch() {
        return nextScreenOf(TestSupport.open(StartPageActivity.class));
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageLeadsToLogin() {
        assertEquals(GuidePageActivity.class.getName(), launch());
        GuidePageActivity guide = TestSupport.open(GuidePageActivity.class);
        ((ViewPager) guide.findViewById(R.id.welcome_vp_pic)).setCurrentItem(1);
        guide.findViewById(R.id.welcome_enter).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreenOf(guide));
    }

    @Test
    public void laterRunsRouteByTheStoredMember() {
        storedBefore(null, null, null);
        assertEquals(LoginActivity.class.getName(), launch());
        // Each row holds an id, a member type and a certified status, and the matching index of
        // opens is the expected screen. Type 3 with 9 leads to the driver market and type 2 to
        // logistics home. An empty type leads to the identity choice, and type 3 with 0 leads to
        // authentication. Each row overwrites all three keys before its launch.
        String[][] stored = {{"10001", "3", "9"}, {"10002", "2", "9"}, {"10003", "", "0"}, {"10003", "3", "0"}};
        Class<?>[] opens = {DriverMarketActivity.class, LogisticsHomeActivity.class, ChooseIdentityActivity.class, AuthenticationActivity.class};
        for (int i = 0; i < stored.length; i++) {
            storedBefore(stored[i][0], stored[i][1], stored[i][2]);
            assertEquals(opens[i].getName(), launch());
        }
    }
}
