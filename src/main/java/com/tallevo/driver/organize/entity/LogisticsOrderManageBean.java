/*
 * Describes one logistics order row: its id, creation time, route, amount and three status pairs.
 * Each status comes as both a raw code and a description string, so code can branch on the raw
 * value while showing the text. The class keeps no link between the two, so a mismatched pair is
 * stored as given.
 */
package com.tallevo.driver.organize.entity;

public class LogisticsOrderManageBean {

	private String orderId;// 订单ID
	private String createTime;// 下单时间

	private String startAddress;// 始发地
	private String endAddress;// 目的地
	/**
	 * The fee is text, so no rounding, currency or sign handling happens here.
	 */
	private String orderAmount;// 订单费用

	/**
	 * Branching logic should compare this raw value and not the description in payStatusDsp, which
	 * is display text.
	 */
	private String payStatus;// 支付状态
	private String payStatusDsp;// 支付状态描述
	private String pickUpGoodsStatus;// 提货状态
	private String pickUpGoodsStatusDsp;// 提货状态描述
	/**
	 * Stored as text, so a yes/no check on this flag is a string comparison made by the caller.
	 */
	private String needPickUp;// 是否需要提货
	private String needPickUpDsp;// 是否需要提货描述

	public String getNeedPickUp() {
		return needPickUp;
	}

	public void setNeedPickUp(String needPickUp) {
		this.needPickUp = needPickUp;
	}

	public String getNeedPickUpDsp() {
		return needPickUpDsp;
	}

	public void setNeedPickUpDsp(String needPickUpDsp) {
		this.needPickUpDsp = needPickUpDsp;
	}

	public String getPickUpGoodsStatusDsp() {
		return pickUpGoodsStatusDsp;
	}

	public void setPickUpGoodsStatusDsp(String pickUpGoodsStatusDsp) {
		this.pickUpGoodsStatusDsp = pickUpGoodsStatusDsp;
	}

	public String getPickUpGoodsStatus() {
		return pickUpGoodsStatus;
	}

	public void setPickUpGoodsStatus(String pickUpGoodsStatus) {
		this.pickUpGoodsStatus = pickUpGoodsStatus;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getPayStatusDsp() {
		return payStatusDsp;
	}

	public void setPayStatusDsp(String payStatusDsp) {
		this.payStatusDsp = payStatusDsp;
	}

}
