/*
 * One intention-order row: id, start and end address and creation time, all as strings with
 * getters only.
 */
package com.tallevo.driver.organize.entity;

/** 营业厅的一张意向订单（data.rows）。 */
public class LogisticsIntentionOrderBean {
	private String orderId;
	private String startAddress;
	private String endAddress;
	private String createTime;

	public String getOrderId() {
		return orderId;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public String getCreateTime() {
		return createTime;
	}
}
