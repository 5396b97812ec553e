/*
 * Carries two order counts as strings, the total received and those received today, each through a
 * plain getter and setter; both start as null until set.
 */
package com.tallevo.driver.bean;

public class LogisticsIntentionOrderCountBean {

	/**
	 * 一共接到的单数
	 */
	private String receivedOrderCount;

	/**
	 * 今天接到的单数
	 */
	private String todayOrderCount;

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
