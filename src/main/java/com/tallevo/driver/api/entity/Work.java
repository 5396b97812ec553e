/*
 * Form for reporting the driver's work status and position, every field a string with a getter and
 * setter.
 */
package com.tallevo.driver.api.entity;

/**
 * 工作状态: workStatus "0" 收车, "1" 出车, with the driver's position (getters: the form is written
 * with fastjson).
 */
public class Work {

    /**
     * Coordinates are kept as text, so the caller converts the numeric position before setting
     * them.
     */
    private String latitude;
    private String longitude;
    private String cityCode;
    private String workStatus;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }
}
