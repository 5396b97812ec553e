// The host's part only, not the app: the README's start command (`mvn -B -q test -Pstart`) runs this. It starts the
// server stand-in, sets a location fix, launches StartPageActivity under Robolectric as the device would, lets each
// screen run (follows the screens it opens) and prints the screen reached: its class and its visible texts.
// -Dfreight.member=<memberId> starts as that seeded member, stored as logged in before (default: a first run).
package com.tallevo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.amap.api.location.AMapLocationClient;
import com.tallevo.driver.activity.StartPageActivity;
import com.tallevo.stubserver.FreightServer;
import com.vallenix.common.utils.AppUtil;
import com.vallenix.common.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        FreightServer server = FreightServer.shared();
        System.out.println("[host] server stand-in on " + server.baseUrl());
        AMapLocationClient.setHostLocation(30.5928, 114.3055, "027", "420102", "武汉市江岸区");
        Application app = RuntimeEnvironment.getApplication();
        String memberId = System.getProperty("freight.member", "");
        if (!memberId.isEmpty()) {
            storeSession(app, server, server.member(memberId));
        }
        Activity screen = Robolectric.buildActivity(StartPageActivity.class,
                new Intent(app, StartPageActivity.class)).setup().get();
        System.out.println("[host] launched " + screen.getClass().getName());
        for (int hops = 0; hops < 8; hops++) {
            Intent next = runUntilNextScreen(app);
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(cls, next).setup().get();
            System.out.println("[host] opened " + cls.getName());
        }
        runUntilNextScreen(app);
        System.out.println("[host] screen reached: " + screen.getClass().getName());
        List<String> texts = new ArrayList<>();
        visibleTexts(screen.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("[host]   " + text);
        }
        server.stop();
    }

    /** Lets the app run (clock and replies) for up to 6 s of its time; the intent of the screen it opens, or null. */
    private static Intent runUntilNextScreen(Application app) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** What a login leaves stored (DriverInfoSave); no guide. */
    private static void storeSession(Application app, FreightServer server, JsonObject m) {
        String[][] keys = {{"memberId", "memberId"}, {"memberType", "memberType"}, {"realName", "realName"},
                {"ucenterId", "ucUserId"}, {"authenticateStatus", "certifiedStatus"},
                {"new_certifiedStatus", "certifiedStatus"}, {"workStatus", "workStatus"}};
        for (String[] k : keys) {
            PreferencesUtils.putString(app, k[0], m.get(k[1]).getAsString());
        }
        PreferencesUtils.putString(app, "token", server.issueToken(m.get("memberId").getAsString()));
        PreferencesUtils.putInt(app, "app_versioncode", AppUtil.getVersionCode(app));
    }

    private static void visibleTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                visibleTexts(g.getChildAt(i), out);
            }
        }
    }
}
