/*
 * Holds a gather order's route plan: order id, status, type and car type names, agree time,
 * amount, overall start and stop coordinates as strings, and three lists. Two lists hold
 * GatherLineOrderAddress segments. The third holds the GatherLineOrderInfoVo line orders, the
 * element type that GatherLineOrderAdapter displays.
 */
package com.tallevo.driver.chauffeur.entity;

import java.util.List;

/** 集中单的线路规划（data）。 */
public class GatherLineOrderAddressVo {
	private String orderId;
	/**
	 * Kept as a string, the same form that GatherLineOrderAdapter.setOrderStatus takes and
	 * compares with "98".
	 */
	private String orderStatus;
	private String orderTypeName;
	private String carTypeName;
	private String agreeTime;
	private String orderAmount;
	private String startLatitude;
	private String startLongitude;
	private String stopLatitude;
	private String stopLongitude;
	/**
	 * All three lists are returned by reference, not copied, so edits made by a caller change this
	 * bean.
	 */
	private List<GatherLineOrderAddress> gatherLineOrderAddressStartList;
	private List<GatherLineOrderAddress> gatherLineOrderAddressEndList;
	private List<GatherLineOrderInfoVo> gatherLineOrderInfoVoList;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getOrderTypeName() {
		return orderTypeName;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public String getAgreeTime() {
		return agreeTime;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public String getStartLatitude() {
		return startLatitude;
	}

	public String getStartLongitude() {
		return startLongitude;
	}

	public String getStopLatitude() {
		return stopLatitude;
	}

	public String getStopLongitude() {
		return stopLongitude;
	}

	public List<GatherLineOrderAddress> getGatherLineOrderAddressStartList() {
		return gatherLineOrderAddressStartList;
	}

	public List<GatherLineOrderAddress> getGatherLineOrderAddressEndList() {
		return gatherLineOrderAddressEndList;
	}

	public List<GatherLineOrderInfoVo> getGatherLineOrderInfoVoList() {
		return gatherLineOrderInfoVoList;
	}
}
