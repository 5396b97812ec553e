/*
 * Stand-in for AMap's AMapLocation: one fix reported by AMapLocationClient (error code 0 = a fix; else a failure with
 * its reason).
 */
package com.amap.api.location;

public class AMapLocation {

    /** Reported when the host has set no fix (see AMapLocationClient.setHostLocation). */
    public static final int ERROR_CODE_NO_FIX = 12;

    private final double latitude;
    private final double longitude;
    private final String cityCode;
    private final String adCode;
    private final String address;
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(double latitude, double longitude, String cityCode, String adCode, String address,
                 int errorCode, String errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.address = address;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
