/*
 * Result of an unloading call, holding only the order status as a string.
 */
package com.tallevo.driver.api.entity;

public class Unload {
    String orderStatus;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
