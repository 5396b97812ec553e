/*
 * Stand-in for AMap's navigation engine (no routing data, GPS or voice here). One engine per Application.
 * Every callback reaches the listeners on the main looper:
 * - a listener added hears onInitNaviSuccess (the engine is ready at once);
 * - calculateDriveRoute(...) makes a route start -> way points -> end (getNaviPath()) and reports onCalculateRouteSuccess, or onCalculateRouteFailure when a start or end is missing;
 * - startNavi(type) drives that route at once: onStartNavi, onArrivedWayPoint for each way point, onArriveDestination,
 *   and in emulator mode onEndEmulatorNavi. stopNavi()/destroy() drop what is not yet reported.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {

    public static final int DrivingDefault = 0;
    public static final int GPSNaviMode = 1;
    public static final int EmulatorNaviMode = 2;
    /** Reported by onCalculateRouteFailure when the start or the end point is missing. */
    public static final int ERROR_CODE_MISSING_POINT = 2;

    private static AMapNavi instance;

    private final Context appContext;
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private AMapNaviPath naviPath;
    /** Bumped by stopNavi/destroy, so navigation callbacks posted before are dropped. */
    private int generation;

    private AMapNavi(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized AMapNavi getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new AMapNavi(app);
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void setAMapNaviListener(AMapNaviListener listener) {
        addAMapNaviListener(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Plans a drive from the first start point through the way points to the last end point. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            naviPath = null;
            post(new Runnable() {
                @Override
                public void run() {
                    for (AMapNaviListener l : listeners) {
                        l.onCalculateRouteFailure(ERROR_CODE_MISSING_POINT);
                    }
                }
            });
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to.get(to.size() - 1));
        naviPath = new AMapNaviPath(points);
        post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : listeners) {
                    l.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }

    /** The last route calculated, or null. */
    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    public void setEmulatorNaviSpeed(int speed) {
    }

    /** Drives the last route (false when there is none). */
    public boolean startNavi(final int naviType) {
        if (naviPath == null) {
            return false;
        }
        final int started = generation;
        final int wayPointCount = naviPath.getCoordList().size() - 2;
        post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : listeners) {
                    if (started == generation) {
                        l.onStartNavi(naviType);
                    }
                }
                for (int i = 0; i < wayPointCount; i++) {
                    for (AMapNaviListener l : listeners) {
                        if (started == generation) {
                            l.onArrivedWayPoint(i);
                        }
                    }
                }
                for (AMapNaviListener l : listeners) {
                    if (started == generation) {
                        l.onArriveDestination();
                    }
                }
                if (naviType == EmulatorNaviMode) {
                    for (AMapNaviListener l : listeners) {
                        if (started == generation) {
                            l.onEndEmulatorNavi();
                        }
                    }
                }
            }
        });
        return true;
    }

    /** Nothing runs over time here, so there is nothing to pause or resume. */
    public void pauseNavi() {
    }

    public void resumeNavi() {
    }

    public void stopNavi() {
        generation++;
    }

    /** Releases the engine: its listeners and route are dropped, and getInstance makes a new one. */
    public void destroy() {
        generation++;
        listeners.clear();
        naviPath = null;
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
