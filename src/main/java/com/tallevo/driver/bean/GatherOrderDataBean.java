/*
 * Read-only detail of a consolidated order: id, status, type text, car type, agreed time, note and
 * total freight, plus its line items.
 */
package com.tallevo.driver.bean;

import java.util.List;

/** 集中单详情（data）。 */
public class GatherOrderDataBean {
	private String orderId;
	private String orderStatus;
	private String orderTypeStr;
	private String carTypeName;
	private String agreeTime;
	private String note;
	private String totalFreightAmount;
	/**
	 * Its items are GatherLineOrderInfoVoListBean, which adds nothing to GatherLineOrderInfoVo, so
	 * code that takes the base type accepts them.
	 */
	private List<GatherLineOrderInfoVoListBean> gatherLineOrderInfoVoList;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getOrderTypeStr() {
		return orderTypeStr;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public String getAgreeTime() {
		return agreeTime;
	}

	public String getNote() {
		return note;
	}

	public String getTotalFreightAmount() {
		return totalFreightAmount;
	}

	public List<GatherLineOrderInfoVoListBean> getGatherLineOrderInfoVoList() {
		return gatherLineOrderInfoVoList;
	}
}
