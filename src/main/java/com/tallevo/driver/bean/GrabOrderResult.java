package com.tallevo.driver.bean;

import java.util.List;

/** 抢单大厅的订单列表（data）。 */
public class GrabOrderResult {
	private List<GrabOrderBean> rows;

	public List<GrabOrderBean> getRows() {
		return rows;
	}

	public static class GrabOrderBean {
		private String orderId;

		public String getOrderId() {
			return orderId;
		}
	}
}
