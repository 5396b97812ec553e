/*
 * Stand-in for AMap's location client (no GPS here). The fix is set by the host or a test through the static
 * setHostLocation(...); startLocation() reports the current fix to the listener on the main looper (an error code != 0
 * while none is set). A client started in continuous mode (onceLocation false) also hears every later setHostLocation
 * until stopLocation()/onDestroy().
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private static AMapLocation hostLocation;
    private static final List<AMapLocationClient> RUNNING = new ArrayList<>();

    private final Context appContext;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.appContext = context.getApplicationContext();
        synchronized (RUNNING) {
            // Clients of an earlier Application (an earlier test) are no longer running.
            for (int i = RUNNING.size() - 1; i >= 0; i--) {
                if (RUNNING.get(i).appContext != appContext) {
                    RUNNING.remove(i);
                }
            }
        }
    }

    /** Sets the device's fix and reports it to the clients running in continuous mode. */
    public static void setHostLocation(double latitude, double longitude, String cityCode, String adCode,
                                       String address) {
        hostLocation = new AMapLocation(latitude, longitude, cityCode, adCode, address, 0, "success");
        List<AMapLocationClient> running;
        synchronized (RUNNING) {
            running = new ArrayList<>(RUNNING);
        }
        for (AMapLocationClient client : running) {
            client.report();
        }
    }

    /** Removes the device's fix: later location requests fail. */
    public static void clearHostLocation() {
        hostLocation = null;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (!option.isOnceLocation()) {
            synchronized (RUNNING) {
                if (!RUNNING.contains(this)) {
                    RUNNING.add(this);
                }
            }
        }
        report();
    }

    public void stopLocation() {
        synchronized (RUNNING) {
            RUNNING.remove(this);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        if (listener == null) {
            return;
        }
        final AMapLocation fix = hostLocation != null ? hostLocation
                : new AMapLocation(0, 0, "", "", "", AMapLocation.ERROR_CODE_NO_FIX, "no location fix set by the host");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(fix);
                }
            }
        });
    }
}
