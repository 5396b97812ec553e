/*
 * One income record holding the order amount, pay time and payer mobile, all as strings with
 * getters only.
 */
package com.tallevo.driver.bean;

/** 一条收入明细。 */
public class IncomeDetailBean {
	private String orderAmount;
	private String payTime;
	private String payerMobile;

	public String getOrderAmount() {
		return orderAmount;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getPayerMobile() {
		return payerMobile;
	}
}
