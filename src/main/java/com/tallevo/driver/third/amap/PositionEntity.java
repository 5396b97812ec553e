/*
 * Mutable holder for one located position. Its public fields are set directly or through the
 * constructors, and the coordinates default to 0.0.
 */
package com.tallevo.driver.third.amap;

public class PositionEntity {

    public double latitue = 0.00;
    public double longitude = 0.00;
    public String address;
    public String city;
    public String cityCode;
    public String adCode;

    public PositionEntity() {
    }

    /**
     * Sets only the coordinates; address, city, cityCode and adCode stay null.
     */
    public PositionEntity(double latitude, double longtitude) {
        this.latitue = latitude;
        this.longitude = longtitude;
    }


    public PositionEntity(double latitude, double longtitude, String address, String city, String cityCode) {
        this.latitue = latitude;
        this.longitude = longtitude;
        this.address = address;
        this.city = city;
        this.cityCode = cityCode;
    }

}
