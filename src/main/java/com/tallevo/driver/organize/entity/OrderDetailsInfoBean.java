/*
 * Holds an order's detail as seen by a logistics company: id, creation time, sender and receiver
 * with their phones, both addresses, goods count, weight and volume text, payer and amount. All
 * thirteen fields are strings exposed through getters only.
 */
package com.tallevo.driver.organize.entity;

/** 物流公司看到的订单详情（data）。 */
public class OrderDetailsInfoBean {
	private String orderId;
	private String createTime;
	private String sendName;
	private String sendMobile;
	private String startAddress;
	private String receiver;
	private String receiverTel;
	private String stopAddress;
	/**
	 * The goods count is text, so parse it before counting or summing.
	 */
	private String goodsNumber;
	private String weightText;
	private String volumeText;
	private String payPerson;
	private String orderAmount;

	public String getOrderId() {
		return orderId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getSendName() {
		return sendName;
	}

	public String getSendMobile() {
		return sendMobile;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getReceiverTel() {
		return receiverTel;
	}

	public String getStopAddress() {
		return stopAddress;
	}

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public String getWeightText() {
		return weightText;
	}

	public String getVolumeText() {
		return volumeText;
	}

	public String getPayPerson() {
		return payPerson;
	}

	public String getOrderAmount() {
		return orderAmount;
	}
}
