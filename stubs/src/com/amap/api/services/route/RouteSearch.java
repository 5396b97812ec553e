/*
 * Stand-in for AMap's route search (its server can't be had): calculateDriveRouteAsyn plans a drive from -> passed-by
 * points -> to as one DrivePath whose steps are the straight legs between them, with great-circle (haversine)
 * distances and a duration at AVERAGE_SPEED_MPS, and hands it to the listener on the main looper with code 1000
 * (SUCCESS).
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {

    public static final int SUCCESS = 1000;
    /** Reported when the query has no start or end point. */
    public static final int ERROR_INVALID_PARAMETER = 1901;
    /** 36 km/h, a city drive. */
    static final float AVERAGE_SPEED_MPS = 10f;

    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The legs are worked out at once on the caller's thread in this stub, and only the callback
     * is posted; AMap runs the search itself in the background and plans along roads.
     */
    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final OnRouteSearchListener target = listener;
        if (target == null) {
            return;
        }
        FromAndTo fromAndTo = query == null ? null : query.getFromAndTo();
        final DriveRouteResult result;
        final int code;
        if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
            result = null;
            code = ERROR_INVALID_PARAMETER;
        } else {
            List<LatLonPoint> points = new ArrayList<>();
            points.add(fromAndTo.getFrom());
            if (query.getPassedByPoints() != null) {
                points.addAll(query.getPassedByPoints());
            }
            points.add(fromAndTo.getTo());
            List<DriveStep> steps = new ArrayList<>();
            for (int i = 1; i < points.size(); i++) {
                LatLonPoint a = points.get(i - 1);
                LatLonPoint b = points.get(i);
                float distance = AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                        new LatLng(b.getLatitude(), b.getLongitude()));
                steps.add(new DriveStep(Arrays.asList(a, b), distance, distance / AVERAGE_SPEED_MPS));
            }
            List<DrivePath> paths = new ArrayList<>();
            paths.add(new DrivePath(steps));
            result = new DriveRouteResult(query, paths);
            code = SUCCESS;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onDriveRouteSearched(result, code);
            }
        });
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedByPoints;

        /**
         * This stub drops mode, avoidPolygons and avoidRoad, so every strategy and avoid setting
         * gives the same straight-leg route, unlike AMap, which plans with them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }
}
