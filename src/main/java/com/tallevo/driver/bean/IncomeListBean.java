/*
 * Describes a single income row as plain string properties set and read through getters and
 * setters, with no parsing or checks. Any formatting of amounts, times or flags is left to the
 * code that fills or displays the row.
 */
package com.tallevo.driver.bean;

public class IncomeListBean {

    private String stopAddress;

    public String getStopAddress() {
        return stopAddress;
    }

    public void setStopAddress(String stopAddress) {
        this.stopAddress = stopAddress;
    }

    private String orderType;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * 运单类型
     */
    private String orderTypeDesc;
    /**
     * The completion time, income amount, midway-unloading flag and month are all stored as raw
     * strings, and each stays null until its setter is called.
     */
    private String orderCompleteTime;
    private String incomeAmount;
    private String hasMidwayUnloading;
    private String month;

    public String getOrderTypeDesc() {
        return orderTypeDesc;
    }

    public void setOrderTypeDesc(String orderTypeDesc) {
        this.orderTypeDesc = orderTypeDesc;
    }

    public String getOrderCompleteTime() {
        return orderCompleteTime;
    }

    public void setOrderCompleteTime(String orderCompleteTime) {
        this.orderCompleteTime = orderCompleteTime;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public String getHasMidwayUnloading() {
        return hasMidwayUnloading;
    }

    public void setHasMidwayUnloading(String hasMidwayUnloading) {
        this.hasMidwayUnloading = hasMidwayUnloading;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
