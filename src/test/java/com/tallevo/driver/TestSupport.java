package com.tallevo.driver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.picture.selector.ImagePicker;
import com.picture.selector.ui.ImageGridActivity;
import com.tallevo.communication.Interim;
import com.tallevo.driver.third.amap.PositionEntity;
import com.tallevo.stubserver.FreightServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared by the screen tests: the in-process server stand-in, the session, and waiting for replies on the main looper. */
public final class TestSupport {

    private static final List<JsonObject> COPIES = new ArrayList<>();

    private TestSupport() {
    }

    /** The server stand-in of this JVM, on the port that the build gives the app as freight.baseUrl. */
    public static FreightServer server() {
        return FreightServer.shared();
    }

    /** Runs the main looper until cond holds; fails the test after about 20 s. */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 20 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    private static JsonObject with(JsonObject row, String... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            row.addProperty(fields[i], fields[i + 1]);
        }
        return row;
    }

    /** A new member on the server (type, then key/value pairs; a memberId among them replaces the new id), logged in. */
    public static JsonObject logInNew(String memberType, String... fields) {
        FreightServer server = server();
        JsonObject m = new JsonObject();
        synchronized (server) {
            m.addProperty("memberId", server.nextId());
            m.addProperty("memberType", memberType);
            server.table("members").add(with(m, fields));
        }
        UserInfo.memberId = FreightServer.s(m, "memberId");
        UserInfo.memberType = memberType;
        return m;
    }

    /** A copy of a seeded order with the given key/value pairs (its new orderId among them); logOut() drops it. */
    public static JsonObject copyOrder(String seededId, String... fields) {
        FreightServer server = server();
        synchronized (server) {
            JsonObject o = with(server.find("orders", "orderId", seededId).deepCopy(), fields);
            server.table("orders").add(o);
            COPIES.add(o);
            return o;
        }
    }

    /** Drops the order copies and puts the session statics and the picker back as a fresh process has them. */
    public static void logOut() {
        synchronized (server()) {
            server().table("orders").removeAll(COPIES);
        }
        COPIES.clear();
        UserInfo.memberId = UserInfo.memberType = UserInfo.realName = UserInfo.workStatus = UserInfo.ucenterId = "";
        UserInfo.authenticateStatus = UserInfo.certifiedStatus = UserInfo.sToken = Interim.sToken = "";
        UserInfo.carStatus = 1;
        UserInfo.entity = new PositionEntity(0.0, 0.0);
        ImagePicker.getInstance().setImageFolder(null);
        StringManager.INSTANCE.CHOOSEIMAGE.clear();
        StringManager.INSTANCE.CHOOSEIMG = -1;
        AMapLocationClient.clearHostLocation();
    }

    public static <T extends Activity> T open(Class<T> screen, String... extras) {
        server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The list's row at position, once the list has scrolled to it and laid it out. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        list.scrollToPosition(position);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return (holder[0] = list.findViewHolderForAdapterPosition(position)) != null;
        });
        return holder[0].itemView;
    }

    /** Waits for the screen to start another and returns its intent. */
    public static Intent next(Activity screen) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** One picture in the picker's folder. */
    public static void pictureIn(File folder) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(folder, "picture.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePicker.getInstance().setImageFolder(folder);
    }

    /** The picker the host opened picks the first picture of its folder and hands it back to the host. */
    public static void pickInGrid(Activity host, Intent toGrid) {
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, toGrid).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        ((AbsListView) root.getChildAt(1)).performItemClick(null, 0, 0);
        shadowOf(host).receiveResult(toGrid, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }
}
