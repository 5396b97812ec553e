/*
 * Holds one stop of an order's route: its id, type, route position, address text, string
 * coordinates, contact and per-stop status. Every field except addressOrder has a setter.
 * MidwayAddressAdapter shows each stop's number as addressOrder + 1.
 */
package com.tallevo.driver.bean;

/** 订单的一个途经点（装货/卸货地址）。 */
public class MidwayAddress {
	private String passAddressId;
	private String addressType;
	/**
	 * This is the route position, not the list index. Being an int, an unset value is 0, and the
	 * adapter adds one for display, so 0 shows as 1 and 2 shows as 3.
	 */
	private int addressOrder;
	private String address;
	/**
	 * Both coordinates are kept as strings, so map code must parse them into numbers before using
	 * them.
	 */
	private String addressCoordinateX;
	private String addressCoordinateY;
	private String contactName;
	private String contactMobile;
	private String midwayOrderStatus;

	public String getPassAddressId() {
		return passAddressId;
	}

	public void setPassAddressId(String passAddressId) {
		this.passAddressId = passAddressId;
	}

	public String getAddressType() {
		return addressType;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public int getAddressOrder() {
		return addressOrder;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressCoordinateX() {
		return addressCoordinateX;
	}

	public void setAddressCoordinateX(String addressCoordinateX) {
		this.addressCoordinateX = addressCoordinateX;
	}

	public String getAddressCoordinateY() {
		return addressCoordinateY;
	}

	public void setAddressCoordinateY(String addressCoordinateY) {
		this.addressCoordinateY = addressCoordinateY;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	public String getMidwayOrderStatus() {
		return midwayOrderStatus;
	}

	public void setMidwayOrderStatus(String midwayOrderStatus) {
		this.midwayOrderStatus = midwayOrderStatus;
	}
}
