/*
 * Carries one order's detail: ids, times, car type, sender and receiver contacts, addresses,
 * amount, weight and volume text, freight type, special requirements, and nested lists of pass
 * addresses and pictures. Every field is read through a getter only. The two nested static classes
 * hold each route point's type and numeric coordinates, and each picture's path.
 */
package com.tallevo.driver.bean;

import java.util.List;

/** 订单详情（data）。 */
public class OrderDtlBean {
	private String orderId;
	private String orderType;
	/**
	 * The status is an int here, while OrderManagerBean and DriverMainOrderBean keep it as a
	 * string, so moving a status between these beans needs a conversion.
	 */
	private int orderStatus;
	private String createTime;
	private String agreeTime;
	private String takeTime;
	private String carTypeStr;
	private String carrierId;
	private String mobile;
	private String senderName;
	private String senderMobile;
	private String receiver;
	private String receiverTel;
	private String startAddress;
	private String stopAddress;
	private String totalAmount;
	private String weightText;
	private String volumeText;
	private String freightType;
	private String specialReq;
	/**
	 * Both lists are returned as held, so a caller that edits them changes this bean's contents.
	 */
	private List<PassAddress> passAddressList;
	private List<Pic> picList;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderType() {
		return orderType;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getAgreeTime() {
		return agreeTime;
	}

	public String getTakeTime() {
		return takeTime;
	}

	public String getCarTypeStr() {
		return carTypeStr;
	}

	public String getCarrierId() {
		return carrierId;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getSenderMobile() {
		return senderMobile;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getReceiverTel() {
		return receiverTel;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public String getStopAddress() {
		return stopAddress;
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

	public List<Pic> getPicList() {
		return picList;
	}

	/**
	 * Keeps its coordinates as doubles, unlike MidwayAddress, which stores them as strings, so an
	 * absent coordinate reads as 0.0.
	 */
	public static class PassAddress {
		private String addressType;
		private double xCoordinate;
		private double yCoordinate;

		public String getAddressType() {
			return addressType;
		}

		public double getxCoordinate() {
			return xCoordinate;
		}

		public double getyCoordinate() {
			return yCoordinate;
		}
	}

	public static class Pic {
		private String picPath;

		public String getPicPath() {
			return picPath;
		}
	}
}
