/*
 * One loading or unloading point in an order's freight list: its sequence number, order id, type
 * and status, address id and item state, address, contact, weight and volume text, plus numeric
 * coordinates. Every field has a getter and a setter. The two coordinates are also public, so a
 * direct field write and a setter call change the same value.
 */
package com.tallevo.driver.chauffeur.entity;

/** 装卸货清单的一项（一个装货点或卸货点）。 */
public class OrderItem {
	/** 坐标直接按字段读（item.latitue）。 */
	public double latitue;
	/**
	 * Public like latitue, so this coordinate can also be read or written directly.
	 */
	public double longitude;
	/**
	 * An int, so an unset number reads as 0 rather than null.
	 */
	private int number;
	private String orderId;
	private String orderType;
	/**
	 * The status is a string here, unlike the int used in OrderDtlBean, so convert it when
	 * comparing the two.
	 */
	private String orderStatus;
	private String addressId;
	private String itemState;
	private String address;
	private String contactName;
	private String contactPhone;
	private String weightText;
	private String volumeText;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getItemState() {
		return itemState;
	}

	public void setItemState(String itemState) {
		this.itemState = itemState;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getWeightText() {
		return weightText;
	}

	public void setWeightText(String weightText) {
		this.weightText = weightText;
	}

	public String getVolumeText() {
		return volumeText;
	}

	public void setVolumeText(String volumeText) {
		this.volumeText = volumeText;
	}

	public double getLatitue() {
		return latitue;
	}

	public void setLatitue(double latitue) {
		this.latitue = latitue;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
