/*
 * Carries two order counts, pending and new today, as Strings, so a reader parses them before
 * doing any sum or comparison.
 */
package com.tallevo.driver.organize.entity;

public class LogisticsIntentionOrderCountBean {
    private String receivedOrderCount;//待处理订单数量
    private String todayOrderCount;//当日新增订单数量

    public String getReceivedOrderCount() {
        return receivedOrderCount;
    }

    public void setReceivedOrderCount(String receivedOrderCount) {
        this.receivedOrderCount = receivedOrderCount;
    }

    public String getTodayOrderCount() {
        return todayOrderCount;
    }

    public void setTodayOrderCount(String todayOrderCount) {
        this.todayOrderCount = todayOrderCount;
    }
}
