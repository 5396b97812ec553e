/*
 * Stand-in for AMap search's DrivePath: a planned drive as its steps, with the total distance (metres) and duration
 * (seconds).
 */
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {

    private final List<DriveStep> steps;

    public DrivePath(List<DriveStep> steps) {
        this.steps = steps;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        float sum = 0;
        for (DriveStep s : steps) {
            sum += s.getDistance();
        }
        return sum;
    }

    public long getDuration() {
        float sum = 0;
        for (DriveStep s : steps) {
            sum += s.getDuration();
        }
        return Math.round(sum);
    }
}
