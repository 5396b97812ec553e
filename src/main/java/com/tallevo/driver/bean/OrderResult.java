package com.tallevo.driver.bean;

import java.util.List;

/** 订单管理列表（data）。 */
public class OrderResult {
	private List<OrderManagerBean> rows;

	public List<OrderManagerBean> getRows() {
		return rows;
	}

	public static class OrderManagerBean {
		private String orderId;
		private String orderStatus;
		private String orderStatusName;
		private String startAddress;
		private String stopAddress;
		private String agreeTime;
		private String totalAmount;

		public String getOrderId() {
			return orderId;
		}

		public String getOrderStatus() {
			return orderStatus;
		}

		public String getOrderStatusName() {
			return orderStatusName;
		}

		public String getStartAddress() {
			return startAddress;
		}

		public String getStopAddress() {
			return stopAddress;
		}

		public String getAgreeTime() {
			return agreeTime;
		}

		public String getTotalAmount() {
			return totalAmount;
		}
	}
}
