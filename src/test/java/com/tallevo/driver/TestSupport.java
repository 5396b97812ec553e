package com.tallevo.driver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tallevo.stubserver.FreightServer;

import java.util.function.BooleanSupplier;

/** Shared by the screen tests: the in-process server stand-in, and waiting for replies to land on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The server stand-in of this JVM, on the port that the build gives the app as freight.baseUrl. */
    public static FreightServer server() {
        return FreightServer.shared();
    }

    /** Runs the main looper until cond holds; fails the test after about 10 s. */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }
}
