package com.tallevo.driver.bean;

/** 抢单大厅的订单列表（data）。 */
public class GrabOrderResult {
}
