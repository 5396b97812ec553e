/*
 * Read-only view of the order being carried: status, times, car type, amount, weight and volume
 * text, freight type, special requests, the stops and the order pictures, all scalar values as
 * strings.
 */
package com.tallevo.driver.bean;

import java.util.List;

/** 正在承运的订单（data）。 */
public class CarryOrder {
	private String orderId;
	private String orderStatus;
	private String createTime;
	private String orderTime;
	private String agreeTime;
	private String carTypeName;
	private String totalAmount;
	private String weightText;
	private String volumeText;
	private String freightType;
	private String specialReq;
	/**
	 * Each stop holds an address with its receiver and phone; the list is returned as stored.
	 */
	private List<PassAddress> passAddressList;
	private List<OrderPictureBean> picList;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getAgreeTime() {
		return agreeTime;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public String getWeightText() {
		return weightText;
	}

	public String getVolumeText() {
		return volumeText;
	}

	public String getFreightType() {
		return freightType;
	}

	public String getSpecialReq() {
		return specialReq;
	}

	public List<PassAddress> getPassAddressList() {
		return passAddressList;
	}

	public List<OrderPictureBean> getPicList() {
		return picList;
	}

	/**
	 * One stop of the order: address, receiver name and receiver phone, getters only.
	 */
	public static class PassAddress {
		private String address;
		private String receiver;
		private String receiverTel;

		public String getAddress() {
			return address;
		}

		public String getReceiver() {
			return receiver;
		}

		public String getReceiverTel() {
			return receiverTel;
		}
	}
}
